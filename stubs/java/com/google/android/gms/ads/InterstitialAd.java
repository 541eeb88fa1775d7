/*
 * Stand-in for AdMob's InterstitialAd. No ad is ever loaded, so show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial " + adUnitId + ": no ad served");
    }

    public void show() {
        Log.i("Ads", "interstitial " + adUnitId + ": not loaded, nothing shown");
    }
}
