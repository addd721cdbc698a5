// Stand-in for the MoPub SDK's interstitial: no ad server; every ad unit but the empty id is served.
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;

import com.mopub.common.AdDialog;

public class MoPubInterstitial {

    public interface InterstitialAdListener {

        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Activity activity;
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;
    private Dialog dialog;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        listener = interstitialAdListener;
    }

    /** Does nothing once destroyed. */
    public void load() {
        if (listener == null) {
            return;
        }
        ready = !adUnitId.isEmpty();
        if (ready) {
            listener.onInterstitialLoaded(this);
        } else {
            listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /** A ready ad is used up by showing it. */
    public void show() {
        // Does not check isReady and returns nothing, unlike the MoPub SDK's show, which returns
        // whether an ad was shown.
        ready = false;
        listener.onInterstitialShown(this);
        dialog = AdDialog.show(activity, adUnitId, "Fullscreen",
                () -> listener.onInterstitialClicked(this), () -> listener.onInterstitialDismissed(this));
    }

    /** Dismisses a shown ad without telling the listener, and drops the listener. */
    public void destroy() {
        listener = null;
        ready = false;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
