/*
 * Relays each lifecycle step of the cocos2d-x Activity to SDKWrapper, which hands it to
 * MoPubHelper. onCreate must run first, because SDKWrapper picks up its SDK class only in init.
 * Each override calls super before the SDK except onBackPressed, where the SDK hears first.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's Activity: it starts the SDKs through SDKWrapper and hands them its lifecycle.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the Activity is already created when the SDKs are started
        // on it.
        SDKWrapper.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        // Comes before super, whose default handling finishes the Activity, so the SDK hears of
        // the back press while the Activity still runs.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
    }
}
