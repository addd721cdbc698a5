/*
 * Drives the whole path under Robolectric: AppActivity starts MoPubHelper through SDKWrapper
 * against the stub SDKs, which only log. The tests read those logs through ShadowLog by tag:
 * "MoPub" for SDK calls, and the bridge's tag for each script the game receives. Each test clears
 * the static helper and launches a fresh Activity, and finish tears it down unless the test
 * already did.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private ActivityController<AppActivity> app;

    @Before
    public void launch() {
        // Cleared before each launch, because a static field would otherwise carry helper state
        // from an earlier test in the same JVM into this test's Activity.
        MoPubHelper.mInstance = null;
        app = Start.launch();
    }

    @After
    public void finish() {
        // Some tests destroy the Activity themselves; it is torn down here only if they have not.
        if (!app.get().isDestroyed()) {
            app.pause().stop().destroy();
        }
    }

    private static List<String> logs(String tag) {
        // Keeps only the message text, in logging order. The entries gathered within one test
        // survive a relaunch, which interstitialShowsOnlyOnceLoaded relies on.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** What the game has received through cc.MoPub.onMessage. */
    private static List<String> messages() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /** The actions of the messages the game received. */
    private static List<String> actions() {
        // The action is the first single-quoted part: "cc.MoPub.onMessage('onLoad','')" splits on
        // the quote into "cc.MoPub.onMessage(", "onLoad", ",", "", ")", and index 1 gives
        // "onLoad". Quotes escaped in the payload come later, so they never shift it.
        return messages().stream().map(message -> message.split("'")[1]).collect(Collectors.toList());
    }

    @Test
    public void startInitialisesMoPubAndIronSource() {
        assertEquals(List.of("initISDemandOnly appKey=YOUR_IRONSOURCE_APP_KEY"), logs("IronSource"));
        // Entry 0 is the initializeSdk line. Networks and the outer configurations keep insertion
        // order through the stub builder's LinkedHashSet and LinkedHashMap, so this text fixes the
        // order in which MoPubHelper adds them. "location=TRUNCATED/4" shows that both location
        // settings were made before initializeSdk, which logs their values at that moment.
        assertEquals("initializeSdk adUnitId=YOUR_MOPUB_AD_UNIT_ID"
                + " additionalNetworks=[com.mopub.mobileads.MintegralAdapterConfiguration] configurations={"
                + "com.mopub.mobileads.MintegralAdapterConfiguration={appId=YOUR_MINTEGRAL_APP_ID, appKey=YOUR_MINTEGRAL_APP_KEY}, "
                + "com.mopub.mobileads.IronSourceAdapterConfiguration={applicationKey=YOUR_IRONSOURCE_APP_KEY}, "
                + "com.mopub.mobileads.AdColonyAdapterConfiguration={allZoneIds=[YOUR_ADCOLONY_ZONE_ID_1, "
                + "YOUR_ADCOLONY_ZONE_ID_2], appId=YOUR_ADCOLONY_APP_ID}} logLevel=INFO location=TRUNCATED/4",
                logs("MoPub").get(0));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void consentDialogShowsWhereGdprAppliesAndAgreeingKeepsRunning() {
        // Country DE is in the stub's GDPR list and the status starts UNKNOWN, so launching shows
        // the consent dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Agreeing sets EXPLICIT_YES and tells the subscribed listeners that personal information
        // may be collected. The test passes as long as nothing in that callback throws.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    @Config(qualifiers = "fr")
    public void noConsentDialogWhileTheCountryIsUnknown() {
        // The "fr" qualifier sets a language without a region, so the locale's country is empty.
        // gdprApplies then gives null, and shouldShowConsentDialog is false.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void lifecycleReachesMoPub() {
        // setup() already ran create, start and resume, giving the first onResume. start() adds no
        // entry, because AppActivity does not override onStart.
        app.pause().stop().restart().start().resume();
        app.get().onBackPressed();
        app.pause().stop().destroy();
        // subList(1, 10) skips the initializeSdk entry at index 0. The nine expected steps fill
        // indices 1 to 9.
        assertEquals(List.of("onResume", "onPause", "onStop", "onRestart", "onResume", "onBackPressed", "onPause",
                "onStop", "onDestroy"), logs("MoPub").subList(1, 10));
    }

    @Test
    public void rewardedLoadReportsEachAdUnit() {
        MoPubHelper.loadRewardAd("r1");
        MoPubHelper.loadRewardAd("r2");
        // The stub serves any non-empty id, so only the empty one fails, and the game is told
        // onError.
        MoPubHelper.loadRewardAd("");
        assertEquals(List.of("cc.MoPub.onMessage('onLoad','')", "cc.MoPub.onMessage('onLoad','')",
                "cc.MoPub.onMessage('onError','')"), messages());
    }

    @Test
    public void rewardedShowReportsEachStepAndUnloadedAdsFail() {
        // Shown before any load, r3 is not in the stub's ready set, so this reports a playback
        // error.
        MoPubHelper.showRewardAd("r3");
        MoPubHelper.loadRewardAd("r3");
        MoPubHelper.showRewardAd("r3");
        Start.tapAd();
        Start.closeAd();
        // onAdInfoReturn follows the open because AdDialog.show sends the impression right after
        // showing. The stub fires completion before close on dismiss, so "rewarded" comes before
        // "closed".
        assertEquals(List.of("onRewardedVideoPlaybackError", "onLoad", "onRewardedVideoAdOpened", "onAdInfoReturn",
                "onRewardedVideoClicked", "onRewardedVideoAdRewarded", "onRewardedVideoClosed"), actions());
    }

    @Test
    public void firstInterstitialIdDecidesTheAdUnit() {
        MoPubHelper.loadInterstitialVideoAd("");
        MoPubHelper.loadInterstitialVideoAd("i1");
        // The second load fails too, although "i1" is served. The stub fixes the id when an
        // interstitial is built, so the helper is still using the one made for "".
        assertEquals(List.of("onInterstitialFailed", "onInterstitialFailed"), actions());
    }

    @Test
    public void interstitialShowsOnlyOnceLoaded() {
        MoPubHelper.showInterstitialVideoAd("i1");
        // Nothing was loaded, so showing reports nothing at all.
        assertEquals(List.of(), actions());
        MoPubHelper.loadInterstitialVideoAd("i1");
        MoPubHelper.showInterstitialVideoAd("i1");
        Start.tapAd();
        Start.closeAd();
        assertEquals(List.of("onInterstitialLoaded", "onInterstitialShown", "onAdInfoReturn", "onInterstitialClicked",
                "onInterstitialDismissed"), actions());
        app.pause().stop().destroy();
        // The relaunch does not clear MoPubHelper.mInstance. The five earlier actions stay in the
        // log, so the new load is action 5.
        app = Start.launch();
        MoPubHelper.loadInterstitialVideoAd("i1");
        // A destroyed stub interstitial drops its listener and its load returns silently, so this
        // message shows the relaunch gave a working interstitial again.
        assertEquals("onInterstitialLoaded", actions().get(5));
    }

    @Test
    public void impressionReachesTheGameAsJsonAndNullDataIsOnlyLogged() {
        MoPubHelper.loadInterstitialVideoAd("i1");
        MoPubHelper.showInterstitialVideoAd("i1");
        // Message 2 follows load (0) and shown (1). The keys come out sorted, and absent values
        // appear as the string "null". The country is US under Robolectric's default locale, and
        // the random 36-character impression id is replaced before comparing.
        assertEquals("cc.MoPub.onMessage('onAdInfoReturn','{\"ad_group_id\":\"null\",\"adgroup_priority\":\"null\","
                + "\"adgroup_type\":\"null\",\"adunit_format\":\"Fullscreen\",\"adunit_id\":\"i1\",\"adunit_name\":\"null\","
                + "\"country\":\"US\",\"currency\":\"null\",\"id\":\"ID\",\"precision\":\"null\",\"publisher_revenue\":\"null\"}')",
                messages().get(2).replaceAll("[-0-9a-f]{36}", "ID"));
        ImpressionsEmitter.send("i1", null);
        // An impression with no data sends the game nothing, so the count stays at 3.
        assertEquals(3, messages().size());
        ImpressionsEmitter.send("i1", new ImpressionData("i1", "Player's \\ \"Rewarded\""));
        // The input has a quote, a backslash and double quotes. JSON turns \ into \\ and " into
        // \". Writing that into the single-quoted script doubles each backslash and escapes the
        // quote, giving Player\'s \\\\ \\"Rewarded\\".
        assertTrue(messages().get(3).contains(
                "\"adunit_format\":\"Player\\'s \\\\\\\\ \\\\\"Rewarded\\\\\"\","));
    }
}
