/*
 * Base activity that wraps its context with Calligraphy and holds one interstitial ad reference
 * per activity instance. Callers load an ad with loadInterstitialAd, check isInterstitialAdLoaded,
 * then call showInterstitialAd. Showing before any load does nothing.
 */
package com.sysazo.statusdownloader.activities;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.sysazo.statusdownloader.R;
import com.sysazo.statusdownloader.utils.AdUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {
    private InterstitialAd interstitialAd;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    public void loadInterstitialAd() {
        this.interstitialAd = AdUtils.loadInterstitialAd(this, R.string.ad_mob_interstitial_id);
    }

    public boolean isInterstitialAdLoaded() {
        return this.interstitialAd != null && this.interstitialAd.isLoaded();
    }

    public void showInterstitialAd(AdListener listener) {
        if (this.interstitialAd != null) {
            if (this.interstitialAd.isLoaded()) {
                if (listener != null) {
                    this.interstitialAd.setAdListener(listener);
                }
                this.interstitialAd.show();
            } else {
                // An ad that exists but isn't ready yet is replaced by a fresh load instead of
                // being shown, and the listener is not attached.
                loadInterstitialAd();
            }
        }
    }
}
