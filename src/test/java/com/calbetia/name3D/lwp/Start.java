/*
 * Used as a manual launcher rather than an assertion test. It saves each screen's decor view as it
 * is drawn after setupActivity. It then reads the wallpaper's renderer from GLSurfaceView's
 * private field and runs it at the wallpaper's own screen size. It prints the PNG paths and how
 * many names exist after the frames.
 */
package com.calbetia.name3D.lwp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import com.belremex.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as Android would: the two screens, written as PNG files
 * under target/, and the wallpaper service, whose renderer is driven in place of the GL thread.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws Exception
	{
		screenshot(Robolectric.setupActivity(Launcher.class), "launcher.png");
		screenshot(Robolectric.setupActivity(Settings.class), "settings.png");

		Wallpaper wallpaper = Robolectric.setupService(Wallpaper.class);
		ConfigurationInfo gles2 = new ConfigurationInfo();
		// 0x20000 reports GL ES 2.0. With anything lower, the engine sets no renderer and the
		// mRenderer lookup below returns null.
		gles2.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) wallpaper.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
		WallpaperService.Engine engine = wallpaper.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		GLSurfaceView view = ReflectionHelpers.getField(engine, "glSurfaceView");
		Drawer drawer = ReflectionHelpers.getField(view, "mRenderer");
		drawer.onSurfaceCreated(null, null);
		// Uses the wallpaper's own screenWidth and screenHeight instead of fixed numbers.
		drawer.onSurfaceChanged(null, wallpaper.screenWidth, wallpaper.screenHeight);
		for (int frame = 0; frame < 5; frame++)
		{
			drawer.onDrawFrame(null);
			// Five 400 ms sleeps give 2 seconds of real time, so texts spawn by the clock as they
			// would on a device.
			Thread.sleep(400);
		}
		List<?> texts = ReflectionHelpers.getField(drawer.app, "texts");
		System.out.println("Wallpaper: " + texts.size() + " names on screen after 5 frames, 2 seconds");
		// Destroying the engine detaches the GL view before the test ends.
		engine.onDestroy();
	}

	private static void screenshot(Activity activity, String name) throws Exception
	{
		View root = activity.getWindow().getDecorView();
		// createBitmap throws on a zero size, so this relies on setupActivity having already laid
		// out the window.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream creates no directories, so target/ must already exist, as it does in a
		// Maven build.
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(activity.getClass().getSimpleName() + " screen: " + file.getAbsolutePath());
	}
}
