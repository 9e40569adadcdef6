/*
 * Robolectric tests of the Launcher's buttons. Each test clicks a view by id and inspects the next
 * activity the Launcher started. The set-wallpaper and settings buttons must also show the
 * interstitial ad.
 */
package com.calbetia.name3D.lwp;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import com.belremex.Settings;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest
{
	/**
	 * JUnit makes a new instance per test, so every test starts with a fresh Launcher.
	 */
	private final Launcher launcher = Robolectric.setupActivity(Launcher.class);
	private boolean interstitialShown;

	@Before
	public void watchInterstitial()
	{
		// The ad is replaced before any click, so show() only sets a flag the tests can check.
		launcher.mInterstitialAd = new InterstitialAd(launcher)
		{
			@Override
			public void show()
			{
				interstitialShown = true;
			}
		};
	}

	private Intent click(int id)
	{
		launcher.findViewById(id).performClick();
		// Returns null if the click started no activity.
		return shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void setWallpaperOpensThePreviewOfThisWallpaper()
	{
		Intent intent = click(R.id.setwallpaper);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		// The component must be this app's Wallpaper class, so the system preview opens this
		// wallpaper and not whichever one is current.
		assertEquals(new ComponentName(launcher, Wallpaper.class),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(interstitialShown);
	}

	@Test
	public void rateOpensTheStorePage()
	{
		Intent intent = click(R.id.rate);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.calbetia.name3D.lwp", intent.getDataString());
	}

	@Test
	public void shareOffersAChooserWithTheStoreLink()
	{
		Intent intent = click(R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
		Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Checks the chooser's inner send intent carries the store link.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=com.calbetia.name3D.lwp"));
	}

	@Test
	public void settingOpensSettings()
	{
		Intent intent = click(R.id.setting);
		assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
		assertTrue(interstitialShown);
	}
}
