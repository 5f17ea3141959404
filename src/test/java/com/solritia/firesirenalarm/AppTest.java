/*
 * Drives the real activities through Robolectric as Android would start them, then checks what
 * they show, start and play. The click, touch and idle helpers run the main looper after each
 * action, so fragment transactions and posted callbacks finish before the asserts. The @Config on
 * the class puts PausingSoundPool in place of Robolectric's SoundPool shadow for every test, and
 * sounds() reads it back through MainActivity's soundPool field. Some tests also read
 * MainActivity's ads and countADS counters directly.
 */
package com.solritia.firesirenalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solritia.appacheads.AdsDialog;
import com.solritia.appacheads.AdsIcon;
import com.solritia.privacypolicylibrary.PrivacyPoliceFragment;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** One test for each job of the app, run through the activities as Android starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.PausingSoundPool.class)
public class AppTest {

    /** Robolectric leaves SoundPool.autoPause a no-op; this counts the calls. */
    @Implements(SoundPool.class)
    public static class PausingSoundPool extends ShadowSoundPool {
        /**
         * Robolectric gives each SoundPool its own shadow, so this counts the autoPause calls on
         * one activity's pool only.
         */
        int pauses;

        @Implementation
        protected void autoPause() {
            pauses++;
        }
    }

    @Test
    public void privacyGateShowsThePolicyUntilAccepted() {
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        Fragment gate = policy.getSupportFragmentManager().findFragmentById(R.id.policy_id);
        assertTrue(gate instanceof PrivacyPoliceFragment);
        ((ViewGroup) gate.getView()).getChildAt(1).performClick();
        // getPreferences is keyed by activity class, so this reads the same file that the fragment
        // wrote through its host's getPreferences.
        assertTrue(policy.getPreferences(Context.MODE_PRIVATE).getBoolean("PrivacyPolitycsApplied", false));
        assertStarted(policy, SplashActivity.class);
        assertTrue(policy.isFinishing());

        // Preferences written earlier in the same test are still there, so this second launch
        // finds the flag set and is expected to skip the gate.
        PolicyActivity again = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertNull(again.getSupportFragmentManager().findFragmentById(R.id.policy_id));
        assertStarted(again, SplashActivity.class);
    }

    @Test
    public void splashOpensMainOnceAfterTheAd() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Masking with FLAG_FULLSCREEN checks that one bit, whatever other window flags are set.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The start is expected by the end of setup(). Because getNextStartedActivity removes each
        // intent it returns, null after five simulated seconds means nothing was started a second
        // time.
        assertStarted(splash, MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void startScreenButtons() {
        // recreate() rebuilds the activity as after a configuration change, so a child count of 1
        // checks that the start screen is not added twice.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.layout)).getChildCount());
        assertNotNull(main.findViewById(R.id.adView));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof StartFragment);
        click(main, R.id.buttonMoreApps);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000", page.getDataString());
        click(main, R.id.buttonRate);
        // Fragments are found by the tag strings that MainActivity uses, exactly as spelled there.
        assertNotNull(fragment(main, "dialog_RaitingFragment"));
        click(main, R.id.buttonIcon);
        assertTrue(fragment(main, "tag") instanceof AdsIcon);
        click(main, R.id.buttonStart);
        assertTrue(fragment(main, "selected_fragment").isVisible());
        // Four button clicks, Start included, are expected to give four plays of the hit sound.
        assertEquals(4, sounds(main).getResourcePlaybacks(R.raw.hit).size());
    }

    @Test
    public void ratingAsksForTextUpToThreeStarsAndOpensTheStoreFromFour() {
        MainActivity main = main();
        click(main, R.id.buttonRate);
        View dialog = fragment(main, "dialog_RaitingFragment").getView();
        // Pressing star 3 should fill stars 1 to 3. For index k, k < 3 must match btn_rate: k = 2
        // (star 3) is filled and k = 3 (star 4) is not.
        touch(dialog, R.id.imageViewStar3, MotionEvent.ACTION_DOWN);
        int[] stars = {R.id.imageViewStar1, R.id.imageViewStar2, R.id.imageViewStar3, R.id.imageViewStar4, R.id.imageViewStar5};
        for (int k = 0; k < 5; k++) {
            ImageView star = dialog.findViewById(stars[k]);
            assertEquals(k < 3, shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.btn_rate);
        }
        // Releasing on three stars is expected to switch to the feedback form and to start
        // nothing.
        touch(dialog, R.id.imageViewStar3, MotionEvent.ACTION_UP);
        assertEquals(main.getString(R.string.answer), ((TextView) dialog.findViewById(R.id.textViewDialog)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.Stars).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.textViewREMIND).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.editText).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
        // YES, NO, REMIND and the background each close the dialog.
        for (int id : new int[]{R.id.textViewYES, R.id.textViewNO, R.id.textViewREMIND, R.id.dialogLayout}) {
            // YES is pressed on the dialog left in feedback state by the three-star path, while
            // the other three are pressed on a freshly opened dialog.
            if (id != R.id.textViewYES) {
                click(main, R.id.buttonRate);
                dialog = fragment(main, "dialog_RaitingFragment").getView();
            }
            dialog.findViewById(id).performClick();
            // Dismissal removes the fragment in a transaction, and idling runs it before the null
            // check.
            idle();
            assertNull(fragment(main, "dialog_RaitingFragment"));
        }

        click(main, R.id.buttonRate);
        dialog = fragment(main, "dialog_RaitingFragment").getView();
        // Four stars is the lowest rating that should open the store page and close the dialog.
        touch(dialog, R.id.imageViewStar4, MotionEvent.ACTION_DOWN);
        touch(dialog, R.id.imageViewStar4, MotionEvent.ACTION_UP);
        assertEquals("https://play.google.com/store/apps/details?id=com.solritia.firesirenalarm",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertNull(fragment(main, "dialog_RaitingFragment"));
    }

    @Test
    public void sirenTwoIsLockedSirenOneOpensTheGame() {
        MainActivity main = main();
        click(main, R.id.buttonStart);
        SelectedFragment selected = (SelectedFragment) fragment(main, "selected_fragment");
        View lock = selected.getView().findViewById(R.id.imageViewLock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // While siren 2 is locked, its button should open the offer dialog, not the game.
        click(main, R.id.buttonSerena2);
        assertNotNull(fragment(main, "dialog_fragment"));
        assertNull(fragment(main, "game_fragment"));
        // The view exists at this point, so setLock hides the lock icon at once.
        selected.setLock(false);
        assertEquals(View.GONE, lock.getVisibility());

        click(main, R.id.imageViewNO);
        click(main, R.id.buttonSerena1);
        assertEquals(main.getString(R.string.siren1), ((TextView) main.findViewById(R.id.textViewSerena)).getText().toString());
    }

    @Test
    public void videoUnlocksSirenTwo() {
        MainActivity main = main();
        click(main, R.id.buttonStart);
        click(main, R.id.buttonSerena2);
        click(main, R.id.imageViewNO);
        assertNull(fragment(main, "dialog_fragment"));

        click(main, R.id.buttonSerena2);
        // A click on the dialog's root view, outside its buttons, must leave the dialog open.
        fragment(main, "dialog_fragment").getView().performClick();
        idle();
        assertNotNull(fragment(main, "dialog_fragment"));
        // Calling show directly uses up the ready video. Its readiness comes back only on a later
        // looper turn, so the YES click that follows, with no idle in between, meets a video that
        // is not ready and expects the wait toast.
        UnityAds.show(main);
        main.findViewById(R.id.imageViewYES).performClick();
        assertEquals(main.getString(R.string.wait), ShadowToast.getTextOfLatestToast());
        // executePendingTransactions runs fragment work only, not the queued readiness reset, so
        // the dialog must still be there.
        main.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(fragment(main, "dialog_fragment"));

        // Idling runs the queued reset, so this YES finds a ready video, which should close the
        // dialog and unlock siren 2.
        idle();
        click(main, R.id.imageViewYES);
        assertNull(fragment(main, "dialog_fragment"));
        assertEquals(View.GONE, main.findViewById(R.id.imageViewLock).getVisibility());
        click(main, R.id.buttonSerena2);
        assertEquals(main.getString(R.string.siren2), ((TextView) main.findViewById(R.id.textViewSerena)).getText().toString());
    }

    @Test
    public void sirenLoopsWhileShownAndPausesWhenItGoes() {
        MainActivity main = main();
        click(main, R.id.buttonStart);
        click(main, R.id.buttonSerena1);
        ShadowSoundPool.Playback siren = sounds(main).getResourcePlaybacks(R.raw.serena1).get(0);
        // A loop of -1 asks SoundPool to repeat the sound until it is stopped.
        assertEquals(-1, siren.loop);
        assertTrue(sounds(main).getResourcePlaybacks(R.raw.serena2).isEmpty());
        main.onBackPressed();
        idle();
        // Leaving the game screen should call autoPause exactly once.
        assertEquals(1, ((PausingSoundPool) sounds(main)).pauses);
        assertTrue(fragment(main, "selected_fragment").isVisible());
    }

    @Test
    public void backClosesTheDialogAndGoesBackAScreen() {
        MainActivity main = main();
        click(main, R.id.buttonStart);
        click(main, R.id.buttonSerena2);
        // This one back press is expected to close the dialog and leave the selection screen.
        // closeAd then needs the maker's ad to be showing, and closing it should reveal the start
        // screen.
        main.onBackPressed();
        idle();
        assertNull(fragment(main, "dialog_fragment"));
        closeAd(main);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof StartFragment);
        main.onBackPressed();
        // Either finishing or moving the task back is accepted as leaving the app.
        assertTrue(main.isFinishing() || shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void adsAlternateOnceMoreThanOneActionPassed() {
        MainActivity main = main();
        click(main, R.id.buttonStart);
        main.onBackPressed();
        idle();
        assertTrue(fragment(main, "selected_fragment").isVisible());
        closeAd(main);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof StartFragment);
        // After Start and one back press, the ads counter is expected to be 2.
        assertEquals(2, main.ads);

        click(main, R.id.buttonStart);
        click(main, R.id.buttonSerena1);
        main.onBackPressed();
        assertEquals(3, main.ads);
        assertEquals(0, main.countADS);
        // Before the next idle the game is still visible; the return to selection waits for work
        // queued on the main looper.
        assertTrue(fragment(main, "game_fragment").isVisible());
        idle();
        assertTrue(fragment(main, "selected_fragment").isVisible());
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * idle() runs only tasks that are due now, without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Closes the maker's ad dialog, which must be showing. */
    private static void closeAd(MainActivity main) {
        // AdsIcon extends AdsDialog, so the cast also succeeds when "tag" holds the icon ad.
        AdsDialog ad = (AdsDialog) fragment(main, "tag");
        ((AlertDialog) ad.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void touch(View dialog, int id, int action) {
        // The event is sent straight to the view, so (0, 0) is in that view's own coordinates.
        dialog.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        idle();
    }

    private static Fragment fragment(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static ShadowSoundPool sounds(MainActivity main) {
        // Because of the @Config shadow, the object returned here is a PausingSoundPool, which
        // lets the siren test cast it.
        return Shadow.extract(main.soundPool);
    }

    private static void assertStarted(Activity from, Class<? extends Activity> next) {
        // If nothing was started, getNextStartedActivity returns null and the test fails with a
        // NullPointerException, not an assertion message.
        assertEquals(next.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
