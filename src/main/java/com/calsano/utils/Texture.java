/*
 * Uploads a bitmap as a GL_TEXTURE_2D and keeps its size for callers. bind() makes the texture
 * current for drawing, and dispose() deletes it. Like every call here, it needs a current GL
 * context.
 */
package com.calsano.utils;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * A GL texture holding a bitmap, with the bitmap's width and height.
 */
public class Texture {
	private final int[] handle = new int[1];
	private final int width;
	private final int height;

	/**
	 * With recycle, the bitmap is freed once it is uploaded.
	 */
	public Texture(Bitmap bitmap, boolean recycle) {
		// The size is read before upload, so it survives recycling the bitmap.
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		GLES20.glGenTextures(1, handle, 0);
		bind();
		// No mipmaps are built, so both filters are plain linear. Clamp-to-edge wrapping also lets
		// GL ES 2.0 accept sizes that are not powers of two.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		// Level 0 uses the bitmap's own format, and the texture stays bound afterwards.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		if(recycle) bitmap.recycle();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void bind() {
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle[0]);
	}

	public void dispose() {
		GLES20.glDeleteTextures(1, handle, 0);
	}
}
