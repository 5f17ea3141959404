package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK (an ad service that can't be had here): the callbacks the app overrides. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
