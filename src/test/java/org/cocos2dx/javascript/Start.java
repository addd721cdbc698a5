/*
 * Runs the app by hand under Robolectric and also gives AppActivityTest its helpers. launch builds
 * and resumes AppActivity, then drains the main looper so MoPub's posted init callback runs. run
 * reads the optional "reward" and "interstitial" ids from system properties. For each one it
 * loads, shows, taps and closes the ad, then tears the Activity down. tapAd and closeAd act on the
 * latest dialog only while it is showing.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, the Android host here, as the README says:
 * mvn -B -q test -Dtest=Start [-Dreward=ID] [-Dinterstitial=ID]
 * The game's script would call the bridge methods; this does so for the ids given, and taps and
 * closes each ad it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        // Sends every Log call to standard output, so a run from mvn shows the SDK calls and the
        // game's messages.
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> app = launch();
        String reward = System.getProperty("reward");
        if (reward != null) {
            MoPubHelper.loadRewardAd(reward);
            MoPubHelper.showRewardAd(reward);
            tapAd();
            closeAd();
        }
        String interstitial = System.getProperty("interstitial");
        if (interstitial != null) {
            MoPubHelper.loadInterstitialVideoAd(interstitial);
            MoPubHelper.showInterstitialVideoAd(interstitial);
            tapAd();
            closeAd();
        }
        app.pause().stop().destroy();
    }

    /** Creates and resumes AppActivity, then lets MoPub report init finished. */
    static ActivityController<AppActivity> launch() {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        // Robolectric's main looper holds posted tasks until idled, so without this the
        // init-finished callback would never run.
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    static void tapAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, or none may exist when a show failed. Either
        // way the tap does nothing.
        if (ad != null && ad.isShowing()) {
            ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        }
    }

    static void closeAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        if (ad != null && ad.isShowing()) {
            ad.dismiss();
        }
        // A Dialog delivers its dismiss listener through a posted message, so the close callbacks
        // run only once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
