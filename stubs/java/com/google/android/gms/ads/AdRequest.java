// Stand-in for the ad service's AdRequest (Google Mobile Ads), which this build can't have: it
// carries nothing, since the stand-in fetches no ads.
package com.google.android.gms.ads;

public class AdRequest
{
	private AdRequest()
	{
	}

	public static class Builder
	{
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
