// Stand-in for the ad service's AdListener (its package is not served): the callbacks the app and the stand-ins use.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
