/*
 * Robolectric tests of the wallpaper. A static mock of TextOnBitmap records each name bitmap while
 * still drawing it for real. start() saves the names and freq, reports a GL ES version, and
 * creates an engine. It then runs the renderer's callbacks by hand: surface creation, a 1080 by
 * 1920 surface, and one frame. Tests check the drawn name, size, colour and font, spawn timing
 * against freq, the spread of random choices, fading and removal of texts, the GL ES 2.0
 * requirement, and the settings link in the wallpaper's metadata.
 */
package com.belremex;

import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;

import com.calbetia.name3D.lwp.Wallpaper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallpaper service as Android starts it, with the renderer's callbacks called in place of the
 * GL thread; the name bitmaps are seen on their way to the GL textures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest
{
	/** Each spawned bitmap's arguments: text, size, colour, font; and the bitmap. */
	private final List<Object[]> spawned = new ArrayList<>();
	/**
	 * A static mock stays active on its thread until closed, so stop() closes it after every test.
	 */
	private MockedStatic<TextOnBitmap> bitmaps;
	private Wallpaper wallpaper;
	private GLSurfaceView view;

	@Before
	public void watchBitmaps()
	{
		// callRealMethod keeps the real drawing. The copy stays readable even if the wallpaper
		// recycles the original once it is uploaded.
		bitmaps = mockStatic(TextOnBitmap.class, invocation -> {
			Bitmap bitmap = (Bitmap) invocation.callRealMethod();
			Object[] a = invocation.getArguments();
			spawned.add(new Object[] { a[1], a[2], a[3], a[6], bitmap.copy(Bitmap.Config.ARGB_8888, false) });
			return bitmap;
		});
		// The service is created only after the mock is in place, so every bitmap it makes is
		// recorded.
		wallpaper = Robolectric.setupService(Wallpaper.class);
	}

	@After
	public void stop()
	{
		bitmaps.close();
	}

	private App start(boolean gles2, String freq)
	{
		// These values are committed before the engine is created.
		wallpaper.getSharedPreferences("mynamewall", 0).edit().putString("firstName", "Ann")
				.putString("lastName", "Bartholomew").putString("freq", freq).commit();
		ConfigurationInfo info = new ConfigurationInfo();
		// reqGlEsVersion puts the major version in the high 16 bits, so 0x20000 is GL ES 2.0 and
		// 0x10000 is 1.0.
		info.reqGlEsVersion = gles2 ? 0x20000 : 0x10000;
		shadowOf((ActivityManager) wallpaper.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
		WallpaperService.Engine engine = wallpaper.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		// Private fields are read by name, so renaming glSurfaceView, mRenderer or app breaks
		// these lookups.
		view = ReflectionHelpers.getField(engine, "glSurfaceView");
		GLSurfaceView.Renderer drawer = ReflectionHelpers.getField(view, "mRenderer");
		// A missing renderer means the engine refused to start without GL ES 2.0.
		if (drawer == null)
			return null;
		// The GL objects are null here because the callbacks run on the test thread instead of a
		// GL thread.
		drawer.onSurfaceCreated(null, null);
		drawer.onSurfaceChanged(null, 1080, 1920);
		drawer.onDrawFrame(null);
		return ReflectionHelpers.getField(drawer, "app");
	}

	@Test
	public void drawsTheSavedNamesInTheChosenFontAndColours()
	{
		// Random font and colour are off, so font 3 and BLUE can be asserted. The background
		// 0xff336699 gives 0x33/255 = 0.2, 0x66/255 = 0.4 and 0x99/255 = 0.6.
		wallpaper.getSharedPreferences("mynamewall", 0).edit().putBoolean("randomFont", false)
				.putString("fontStyle", "3").putBoolean("randomTextColor", false).putInt("textcolor", Color.BLUE)
				.putInt("color", 0xff336699).commit();
		App app = start(true, "1");

		assertEquals(1, app.texts.size());
		Object[] text = spawned.get(0);
		assertTrue(text[0].equals("Ann") || text[0].equals("Bartholomew"));
		float size = (Float) text[1];
		assertTrue(size >= 50 && size <= 100);
		assertEquals(Color.BLUE, text[2]);
		assertEquals(3, text[3]);
		Bitmap bitmap = (Bitmap) text[4];
		// A rough check that the whole name was drawn: wider than one size for "Ann" and four
		// sizes for "Bartholomew".
		assertTrue(bitmap.getWidth() > size * (text[0].equals("Ann") ? 1 : 4));
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// NATIVE graphics mode rasterises for real, so an exact BLUE pixel shows the colour
		// reached the bitmap.
		assertTrue(java.util.Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.BLUE));
		assertEquals(0x33 / 255f, Settings.backgroundColor.x, 1e-6);
		assertEquals(0x66 / 255f, Settings.backgroundColor.y, 1e-6);
		assertEquals(0x99 / 255f, Settings.backgroundColor.z, 1e-6);
	}

	@Test
	public void spawnsOneNamePerFreqSeconds()
	{
		App app = start(true, "0.5");
		assertEquals(1, app.texts.size());

		// With freq 0.5 s, a spawn 400 ms ago is under 500 ms and adds nothing; 600 ms is over, so
		// a second text appears.
		app.lastSpawnTime = System.currentTimeMillis() - 400;
		app.render();
		assertEquals(1, app.texts.size());

		app.lastSpawnTime = System.currentTimeMillis() - 600;
		app.render();
		assertEquals(2, app.texts.size());
	}

	/**
	 * LEGACY mode draws no real pixels, which this test does not need since it checks only the
	 * recorded arguments.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void randomFontAndColourVaryOverTheWholeRange()
	{
		App app = start(true, "1");
		for (int i = 0; i < 400; i++)
		{
			// A spawn time of 0 is far past the 1-second freq, so each render spawns a text,
			// giving 401 recorded in all.
			app.lastSpawnTime = 0;
			app.render();
		}
		Set<Object> fonts = new HashSet<>();
		Set<Object> colours = new HashSet<>();
		for (Object[] text : spawned)
		{
			fonts.add(text[3]);
			colours.add(text[2]);
			assertEquals(0xff, Color.alpha((Integer) text[2]));
		}
		// All 17 fonts, 0 through 16, must occur. Every colour must be opaque, and most must be
		// distinct.
		assertEquals(17, fonts.size());
		assertTrue(fonts.contains(0) && fonts.contains(16));
		assertTrue(colours.size() > 300);
	}

	@Test
	public void textsFadeInThenOutAndAreFreed()
	{
		// A freq of 1000 s keeps the first text the only one while it fades.
		App app = start(true, "1000");
		Text text = app.texts.get(0);
		float peak = 0;
		int frames = 1;
		while (!app.texts.isEmpty() && frames < 1000)
		{
			float transparency = ReflectionHelpers.getField(text, "transparency");
			peak = Math.max(peak, transparency);
			app.render();
			frames++;
		}
		assertTrue(app.texts.isEmpty());
		assertFalse(text.isAlive());
		assertTrue(peak > 1);
		// Transparency must rise above 1 and then fall, and the text must be freed within 200 to
		// 410 frames.
		assertTrue(frames >= 200 && frames <= 410);
	}

	@Test
	public void setsNoRendererWithoutGles2()
	{
		assertNull(start(false, "1"));
		// GLSurfaceView creates mGLThread only in setRenderer, so null means rendering never
		// started.
		assertNull(ReflectionHelpers.getField(view, "mGLThread"));
	}

	@Test
	public void itsSettingsLinkOpensSettings() throws Exception
	{
		Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(wallpaper.getPackageName());
		PackageManager pm = wallpaper.getPackageManager();
		// WallpaperInfo is built from the service's metadata the way the system picker reads it.
		// The settings activity must be Settings and exported, or the picker cannot launch it.
		WallpaperInfo info = new WallpaperInfo(wallpaper, pm.queryIntentServices(bind, PackageManager.GET_META_DATA).get(0));
		assertEquals(Wallpaper.class.getName(), info.getServiceName());
		assertEquals(Settings.class.getName(), info.getSettingsActivity());
		Intent open = new Intent().setClassName(wallpaper.getPackageName(), info.getSettingsActivity());
		assertTrue(pm.resolveActivity(open, 0).activityInfo.exported);
	}
}
