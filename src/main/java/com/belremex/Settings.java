/*
 * A preference screen that copies the stored settings into public static fields, which the
 * renderer reads each frame. onCreate points the preference manager at the "mynamewall" file,
 * registers this activity as its change listener and reads every value into the statics. It also
 * enables the font-style and text-color items only when their random option is off. Any change
 * re-reads all keys. The two color items open a picker that commits the chosen int and updates the
 * statics at once. An interstitial ad is loaded up front, reloaded after each close and shown on
 * back press.
 */
package com.belremex;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.colorpicker.ColorPickerDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calsano.utils.Vector3;
import com.calbetia.name3D.lwp.R;

public class Settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
		Preference.OnPreferenceClickListener
{

	/**
	 * The preference screen and the reading code both use this file.
	 */
	public static final String SHARED_PREF_NAME = "mynamewall";

	/**
	 * These defaults apply until loadPreferences runs, and they match the fallbacks passed to the
	 * getters below.
	 */
	public static boolean randomFont = true;
	/**
	 * Index into TextOnBitmap.fontsPath, so it must stay within 0..16.
	 */
	public static int font = 0;

	public static String firstName = "YourFirstName";
	public static String lastName = "YourLastName";

	/**
	 * Channels are 0..1 and derived from backColor by setColor, for glClearColor.
	 */
	public static Vector3 backgroundColor = new Vector3(0, 0, 0);

	public static boolean randomTextColor = true;

	/**
	 * Seconds between text spawns in App.
	 */
	public static float freq = 1;

	/**
	 * ARGB int used only when randomTextColor is false.
	 */
	public static int tColor = Color.RED;

	public static int backColor = Color.BLACK;

	private PreferenceActivity context;
	private PreferenceScreen prefScreen;
	SharedPreferences preference;
	CheckBoxPreference randFontBox;
	CheckBoxPreference randTextColorBox;

	PreferenceFragment preferenceFragment;

	PreferenceCategory catPref;

	InterstitialAd mInterstitialAd;

	/**
	 * The listener loads a new ad after each close, so the next back press has one ready.
	 */
	public void initAd()
	{
		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullpage_id));

		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.

		mInterstitialAd.loadAd(adRequest);

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed()
			{

				// Preload the next interstitial.

				mInterstitialAd.loadAd(new AdRequest.Builder().build());

			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		// Must precede adding the preferences so the preference screen shows and writes the same
		// file this activity reads and listens to.
		getPreferenceManager().setSharedPreferencesName(SHARED_PREF_NAME);
		addPreferencesFromResource(R.xml.settings);
		// Opens the same file the preference manager was pointed at, so the listener hears the
		// screen's edits.
		preference = getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE);
		preference.registerOnSharedPreferenceChangeListener(this);

		initAd();

		findPreference("rate").setOnPreferenceClickListener(this);
		findPreference("share").setOnPreferenceClickListener(this);
		findPreference("color").setOnPreferenceClickListener(this);
		findPreference("textcolor").setOnPreferenceClickListener(this);

		// Must come after preference is assigned and the XML is added, since it reads the file and
		// looks up the "randomFont" item.
		loadPreferences();

		randFontBox = (CheckBoxPreference) findPreference("randomFont");
		randTextColorBox = (CheckBoxPreference) findPreference("randomTextColor");

		// The font chooser is usable only with random font off, and the text-color picker only
		// with random color off.
		toggle(findPreference("fontStyle"), !randomFont);
		toggle(findPreference("textcolor"), !randomTextColor);
	}

	private void toggle(Preference p, boolean enabled)
	{
		p.setEnabled(enabled);
	}

	private int getColor(float r, float g, float b, float a)
	{
		return Color.argb((int) a * 255, (int) r * 255, (int) g * 255, (int) b * 255);
	}

	private void setColor(int color, Vector3 v)
	{
		// Scales 0..255 channels to 0..1 and drops alpha, so Color.RED gives (1, 0, 0).
		v.set(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
	}

	private void showColorPicker(final SharedPreferences prefs, final String key)
	{

		// Black is the start color when the key has never been written.
		int color = prefs.getInt(key, Color.BLACK);

		ColorPickerDialog dialog = new ColorPickerDialog(this, color, new ColorPickerDialog.OnColorSelectedListener() {

			@Override
			public void onColorSelected(int color)
			{
				SharedPreferences.Editor edit = prefs.edit();
				edit.putInt(key, color);
				// commit writes synchronously, and updateColorValues then applies the color to the
				// statics straight away.
				edit.commit();

				updateColorValues(key, color);
			}
		});

		dialog.show();

	}

	private void updateColorValues(String key, int color)
	{
		// Only "color" and "textcolor" are handled, and any other key is ignored.
		if (key.contentEquals("color"))
		{
			backColor = color;
			setColor(color, backgroundColor);

		}

		else if (key.contentEquals("textcolor"))
		{
			tColor = color;

		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key)
	{

		font = Integer.parseInt(preference.getString("fontStyle", "0"));

		firstName = preference.getString("firstName", "YourFirstName");

		lastName = preference.getString("lastName", "YourLastName");

		randomFont = preference.getBoolean("randomFont", true);
		randomTextColor = preference.getBoolean("randomTextColor", true);

		freq = Float.parseFloat(preference.getString("freq", "1"));

		backColor = preference.getInt("color", Color.BLACK);

		setColor(backColor, backgroundColor);

		tColor = preference.getInt("textcolor", Color.RED);

		toggle(findPreference("fontStyle"), !randomFont);
		toggle(findPreference("textcolor"), !randomTextColor);

	}

	public void loadPreferences()
	{

		// Also syncs the checkbox with the stored value.
		CheckBoxPreference chkbx = (CheckBoxPreference) findPreference("randomFont");
		chkbx.setChecked(preference.getBoolean("randomFont", true));

		font = Integer.parseInt(preference.getString("fontStyle", "0"));

		firstName = preference.getString("firstName", "YourFirstName");

		lastName = preference.getString("lastName", "YourLastName");

		randomFont = preference.getBoolean("randomFont", true);
		randomTextColor = preference.getBoolean("randomTextColor", true);

		freq = Float.parseFloat(preference.getString("freq", "1"));

		backColor = preference.getInt("color", Color.BLACK);

		setColor(backColor, backgroundColor);

		tColor = preference.getInt("textcolor", Color.RED);

	}

	SharedPreferences getPrefs()
	{
		return getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE);
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{

		// The picker edits the SharedPreferences this preference writes to.
		SharedPreferences sharedPreferences = preference.getSharedPreferences();

		if (preference.getKey().contentEquals("rate"))
		{
			WallpaperUtils.rate(this);
		}

		else if (preference.getKey().contentEquals("share"))
		{
			WallpaperUtils.share(this);
		}

		else if (preference.getKey().contentEquals("color"))
		{
			showColorPicker(sharedPreferences, "color");
		}

		else if (preference.getKey().contentEquals("textcolor"))
		{
			showColorPicker(sharedPreferences, "textcolor");
		}

		// Returning false marks the click as not consumed, so Android's default handling for the
		// preference still runs.
		return false;
	}

	@Override
	public void onBackPressed()
	{
		// Shows the interstitial, then lets the default back handling finish the activity.
		mInterstitialAd.show();

		super.onBackPressed();
	}

}
