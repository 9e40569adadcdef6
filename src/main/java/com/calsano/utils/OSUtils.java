/*
 * True on API level 9 (Gingerbread) or later.
 */
package com.calsano.utils;

import android.os.Build;

public class OSUtils {
	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}
}
