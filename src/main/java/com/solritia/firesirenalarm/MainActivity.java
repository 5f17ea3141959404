/*
 * Hosts the app's screens as fragments swapped in R.id.layout, plays the tap and looping siren
 * sounds through a SoundPool, and decides when full-screen ads appear between screens. Fragments
 * report taps through the OnSelectedButtonListener methods, which store the next screen name in
 * mNextFragment and pass through showADS or showGoogleADS. When an ad is shown, the screen change
 * waits for that ad's close callback, which reloads it and calls fragmentTransaction; otherwise
 * fragmentTransaction runs at once. countADS, shared by all these paths, spaces the ads apart.
 */
package com.solritia.firesirenalarm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.solritia.appacheads.AdsDialog;
import com.solritia.appacheads.AdsIcon;
import com.solritia.appacheads.SolriTiaAdsListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements OnSelectedButtonListener {
    public SoundPool soundPool;
    public Map<Integer, Integer> soundMap;
    /**
     * Music-stream volume index, read once in initializeSoundEffects and given as both left and
     * right volume to each play call.
     */
    public int volume;
    public int SERENA1_SOUND_ID = 2;
    public int SERENA2_SOUND_ID = 3;
    public static final int HIT_SOUND_ID = 1;
    /**
     * mModeSerena picks which sound takeBack loops and is handed to GameFragment; mVideoAD stays
     * true until a Unity video is shown from the video dialog, and is handed to SelectedFragment
     * as its lock.
     */
    private boolean mModeSerena, mVideoAD;
    /**
     * One of "startFragment", "selectedFragment" or "gameFragment", stored before any ad shows so
     * the close callbacks know where to go.
     */
    private String mNextFragment;
    static Bitmap iconImage;
    private InterstitialAd mInterstitialAd;
    AdsDialog solritiaADS;
    static AdsIcon solritiaIcon;
    private boolean isGoogleAds = true;

    /**
     * The parity of ads picks which network showADS tries first, and it grows only when that
     * preferred network shows. countADS counts navigations and other taps since the last ad; an ad
     * is allowed only once it is above 1.
     */
    int ads = 1;
    int countADS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);
        // No listener is given; readiness is polled with UnityAds.isReady when the video dialog's
        // YES is tapped.
        UnityAds.initialize(this, getString(R.string.Unity_ID), null);
        mVideoAD = true;
        MobileAds.initialize(getApplicationContext(), getString(R.string.AdMob_banner_bottom));
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getString(R.string.ID_DEVICE))
                .addTestDevice(getString(R.string.ID_DEVICE2))
                .build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.AdMob_banner_full));

        // When the ad closes, the interstitial is reloaded for next time and the navigation
        // postponed by showADS or showGoogleADS is carried out.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                fragmentTransaction();
            }
        });
        requestNewInterstitial();
        solritiaADS = new AdsDialog();
        // Same pattern for the second network: load and failure are ignored, and closing reloads
        // it and completes the pending navigation.
        solritiaADS.setListener(new SolriTiaAdsListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onAdClosed() {
                requestNewSolritiaADS();
                fragmentTransaction();
            }
        });
        requestNewSolritiaADS();

        initializeSoundEffects(this);

        solritiaIcon = new AdsIcon();
        solritiaIcon.LoadAd("YOUR_SOLRITIA_ADS_TOKEN", getApplicationContext());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        StartFragment startFragment = new StartFragment();
        // Added without the back stack, so Back on the start screen falls through to the default
        // and leaves the activity. A recreated activity keeps its restored screens instead.
        if (savedInstanceState == null)
            fragmentTransaction.add(R.id.layout, startFragment, "start_fragment");
        fragmentTransaction.commit();

    }


    private void requestNewSolritiaADS() {
        solritiaADS.LoadAd("YOUR_SOLRITIA_ADS_TOKEN", getApplicationContext());
    }

    /**
     * Example from launch (countADS 1, ads 1): the first call finds countADS not above 1, raises
     * it to 2 and navigates. The next call sees ads odd, tries solritiaADS first and, if it shows,
     * sets ads to 2 and countADS to 0. The next two calls only raise countADS to 1, then 2, and
     * navigate. The third, with ads now even, tries the interstitial first.
     */
    public void showADS(String nextFragment) {
        mNextFragment = nextFragment;
        if (countADS > 1) {
            if (ads % 2 == 0) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    ads++;
                    countADS = 0;
                } else if (solritiaADS.isLoaded()) {
                    solritiaADS.show(getSupportFragmentManager(), "tag");
                    countADS = 0;
                } else {
                    countADS++;
                    fragmentTransaction();
                }
            } else {
                if (solritiaADS.isLoaded()) {
                    solritiaADS.show(getSupportFragmentManager(), "tag");
                    ads++;
                    countADS = 0;
                } else if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    countADS = 0;
                } else {
                    countADS++;
                    fragmentTransaction();
                }
            }
        } else {
            countADS++;
            fragmentTransaction();
        }
    }

    /**
     * Interstitial-only variant used for forward moves: with countADS above 1 and the ad loaded,
     * it shows the ad, resets the count and navigates on close; otherwise it counts and navigates
     * immediately.
     */
    public void showGoogleADS(String nextFragment) {
        mNextFragment = nextFragment;
        if (mInterstitialAd.isLoaded() && countADS > 1) {
            mInterstitialAd.show();
            countADS = 0;
        } else {
            countADS++;
            fragmentTransaction();
        }
    }

    private void fragmentTransaction() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // A null mNextFragment makes this String switch throw NullPointerException; an unknown
        // name matches no case and commits an empty transaction.
        switch (mNextFragment) {
            case "startFragment":
                StartFragment startFragment = new StartFragment();
                // Start replaces without the back stack. Selected and game are pushed, so Back can
                // return to the previous screen. The stack is emptied first, so Back on start leaves
                // the activity; popping is not allowed once state is saved.
                if (!fragmentManager.isStateSaved())
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentTransaction.replace(R.id.layout, startFragment, "start_Fragment");
                break;

            case "selectedFragment":
                SelectedFragment selectedFragment = new SelectedFragment();
                selectedFragment.setLock(mVideoAD);
                fragmentTransaction.replace(R.id.layout, selectedFragment, "selected_fragment");
                fragmentTransaction.addToBackStack(null);
                break;

            case "gameFragment":
                GameFragment gameFragment = new GameFragment();
                gameFragment.setModeSerena(mModeSerena);
                fragmentTransaction.replace(R.id.layout, gameFragment, "game_fragment");
                fragmentTransaction.addToBackStack(null);
                break;
        }

        // This can run from an ad's close callback after onSaveInstanceState, where commit would
        // throw IllegalStateException, so losing this change from saved state is accepted instead.
        fragmentTransaction.commitAllowingStateLoss();

    }

    private void requestNewInterstitial() {
        AdRequest adRequestI = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getString(R.string.ID_DEVICE))
                .addTestDevice(getString(R.string.ID_DEVICE2))
                .build();

        mInterstitialAd.loadAd(adRequestI);
    }


    private void initializeSoundEffects(Context c) {
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);

        AudioManager manager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
        volume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        soundMap = new HashMap<Integer, Integer>();
        // SoundPool.load works asynchronously, so a play call made before loading finishes may
        // produce no sound.
        soundMap.put(HIT_SOUND_ID, soundPool.load(c, R.raw.hit, 1));
        soundMap.put(SERENA1_SOUND_ID, soundPool.load(c, R.raw.serena1, 1));
        soundMap.put(SERENA2_SOUND_ID, soundPool.load(c, R.raw.serena2, 1));

    }

    @Override
    protected void onDestroy() {
        // The pool and its loaded sounds go with the activity; a recreated one loads its own.
        soundPool.release();
        super.onDestroy();
    }

    /**
     * Plays the tap sound once (loop 0) at the start of each of the four selection callbacks; it
     * is skipped while the pool is null.
     */
    private void playSound() {
        if (soundPool != null) {
            soundPool.play(HIT_SOUND_ID, volume, volume, 1, 0, 1f);
        }

    }

    @Override
    public void onStartFragmentSelected(int buttonIndex) {
        playSound();
        switch (buttonIndex) {

            case 1:
                showGoogleADS("selectedFragment");
                break;

            case 2:
                // Cases 2 and 3 stay on this screen but still count toward the next ad.
                countADS++;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));

                startActivity(intent);
                break;

            case 3:
                countADS++;
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                DialogRaitingFragment dialogRaitingFragment = new DialogRaitingFragment();
                // Added over the current screen under the tag that onDialogRatingSelected later
                // removes.
                fragmentTransaction.add(R.id.dialogLayout, dialogRaitingFragment, "dialog_RaitingFragment");
                fragmentTransaction.commit();
                break;

            case 5:
                if (solritiaIcon.isLoaded())
                solritiaIcon.show(getSupportFragmentManager(),"tag");

                break;

        }


    }

    @Override
    public void onDialogRatingSelected(int buttonIndex) {
        playSound();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        switch (buttonIndex) {
            case 2:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
                break;
        }
        fragmentTransaction.remove(fragmentManager.findFragmentByTag("dialog_RaitingFragment"));
        fragmentTransaction.commit();

    }

    @Override
    public void onSelectedFragmentSelected(int index) {
        playSound();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (index == 1) {
            mModeSerena = false;
            showGoogleADS("gameFragment");
        }

        if (index == 2) {
            mModeSerena = true;
            if (mVideoAD) {
                countADS++;
                DialogFragment mDialogFragment = new DialogFragment();
                fragmentTransaction.add(R.id.dialogLayout, mDialogFragment, "dialog_fragment");
                fragmentTransaction.commit();
            } else
                showGoogleADS("gameFragment");
        }
    }

    @Override
    public void onDialogSelected(int buttonIndex) {
        playSound();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (buttonIndex) {
            case 1:
                fragmentTransaction.remove(fragmentManager.findFragmentByTag("dialog_fragment"));
                fragmentTransaction.commit();
                break;
            case 2:
                if (UnityAds.isInitialized() & UnityAds.isReady()) {
                    UnityAds.show(this);
                    mVideoAD = false;
                    SelectedFragment selectedFragment = (SelectedFragment) fragmentManager.findFragmentByTag("selected_fragment");
                    selectedFragment.setLock(mVideoAD);
                    fragmentTransaction.remove(fragmentManager.findFragmentByTag("dialog_fragment"));
                    fragmentTransaction.commit();
                } else
                    Toast.makeText(this, getString(R.string.wait), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void takeBack(boolean resume) {
        countADS++;
        if (!mModeSerena) {
            if (resume)
                soundPool.play(SERENA1_SOUND_ID, volume, volume, 1, -1, 1.0f);
            else
                soundPool.autoPause();
        } else {
            if (resume)
                soundPool.play(SERENA2_SOUND_ID, volume, volume, 1, -1, 1.0f);
            else
                soundPool.autoPause();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("dialog_fragment");

        if (dialogFragment != null && dialogFragment.isVisible()) {
            fragmentTransaction.remove(dialogFragment);
            fragmentTransaction.commit();
        }

        SelectedFragment selectedFragment = (SelectedFragment) fragmentManager.findFragmentByTag("selected_fragment");
        if (selectedFragment != null && selectedFragment.isVisible()) {
            showADS("startFragment");
        } else {

            GameFragment gameFragment = (GameFragment) fragmentManager.findFragmentByTag("game_fragment");
            if (gameFragment != null && gameFragment.isVisible()) {
                showADS("selectedFragment");
            } else
                super.onBackPressed();
        }

    }


}
