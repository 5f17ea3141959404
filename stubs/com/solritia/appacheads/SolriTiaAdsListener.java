package com.solritia.appacheads;

/** Stand-in for the maker's ad library (an ad service that can't be had here): its callbacks. */
public interface SolriTiaAdsListener {
    void onAdLoaded();

    void onFailed();

    void onAdClosed();
}
