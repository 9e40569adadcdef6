/*
 * Live wallpaper service whose renderer factory first records the screen size, hands GlUtils this
 * context and copies saved preferences into static Settings fields, then returns a Drawer bound to
 * this service. That order puts the size and settings in place before the Drawer and its App are
 * constructed.
 */
package com.calbetia.name3D.lwp;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.view.Display;
import android.view.WindowManager;

import com.belremex.Settings;
import com.calsano.utils.GlUtils;
import com.calsano.utils.OSUtils;
import com.calsano.utils.OpenGLES2WallpaperService;

public class Wallpaper extends	OpenGLES2WallpaperService
{
	/**
	 * Filled by assignDimensions on every renderer request, in pixels as reported by the default
	 * Display.
	 */
	public int screenWidth;
	public int screenHeight;
	
	@SuppressWarnings("deprecation")
	@Override
	public GLSurfaceView.Renderer getNewRenderer()
	{
		assignDimensions();
		GlUtils.setContext(this);
		loadPrefs();
		return new Drawer(this);
	}
	
	private void loadPrefs()
	{		
		SharedPreferences settings = getSharedPreferences(Settings.SHARED_PREF_NAME, MODE_PRIVATE);		
		
		// Font style and frequency are stored as strings and parsed here, so a non-numeric stored
		// value throws NumberFormatException.
		Settings.font = Integer.parseInt(settings.getString("fontStyle", "0"));
		Settings.firstName = settings.getString("firstName", "YourFirstName");
		Settings.lastName = settings.getString("lastName", "YourLastName");
		Settings.randomFont = settings.getBoolean("randomFont", true);
		Settings.randomTextColor = settings.getBoolean("randomTextColor", true);
		Settings.freq = Float.parseFloat(settings.getString("freq", "1"));
		Settings.backColor = settings.getInt("color", Color.BLACK);
        // Scales each 0–255 channel to 0–1, e.g. the default black gives (0, 0, 0) and a channel
        // of 255 gives 1.0.
        Settings.backgroundColor.set(Color.red(Settings.backColor) / 255.0f, Color.green(Settings.backColor) / 255.0f,
                Color.blue(Settings.backColor) / 255.0f);
		Settings.tColor = settings.getInt("textcolor", Color.RED);		
	}
	
	@SuppressWarnings("deprecation")
	private void assignDimensions()
	{
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		// Uses Display.getSize when hasGingerbread is true, and the deprecated getWidth and
		// getHeight on older platforms, which lack getSize.
		if (!OSUtils.hasGingerbread())
		{
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
		else
		{
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;
		}
	}
}
