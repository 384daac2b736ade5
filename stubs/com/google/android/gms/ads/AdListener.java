// Stand-in for Google Mobile Ads' AdListener (an ad service that is not rebuilt here): the callbacks
// that LockActivity overrides, doing nothing by themselves.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() { }

    public void onAdLeftApplication() { }

    public void onAdOpened() { }
}
