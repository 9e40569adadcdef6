/*
 * Draws a string into an ARGB bitmap with one of 17 asset fonts. The outline paint is drawn first
 * and the fill paint on top. The size comes from the outline paint's metrics plus fixed padding.
 */
package com.belremex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class TextOnBitmap
{

	/**
	 * Seventeen paths, picked by the fontIndex values 0..16.
	 */
	private static String fontsPath[] = { "fonts/01.ttf", "fonts/02.ttf", "fonts/03.ttf", "fonts/04.ttf", "fonts/05.ttf",
			"fonts/06.ttf", "fonts/07.ttf", "fonts/08.ttf", "fonts/09.ttf", "fonts/10.ttf", "fonts/11.ttf", "fonts/12.ttf",
			"fonts/13.ttf", "fonts/14.ttf", "fonts/15.ttf", "fonts/16.ttf", "fonts/17.ttf" };

	public static Bitmap textAsBitmap(Context c, String text, float textSize, int textColor, int strokeWidth,
			int strokeColor, int fontIndex)
	{

		// fontIndex must be 0..16, or this throws ArrayIndexOutOfBoundsException.
		String path = fontsPath[fontIndex];
		
		Paint textPaint = new Paint();
		Paint textPaintOutline = new Paint();

		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setAntiAlias(true);
		textPaint.setFilterBitmap(true);

		textPaintOutline.setTextSize(textSize);
		textPaintOutline.setColor(strokeColor);
		textPaintOutline.setTextAlign(Paint.Align.LEFT);
		textPaintOutline.setStyle(Paint.Style.STROKE);
		textPaintOutline.setStrokeWidth(strokeWidth);
		textPaintOutline.setAntiAlias(true);
		textPaintOutline.setFilterBitmap(true);

		// Each call loads the typeface from assets twice, once for each paint.
		textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), path));
		textPaintOutline.setTypeface(Typeface.createFromAsset(c.getAssets(), path));

		int width = (int) (textPaintOutline.measureText(text) + 0.5f);
		// ascent is negative, so negating it gives the height above the baseline. For example,
		// -60.3 rounds to 60.
		float baseline = (int) (-textPaintOutline.ascent() + 0.5f);

		// extra room around the text
		Bitmap image = Bitmap.createBitmap(width + 26, (int) (baseline + textPaintOutline.descent() + 0.5f) + 35,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(image);

		// With a height of baseline + descent + 35, this leaves 10 pixels above and about 25
		// below. The x of 8 leaves 8 pixels on the left and about 18 on the right of width + 26.
		baseline += 10;

		// Drawing the outline first lets the fill cover its inner half. A stroke width of 0 draws
		// a hairline.
		canvas.drawText(text, 8, baseline, textPaintOutline);

		canvas.drawText(text, 8, baseline, textPaint);

		return image;
	}

}
