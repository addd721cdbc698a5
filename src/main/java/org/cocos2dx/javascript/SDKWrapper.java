/*
 * One process-wide instance is built when the class loads. It shares the Activity's Context with
 * the SDK code and relays every call to a single SDKClass. init must come first: until then
 * sdkClass and the context are null, and the relays call sdkClass without a check.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import org.cocos2dx.javascript.service.SDKClass;

/**
 * Holds the app's Activity and hands init and the lifecycle calls on to the SDK class, MoPubHelper.
 */
public class SDKWrapper {

    private static final SDKWrapper mInstance = new SDKWrapper();

    private Context mContext;
    private SDKClass sdkClass;

    public static SDKWrapper getInstance() {
        return mInstance;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Sets the context first, since MoPubHelper reads it back from here in its init.
     */
    public void init(Context context) {
        mContext = context;
        sdkClass = MoPubHelper.getInstance();
        sdkClass.init(context);
    }

    /**
     * Each relay goes straight to sdkClass, so it needs init to have run; the test's lifecycle run
     * shows each step reaching MoPub in the Activity's order.
     */
    public void onResume() {
        sdkClass.onResume();
    }

    public void onPause() {
        sdkClass.onPause();
    }

    public void onStop() {
        sdkClass.onStop();
    }

    public void onBackPressed() {
        sdkClass.onBackPressed();
    }

    public void onDestroy() {
        sdkClass.onDestroy();
    }

    public void onRestart() {
        sdkClass.onRestart();
    }
}
