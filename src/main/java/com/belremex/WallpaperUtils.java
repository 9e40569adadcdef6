package com.belremex;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calbetia.name3D.lwp.R;
import com.calbetia.name3D.lwp.Wallpaper;

/**
 * The actions that the Launcher's buttons and the Settings screen share.
 */
public class WallpaperUtils
{

	private static String storeLink(Context c)
	{
		// The market: scheme opens the store app; if no installed app handles it, startActivity
		// throws ActivityNotFoundException.
		return "market://details?id=" + c.getPackageName();
	}

	public static void rate(Context c)
	{
		c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(c))));
	}

	public static void share(Context c)
	{
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, c.getString(R.string.share_text, storeLink(c)));
		// share_text is a format string whose first argument is the store link. The chooser is
		// shown every time, even when a default app is set.
		c.startActivity(Intent.createChooser(send, c.getString(R.string.share_title)));
	}

	/**
	 * Opens the system's preview of this app's live wallpaper, where the user can set it.
	 */
	public static void setWallpaper(Context c)
	{
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		// Naming this app's Wallpaper service makes the system open its preview, not the full list
		// of wallpapers.
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(c, Wallpaper.class));
		c.startActivity(intent);
	}
}
