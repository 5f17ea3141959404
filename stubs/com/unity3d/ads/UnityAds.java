package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Unity Ads SDK (an ad service that can't be had here). A video is ready once
 * initialize was called; show() plays nothing, uses the video up, and the next one is ready on the
 * main thread's next turn.
 */
public final class UnityAds {
    private static boolean initialized, ready;

    public static void initialize(Activity activity, String gameId, Object listener) {
        initialized = true;
        ready = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        });
    }
}
