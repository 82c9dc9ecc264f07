package com.sysazo.statusdownloader.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Requests the banner and interstitial ads the screens show.
 */
public class AdUtils {

    public static InterstitialAd loadInterstitialAd(Context context, int adUnitIdResId) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(adUnitIdResId));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }

    /**
     * A null listener keeps whatever listener the banner already has.
     */
    public static void loadBannerAd(Context context, AdView adView, AdListener adListener) {
        if (adListener != null) {
            adView.setAdListener(adListener);
        }
        adView.loadAd(new AdRequest.Builder().build());
    }
}
