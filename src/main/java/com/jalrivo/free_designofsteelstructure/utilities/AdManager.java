package com.jalrivo.free_designofsteelstructure.utilities;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads an interstitial for one ad unit; the screens opened next show the last one made.
 */
public class AdManager {

    private static InterstitialAd interstitialAd;

    private final Activity activity;
    private final String adUnitId;

    public AdManager(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void createAd() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The interstitial made by the last createAd(), or null before any.
     */
    public static InterstitialAd getAd() {
        return interstitialAd;
    }
}
