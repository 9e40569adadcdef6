// Stand-in for the ad service's full-screen ad (Google Mobile Ads): no network and no ad, so an ad
// is never loaded and show() displays nothing, as a real one does before it has loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	/**
	 * The listener is dropped, so no load or failure callback ever fires.
	 */
	public void setAdListener(AdListener listener)
	{
	}

	public void loadAd(AdRequest request)
	{
	}

	public void show()
	{
	}
}
