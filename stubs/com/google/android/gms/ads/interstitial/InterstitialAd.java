// A plain stand-in for the ad SDK's interstitial, which is not rebuilt here: only the member the app
// calls. Nothing loads an ad, so the app's MainActivity.mInterstitialAd_int stays null.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

/**
 * Unlike the SDK class, there is no static load here.
 */
public abstract class InterstitialAd {

    public abstract void show(Activity activity);
}
