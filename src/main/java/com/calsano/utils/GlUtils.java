package com.calsano.utils;

import android.content.Context;

public class GlUtils {
	/**
	 * The context of the running wallpaper, kept for the GL helpers.
	 */
	static Context context;

	public static void setContext(Context c) {
		// The context stays null until this is called.
		context = c;
	}
}
