// Stand-in for Google Mobile Ads' InterstitialAd (an ad service that is not rebuilt here): loadAd makes
// an ad loaded without any network, and show() opens a loaded ad and closes it at once through the
// listener, so that the caller's own listener runs.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) { }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
