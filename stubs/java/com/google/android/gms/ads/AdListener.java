// Stand-in for the ad service's AdListener (Google Mobile Ads): the app overrides onAdClosed; the
// stand-in shows no ad, so it never calls it.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdClosed()
	{
	}
}
