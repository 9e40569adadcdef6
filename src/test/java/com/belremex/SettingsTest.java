/*
 * Robolectric tests of the Settings screen. Each test acts the way a user would, by setting
 * preferences, tapping list rows or working the colour dialog. It then checks both the values
 * stored in the "mynamewall" preferences and the static fields of Settings. The helpers tap and
 * pick go through the screen's own list and dialogs, so click listeners and enable/disable
 * dependencies run as they would on a device.
 */
package com.belremex;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.colorpicker.ColorPickerDialog;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	/**
	 * JUnit makes a new instance per test method, so each test gets a fresh activity that has gone
	 * through create, start and resume.
	 */
	private Settings settings = Robolectric.setupActivity(Settings.class);

	private SharedPreferences saved()
	{
		// The name and mode 0 (private) must match where Settings stores its values, or every
		// lookup below returns its default.
		return settings.getSharedPreferences("mynamewall", 0);
	}

	/** Taps the preference's row in the screen's list, as a user does. */
	private void tap(String key)
	{
		// A key that is not in the list clicks nothing, and the later asserts then fail.
		ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == settings.findPreference(key))
				list.performItemClick(null, i, i);
	}

	/** Taps the colour row, sets the picker's red, green and blue sliders and presses OK. */
	private void pick(String key, int... rgb)
	{
		tap(key);
		// The latest dialog is the one the tap just opened; the instanceof check fails early if
		// the row opened anything else.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ColorPickerDialog);
		List<SeekBar> sliders = new ArrayList<>();
		// Sliders are gathered in view order, which matches how the dialog adds them: red, green,
		// blue. For example, 10, 20, 30 gives Color.rgb(10, 20, 30), which is 0xFF0A141E.
		findSliders(dialog.getWindow().getDecorView(), sliders);
		for (int i = 0; i < 3; i++)
			sliders.get(i).setProgress(rgb[i]);
		((ColorPickerDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
		// The OK button's click is delivered through the main looper, so idling runs it and the
		// colour is saved before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void findSliders(View view, List<SeekBar> sliders)
	{
		if (view instanceof SeekBar)
			sliders.add((SeekBar) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				findSliders(((ViewGroup) view).getChildAt(i), sliders);
	}

	@Test
	public void namesAreSavedAndApplied()
	{
		((EditTextPreference) settings.findPreference("firstName")).setText("Ann");
		((EditTextPreference) settings.findPreference("lastName")).setText("Lee");
		// Setting the text both stores it and copies it into Settings' static fields.
		assertEquals("Ann", saved().getString("firstName", null));
		assertEquals("Lee", saved().getString("lastName", null));
		assertEquals("Ann", Settings.firstName);
		assertEquals("Lee", Settings.lastName);
	}

	@Test
	public void randomFontOffEnablesTheFontListAndTheChosenFontApplies()
	{
		// The font list starts disabled, which needs randomFont on by default; the tap turns
		// random off.
		assertFalse(settings.findPreference("fontStyle").isEnabled());
		tap("randomFont");
		assertFalse(Settings.randomFont);
		assertTrue(settings.findPreference("fontStyle").isEnabled());
		((ListPreference) settings.findPreference("fontStyle")).setValue("16");
		assertEquals("16", saved().getString("fontStyle", null));
		// The stored string "16" must reach Settings.font as the int 16.
		assertEquals(16, Settings.font);
	}

	@Test
	public void randomColourOffEnablesTheTextColourWhosePickedColourApplies()
	{
		// While random colour is on, the colour row is disabled, so tapping it opens no dialog.
		tap("textcolor");
		assertNull(ShadowDialog.getLatestDialog());
		tap("randomTextColor");
		assertFalse(Settings.randomTextColor);
		pick("textcolor", 10, 20, 30);
		assertEquals(Color.rgb(10, 20, 30), saved().getInt("textcolor", 0));
		assertEquals(Color.rgb(10, 20, 30), Settings.tColor);
	}

	@Test
	public void backgroundColourAppliesToBackColorAndBackgroundColor()
	{
		pick("color", 255, 128, 0);
		assertEquals(Color.rgb(255, 128, 0), saved().getInt("color", 0));
		assertEquals(Color.rgb(255, 128, 0), Settings.backColor);
		// The background colour is also kept as floats from 0 to 1: 255 becomes 1, 128 becomes
		// 128/255 ≈ 0.502, and 0 becomes 0.
		assertEquals(1f, Settings.backgroundColor.x, 1e-6);
		assertEquals(128 / 255f, Settings.backgroundColor.y, 1e-6);
		assertEquals(0f, Settings.backgroundColor.z, 1e-6);
	}

	@Test
	public void freqIsSavedAsSecondsAndApplied()
	{
		((ListPreference) settings.findPreference("freq")).setValue("0.5");
		// The list value is stored as a string, while Settings.freq holds it as the float 0.5
		// seconds.
		assertEquals("0.5", saved().getString("freq", null));
		assertEquals(0.5f, Settings.freq, 0);
	}

	@Test
	public void rateAndShareStartTheirIntents()
	{
		tap("rate");
		Intent rate = shadowOf(settings).getNextStartedActivity();
		// The link uses the app's package name, so it opens this package's store page.
		assertEquals("market://details?id=com.calbetia.name3D.lwp", rate.getDataString());
		tap("share");
		Intent share = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text must contain the same store link that rate opened.
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains(rate.getDataString()));
	}

	@Test
	public void backShowsTheInterstitialAndCloses()
	{
		boolean[] shown = new boolean[1];
		// show() only records the call, so the test can see that back shows the ad without any ad
		// existing.
		settings.mInterstitialAd = new InterstitialAd(settings)
		{
			@Override
			public void show()
			{
				shown[0] = true;
			}
		};
		settings.onBackPressed();
		assertTrue(shown[0]);
		// isFinishing shows that back also closed the screen after showing the ad.
		assertTrue(settings.isFinishing());
	}

	@Test
	public void reopenedShowsWhatWasSaved()
	{
		// commit() writes synchronously, so the activity created next reads these values.
		saved().edit().putString("firstName", "Ann").putString("lastName", "Lee").putBoolean("randomFont", false)
				.putBoolean("randomTextColor", false).putString("fontStyle", "7").putString("freq", "3").commit();
		Settings reopened = Robolectric.setupActivity(Settings.class);
		assertEquals("Ann", ((EditTextPreference) reopened.findPreference("firstName")).getText());
		assertEquals("Lee", ((EditTextPreference) reopened.findPreference("lastName")).getText());
		assertFalse(((CheckBoxPreference) reopened.findPreference("randomFont")).isChecked());
		assertFalse(((CheckBoxPreference) reopened.findPreference("randomTextColor")).isChecked());
		assertEquals("7", ((ListPreference) reopened.findPreference("fontStyle")).getValue());
		assertEquals("3", ((ListPreference) reopened.findPreference("freq")).getValue());
		// With both random options stored as false, the font list and text colour rows must open
		// already enabled.
		assertTrue(reopened.findPreference("fontStyle").isEnabled());
		assertTrue(reopened.findPreference("textcolor").isEnabled());
	}
}
