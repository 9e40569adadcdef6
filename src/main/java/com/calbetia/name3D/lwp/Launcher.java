/*
 * Launcher screen that loads a banner ad and a full-page interstitial, then routes clicks on four
 * image buttons through one onClick that switches on the view id. Rating and sharing go to
 * WallpaperUtils; setting the wallpaper and opening Settings also call show on the interstitial,
 * which is reloaded after each close.
 */
package com.calbetia.name3D.lwp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.belremex.Settings;
import com.belremex.WallpaperUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Launcher extends Activity
  implements View.OnClickListener
{
  ImageButton rateApp;
  ImageButton setWallpaper;
  ImageButton setting;
  ImageButton share;
  InterstitialAd mInterstitialAd;
  public void initAd(){
    mInterstitialAd = new InterstitialAd(this);
    mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullpage_id));

    AdRequest request = new AdRequest.Builder().build();
    mInterstitialAd.loadAd(request);

    // Load a fresh interstitial once the current one has been dismissed
    mInterstitialAd.setAdListener(new AdListener() {
      public void onAdClosed() {
        Launcher.this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
      }
    });
  }

  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_launcher);

    AdView adView = findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
    // Runs before any button gets its listener, so mInterstitialAd is already set when a click
    // reaches onClick.
    initAd();
    this.setWallpaper = initButton(R.id.setwallpaper);
    this.rateApp = initButton(R.id.rate);
    this.share = initButton(R.id.share);
    this.setting = initButton(R.id.setting);
  }

  /**
   * Looks up the button by id and makes this activity its listener, so every button lands in the
   * single onClick dispatcher.
   */
  private ImageButton initButton(int id)
  {
    ImageButton btn = findViewById(id);
    btn.setOnClickListener(this);
    return btn;
  }

  protected void onPause()
  {
    super.onPause();
  }

  protected void onResume()
  {
    super.onResume();
  }

  protected void onDestroy()
  {
    super.onDestroy();
  }

  public void onClick(View v)
  {
    int id = v.getId();
    if (id == R.id.rate)
      WallpaperUtils.rate(this);
    else if (id == R.id.setwallpaper) {
      WallpaperUtils.setWallpaper(this);
      mInterstitialAd.show();
    }
    else if (id == R.id.share) {
      WallpaperUtils.share(this);
    }
    else if (id == R.id.setting) {
      Intent i = new Intent().setClass(this, Settings.class);
      // Starts Settings with request code 1, then calls show on the interstitial straight after.
      startActivityForResult(i, 1);
      mInterstitialAd.show();
    }
  }

  public void onBackPressed()
  {
    super.onBackPressed();
  }
}
