/*
 * Shows a fullscreen splash that tries to show an interstitial and then opens MainActivity. The
 * ad-load callback, a 5-second timer and onDestroy all read or set Started, so only the first of
 * the ad and the timer goes ahead. If the ad shows, MainActivity opens when it closes; if it has
 * not loaded within 5 seconds, the timer opens MainActivity instead.
 */
package com.solritia.firesirenalarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {
    /**
     * Set by whichever of the ad load or the timer fires first, and by onDestroy.
     */
    boolean Started;
    InterstitialAd mInterstitialAd;
    Handler DelayedStart;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // The fullscreen flags are set before super.onCreate, so the window is created without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.ID_DEVICE))
                .build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.AdMob_banner_full));
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // An ad that loads after the timer has fired finds Started true and is not shown.
                if (!Started) {
                    Started = true;
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Go on to the main screen if no ad has shown within the delay
        DelayedStart = new Handler();
        Runnable startRunnable = new Runnable() {
            @Override
            public void run() {
                if (!Started) {
                    Started = true;
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        // The timer runs 5000 ms from creation; if the ad shows first, this runnable finds Started
        // true and does nothing.
        DelayedStart.postDelayed(startRunnable, 5000);


    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early drops the pending start, and Started keeps an ad that loads
        // later from opening MainActivity.
        Started = true;
        DelayedStart.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
