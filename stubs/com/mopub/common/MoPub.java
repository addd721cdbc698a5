// Stand-in for the MoPub SDK's entry point: no ad server; it keeps its settings and logs each call.
package com.mopub.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {

    public enum LocationAwareness { NORMAL, TRUNCATED, DISABLED }

    private static final String TAG = "MoPub";
    private static LocationAwareness locationAwareness = LocationAwareness.NORMAL;
    private static int locationPrecision = 6;
    private static PersonalInfoManager personalInfoManager;

    public static void setLocationAwareness(LocationAwareness awareness) {
        locationAwareness = awareness;
    }

    public static void setLocationPrecision(int precision) {
        locationPrecision = precision;
    }

    /**
     * Keeps the Activity that ads show on and reports init finished later, on the main thread.
     */
    public static void initializeSdk(Activity activity, SdkConfiguration configuration, SdkInitializationListener listener) {
        AdDialog.activity = activity;
        personalInfoManager = new PersonalInfoManager(activity);
        Log.i(TAG, "initializeSdk " + configuration + " location=" + locationAwareness + "/" + locationPrecision);
        new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    /**
     * These lifecycle methods only log, unlike the MoPub SDK's, which pass each call on to the ad
     * networks' lifecycle listeners.
     */
    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onBackPressed(Activity activity) {
        Log.i(TAG, "onBackPressed");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }
}
