// Stand-in for the ad SDK's listener: the ad SDK is not served here, so this plain class only
// gives ToastAdListener the callbacks it overrides. Each does nothing.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
