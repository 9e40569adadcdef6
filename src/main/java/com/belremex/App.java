/*
 * Spawns name textures at random spots and draws them fading in and out over a solid background.
 * create() must run before render(), because it builds the 480x800 camera and the shader from
 * assets that every Text shares. Each render() first may spawn a Text, then clears to the
 * background color and draws the live texts, dropping the ones that have faded out. All tuning
 * comes from the static fields in Settings, which the settings screen writes.
 */
package com.belremex;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import com.calsano.utils.MathUtils;
import com.calsano.utils.OrthographicCamera;
import com.calsano.utils.RawResourceReader;
import com.calsano.utils.ShaderProgram;
import com.calsano.utils.Texture;
import com.calbetia.name3D.lwp.Wallpaper;

import java.util.ArrayList;
import java.util.Iterator;

public class App
{
	Wallpaper wallpaper;
	OrthographicCamera camera;
	ShaderProgram shader;

	ArrayList<Text> texts;

	long currentTime;

	long lastSpawnTime;

	public App(Wallpaper wal)
	{
		wallpaper = wal;
		texts = new ArrayList<Text>();

	}

	public void create()
	{
		// Content is laid out in 480x800 virtual units, and addTexts spawns inside the same 480
		// and 800 bounds, so both must change together.
		camera = new OrthographicCamera(480, 800);

		camera.fixViewPorts(wallpaper.screenWidth, wallpaper.screenHeight, true);

		String vertexShader = RawResourceReader.readTextFileFromAssets(wallpaper, "shader/pixel.vsh");
		String fragmentShader = RawResourceReader.readTextFileFromAssets(wallpaper, "shader/pixel.fsh");

		shader = new ShaderProgram(vertexShader, fragmentShader);

	}

	int getColor(float r, float g, float b, float a)
	{
		// Channels are 0..255 and the casts truncate, so a random 254.9 becomes 254.
		return Color.argb((int) a, (int) r, (int) g, (int) b);
	}

	public void render()
	{

		addTexts();

		// Settings keeps backgroundColor channels in 0..1 by dividing by 255, which is the range
		// glClearColor takes.
		GLES20.glClearColor(Settings.backgroundColor.x, Settings.backgroundColor.y, Settings.backgroundColor.z, 1);

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		camera.update(false);

		updateRender();

	}

	private void addTexts()
	{

		currentTime = System.currentTimeMillis();

		// Spawns at most one text per Settings.freq seconds; lastSpawnTime starts at 0, so the first
		// frame always spawns one.
		if (currentTime - lastSpawnTime > Settings.freq * 1000)
		{
			lastSpawnTime = currentTime;

			int color;

			if (Settings.randomTextColor)
			{
				color = getColor(rand(0, 255), rand(0, 255), rand(0, 255), 255);

			}

			else
			{
				color = Settings.tColor;
			}

			if (Settings.randomFont)
			{
				Settings.font = MathUtils.random(0, 16);
			}

			// Picks the first or last name at random with a text size of 50 to 100. Stroke width 0
			// and the text color give an outline in the fill color.
			Bitmap bitmap = TextOnBitmap.textAsBitmap(wallpaper, rand() ? Settings.firstName : Settings.lastName,
					rand(50, 100), color, 0, color, Settings.font);
			Texture texture = new Texture(bitmap, true);
			// The x range lets at most half the texture run past the left or right edge. For
			// example, a width of 200 gives x in -100..380, and y runs from 0 to 800 minus half
			// the height.
			texts.add(new Text(rand(0 - texture.getWidth() / 2.0f, 480 - texture.getWidth() / 2.0f), rand(0,
					800 - texture.getHeight() / 2.0f), texture, camera, shader));
		}
	}

	private boolean rand()
	{
		return MathUtils.randomBoolean();
	}

	private float rand(float min, float max)
	{
		return MathUtils.random(min, max);
	}

	private void updateRender()
	{
		shader.enableBlending();

		Iterator<Text> iterator = texts.iterator();
		while (iterator.hasNext())
		{
			Text text = iterator.next();

			// A dead Text's texture is freed and it is removed through the iterator. Removing it
			// from the list inside this loop would throw ConcurrentModificationException.
			if (!text.isAlive())
			{
				text.dispose();
				iterator.remove();
				continue;
			}

			text.render();
		}

		shader.disableBlending();

	}

	/**
	 * Frees every Text's texture and the shared shader. render() needs create() again before it
	 * can draw.
	 */
	public void dispose()
	{
		for (Text text : texts)
		{
			text.dispose();
		}

		texts.clear();

		shader.dispose();
	}

}
