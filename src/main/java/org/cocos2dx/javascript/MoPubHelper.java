/*
 * Bridges a cocos2d-x JavaScript game to the MoPub ad SDK on Android. init configures the mediated
 * networks, starts MoPub, and registers an impression listener and a rewarded-video listener; once
 * the SDK is ready it also handles GDPR consent. The game requests rewarded and interstitial ads
 * through the static load and show entry points, which post work to the UI thread and reach the
 * singleton through getInstance. Every ad and impression event returns to the game through
 * handlerMessageToGame as an action name plus a string message. The static mContext, set by init,
 * is used by all of these paths, so init must run before any other call; the lifecycle overrides
 * forward to MoPub and release the interstitial and the impression listener on destroy.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ironsource.mediationsdk.IronSource;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.AdColonyAdapterConfiguration;
import com.mopub.mobileads.IronSourceAdapterConfiguration;
import com.mopub.mobileads.MintegralAdapterConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance state is the interstitial and two listeners, while the activity context is static and
 * shared with the static entry points.
 */
public class MoPubHelper extends SDKClass {

    /**
     * Kept so that onDestroy can remove the same listener object that init added to
     * ImpressionsEmitter.
     */
    private ImpressionListener mImpressionListener;
    /**
     * Static, so static methods and any instance see the activity set by init; each use casts it
     * to Cocos2dxActivity or Activity.
     */
    private static Context mContext;

    /**
     * Created by the first loadInterstitial call and reused by later ones; onDestroy destroys it
     * and sets it to null.
     */
    private MoPubInterstitial mInterstitial;

    public static MoPubHelper mInstance = null;
    /**
     * Creates the instance on the first call and returns the same one afterwards; loadRewardAd,
     * loadInterstitialVideoAd and showInterstitialVideoAd all go through it, so the interstitial
     * they load is the one they show.
     */
    public static MoPubHelper getInstance() {
        if (mInstance == null) {
            mInstance = new MoPubHelper();
        }
        return mInstance;
    }

    /**
     * Builds a JS call with action and message inside single quotes, so action may not contain a
     * single quote or a backslash, and message has both escaped. It runs on the GL thread, where
     * the cocos2d-x JS engine lives. It needs init to have set mContext first.
     */
    public static void handlerMessageToGame(final String action, final String message) {
        ((Cocos2dxActivity) mContext).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.MoPub.onMessage('" + action + "','" + message.replace("\\", "\\\\").replace("'", "\\'") + "')");
            }
        });
    }

    /**
     * Each lifecycle override calls super first, then passes the event to MoPub with the activity
     * held in mContext, which init must already have set.
     */
    @Override
    public void onResume() {
        super.onResume();
        MoPub.onResume((Cocos2dxActivity) mContext);
        Log.i("mopub", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MoPub.onPause((Cocos2dxActivity) mContext);
        Log.i("mopub", "onPause");

    }

    @Override
    public void onStop() {
        super.onStop();
        MoPub.onStop((Cocos2dxActivity) mContext);
        Log.i("mopub", "onStop");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MoPub.onBackPressed((Cocos2dxActivity) mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MoPub.onDestroy((Cocos2dxActivity) mContext);
        // Nulling after destroy makes a later loadInterstitial build a new interstitial instead of
        // reloading a destroyed one.
        if (mInterstitial != null) {
            mInterstitial.destroy();
            mInterstitial = null;
        }
        // Removing the listener stops impression events from being sent to the game after destroy.
        if (null != mImpressionListener) {
            ImpressionsEmitter.removeListener(mImpressionListener);
            mImpressionListener = null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        MoPub.onRestart((Cocos2dxActivity) mContext);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // mContext is taken from SDKWrapper rather than from the context argument; every later
        // cast assumes it is the cocos2d activity.
        mContext = SDKWrapper.getInstance().getContext();

        // Location passed to MoPub is truncated to the precision set on the next line.
        MoPub.setLocationAwareness(MoPub.LocationAwareness.TRUNCATED);
        MoPub.setLocationPrecision(4);

        // Logs every impression and forwards its fields to the game as onAdInfoReturn; when
        // ImpressionData is null only a warning is logged and the game receives nothing.
        mImpressionListener = new ImpressionListener() {
            @Override
            public void onImpression(@NonNull String adUnitId, @Nullable ImpressionData impressionData) {
                Log.i("ILRD", "impression for adUnitId= " + adUnitId);
                if (impressionData == null) {
                    Log.w("ILRD", "impression data not available for adUnitId= "+adUnitId);
                } else {
                    // The JSONException can only come from toString(2) in this log line, and when
                    // it throws, the message to the game below is skipped as well.
                    try {
                        Log.i("ILRD", "impression data adUnitId= "+adUnitId+"data=\n"+impressionData.getJsonRepresentation().toString(2));
                        // JSONObject.quote escapes each value, so the game receives plain JSON
                        // such as {"ad_group_id":"g1",...,"publisher_revenue":"0.01"}. Every value,
                        // numeric ones included, arrives as a quoted string, and a null getter
                        // result arrives as the text "null".
                        handlerMessageToGame("onAdInfoReturn","{" +
                                "\"ad_group_id\":" + JSONObject.quote(String.valueOf(impressionData.getAdGroupId())) + "," +
                                "\"adgroup_priority\":" + JSONObject.quote(String.valueOf(impressionData.getAdGroupPriority())) + "," +
                                "\"adgroup_type\":" + JSONObject.quote(String.valueOf(impressionData.getAdGroupType())) + "," +
                                "\"adunit_format\":" + JSONObject.quote(String.valueOf(impressionData.getAdUnitFormat())) + "," +
                                "\"adunit_id\":" + JSONObject.quote(String.valueOf(impressionData.getAdUnitId())) + "," +
                                "\"adunit_name\":" + JSONObject.quote(String.valueOf(impressionData.getAdUnitName())) + "," +
                                "\"country\":" + JSONObject.quote(String.valueOf(impressionData.getCountry())) + "," +
                                "\"currency\":" + JSONObject.quote(String.valueOf(impressionData.getCurrency())) + "," +
                                "\"id\":" + JSONObject.quote(String.valueOf(impressionData.getImpressionId())) + "," +
                                "\"precision\":" + JSONObject.quote(String.valueOf(impressionData.getPrecision())) + "," +
                                "\"publisher_revenue\":" + JSONObject.quote(String.valueOf(impressionData.getPublisherRevenue())) +
                                "}");

                    } catch (JSONException e) {
                        Log.e("ILRD", "Can't format impression data. e=" + e.toString());
                    }
                }
            }
        };

        ImpressionsEmitter.addListener(mImpressionListener);

        Log.i("sdk==", "mopub init========>");
        // The builder gathers each network's settings over several calls and is built once, inside
        // the initializeSdk call.
        SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID");

        //mintegral sdk注册
        Map<String, String> mintegralConfiguration = new HashMap<>();
        mintegralConfiguration.put("appId", "YOUR_MINTEGRAL_APP_ID");
        mintegralConfiguration.put("appKey", "YOUR_MINTEGRAL_APP_KEY");
        // Mintegral is named as an additional network and also given its own settings map of appId
        // and appKey.
        configBuilder.withAdditionalNetwork(MintegralAdapterConfiguration.class.getName());
        configBuilder.withMediatedNetworkConfiguration(MintegralAdapterConfiguration.class.getName(), mintegralConfiguration);



        // IronSource is started directly in demand-only mode, and the same application key is also
        // given to MoPub's IronSource adapter below.
        IronSource.initISDemandOnly(mContext, "YOUR_IRONSOURCE_APP_KEY");
        Map<String, String> ironSourceMediationSettings = new HashMap<>();
        ironSourceMediationSettings.put("applicationKey", "YOUR_IRONSOURCE_APP_KEY");

        configBuilder.withMediatedNetworkConfiguration(IronSourceAdapterConfiguration.class.getName(), ironSourceMediationSettings).build();

        //Putting in the Ad Colony network configurations
        Map<String, String> adColonyMediationSettings = new HashMap<>();
        adColonyMediationSettings.put("appId", "YOUR_ADCOLONY_APP_ID");
        String[] zids = {"YOUR_ADCOLONY_ZONE_ID_1", "YOUR_ADCOLONY_ZONE_ID_2"};
        // The settings map holds only strings, so the zone id array is joined by Arrays.toString
        // into one bracketed string; for example {"z1","z2"} becomes "[z1, z2]".
        adColonyMediationSettings.put("allZoneIds",Arrays.toString(zids));
        configBuilder.withMediatedNetworkConfiguration(AdColonyAdapterConfiguration.class.getName(), adColonyMediationSettings);


        configBuilder.withLogLevel(MoPubLog.LogLevel.INFO);

        // Initialization finishes asynchronously, so all consent handling waits in
        // onInitializationFinished, where the PersonalInfoManager is fetched.
        MoPub.initializeSdk((Activity) mContext, configBuilder.build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                // The MoPub SDK is initialized
                Log.i("sdk==", "mopub init========>succ");
                final PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
                personalInfoManager.subscribeConsentStatusChangeListener(new ConsentStatusChangeListener() {
                    @Override
                    public void onConsentStateChange(@NonNull final ConsentStatus oldConsentStatus,
                                                     @NonNull final ConsentStatus newConsentStatus, final boolean canCollectPersonalInformation) {
                        if (!canCollectPersonalInformation) {
                            // quit the app when personal information may no longer be collected
                            System.exit(0);
                        }
                    }
                });
                // gdprApplies returns a Boolean that can be null; checking for null first prevents
                // an unboxing NullPointerException, so an unknown answer is handled like false and
                // no dialog is shown.
                if (personalInfoManager.gdprApplies() != null && personalInfoManager.gdprApplies()) {
                    Log.i("sdk==", "mopub is gdpr applies");
                    if (personalInfoManager.shouldShowConsentDialog()) {
                        Log.i("sdk==", "mopub is shouldShowConsentDialog");
                        // The dialog is loaded first and shown only from onConsentDialogLoaded; a
                        // load failure is only logged, and the app continues without a dialog.
                        personalInfoManager.loadConsentDialog(new ConsentDialogListener() {
                            @Override
                            public void onConsentDialogLoaded() {
                                Log.i("sdk==", "mopub is onConsentDialogLoaded");
                                if (personalInfoManager != null) {
                                    personalInfoManager.showConsentDialog();
                                }
                            }

                            @Override
                            public void onConsentDialogLoadFailed(@NonNull MoPubErrorCode moPubErrorCode) {
                                Log.i("sdk==", "mopub is onConsentDialogLoadFailed");
                            }
                        });
                    }
                }
            }
        });


        // Maps MoPub rewarded events to game actions: load success sends onLoad, load failure
        // sends onError, start sends onRewardedVideoAdOpened, and completion sends
        // onRewardedVideoAdRewarded, while playback error, click and close keep their MoPub names.
        // Only onError carries a message, the failing ad unit id; every other action sends an
        // empty string.
        rewardedVideoListener = new MoPubRewardedVideoListener() {

            @Override
            public void onRewardedVideoLoadSuccess(final String adUnitId) {
               Log.i("mopub","onRewardedVideoLoadSuccess" + adUnitId);
               handlerMessageToGame("onLoad","");
            }

            @Override
            public void onRewardedVideoLoadFailure(final String adUnitId, MoPubErrorCode errorCode) {
               Log.i("mopub","onRewardedVideoLoadFailure" + errorCode);
               handlerMessageToGame("onError",adUnitId);
            }

            @Override
            public void onRewardedVideoStarted(final String adUnitId) {
               Log.i("mopub","onRewardedVideoStarted");
               handlerMessageToGame("onRewardedVideoAdOpened","");
            }

            @Override
            public void onRewardedVideoPlaybackError(final String adUnitId, MoPubErrorCode errorCode) {
               Log.i("mopub","onRewardedVideoPlaybackError");
               handlerMessageToGame("onRewardedVideoPlaybackError","");
            }

            @Override
            public void onRewardedVideoClicked(final String adUnitId) {
                Log.i("mopub","onRewardedVideoClicked");
                handlerMessageToGame("onRewardedVideoClicked","");
            }

            @Override
            public void onRewardedVideoClosed(final String adUnitId) {
                Log.i("mopub","onRewardedVideoClosed");
                handlerMessageToGame("onRewardedVideoClosed","");
            }

            // The reward is only logged, so the game learns that a reward was earned but receives
            // neither its amount nor its label.
            @Override
            public void onRewardedVideoCompleted(final Set<String> adUnitIds, final MoPubReward reward) {
               Log.i("mopub","onRewardedVideoCompleted" + reward);
               handlerMessageToGame("onRewardedVideoAdRewarded","");
            }
        };

        // One listener serves every rewarded ad unit, so apart from onError the game cannot tell
        // which unit an event came from.
        MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);

    }
    //激励视频
    private void loadReward(String id) {
        Log.i("mopub===", "loadReward====="+id);
        // The load result arrives asynchronously through the listener set in init, as onLoad or
        // onError.
        MoPubRewardedVideos.loadRewardedVideo(id);
    }

    /**
     * Static so that showRewardAd can call it without an instance; the outcome reaches the game
     * through the rewarded listener events.
     */
    public static void showReward(String id) {
        Log.i("mopub===", "showvideo======="+id);
        MoPubRewardedVideos.showRewardedVideo(id);
    }

    /**
     * Assigned in init and also registered with MoPubRewardedVideos; this field keeps a reference
     * to it on the instance.
     */
    private MoPubRewardedVideoListener rewardedVideoListener ;

    /**
     * Returns at once after posting to the UI thread through the activity obtained from
     * SDKWrapper; the actual load runs later on that thread.
     */
    public static void loadRewardAd(final String id) {
        Log.i("mopub====>", "loadRewardAd==111===>"+id);
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                getInstance().loadReward(id);
            }
        });
    }

    /**
     * Like loadRewardAd, this posts the show to the UI thread and returns before the ad appears.
     */
    public static void showRewardAd(final String id) {
        Log.i("mopub====>", "showReward==111===>"+id);
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                showReward(id);
            }
        });
    }

    //插屏视频
    private  void loadInterstitial(String id) {
        // Only the first call creates the interstitial with its ad unit id and attaches the
        // listener; later calls reload that same object, whatever id they pass.
        if (mInterstitial  == null) {
            mInterstitial = new MoPubInterstitial((Cocos2dxActivity) mContext, id);

            // Every interstitial event is sent to the game under its MoPub callback name with an
            // empty message, including onInterstitialFailed, whose error code is only logged.
            mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    Log.i("mopub","onInterstitialClicked");
                    handlerMessageToGame("onInterstitialClicked","");
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    Log.i("mopub","onInterstitialDismissed");
                    handlerMessageToGame("onInterstitialDismissed","");
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    Log.i("mopub","onInterstitialFailed" + errorCode);
                    handlerMessageToGame("onInterstitialFailed","");
                }

                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    Log.i("mopub","onInterstitialLoaded");
                    handlerMessageToGame("onInterstitialLoaded","");
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                    Log.i("mopub","onInterstitialShown");
                    handlerMessageToGame("onInterstitialShown","");
                }

            });

        }
        // Runs on every call, whether the interstitial was just created or reused.
        mInterstitial.load();
    }

    /**
     * Posts the load to the UI thread and reaches instance state through getInstance, so it shares
     * the interstitial that showInterstitialVideoAd later shows.
     */
    public static void loadInterstitialVideoAd(final String id) {
        Log.i("mopub====>", "loadInterstitialVideoAd==111===>"+id);
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                getInstance().loadInterstitial(id);
            }
        });
    }


    private void showInterstitial(String id) {
        // Shows the ad only if an interstitial exists and reports ready; otherwise the call does
        // nothing and the game receives no event.
        if (mInterstitial != null && mInterstitial.isReady()) {
            mInterstitial.show();
        }
    }

    /**
     * Posts the show to the UI thread; when no ad is ready, the game receives no reply at all.
     */
    public static void showInterstitialVideoAd(final String id) {
        Log.i("mopub====>", "showInterstitial==111===>"+id);
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                getInstance().showInterstitial(id);
            }
        });
    }
}
