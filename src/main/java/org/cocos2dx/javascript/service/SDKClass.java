/*
 * Every hook is empty, so a subclass overrides only the steps it uses, and its super call does
 * nothing.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;

/**
 * Base of the game's SDK integrations. SDKWrapper hands each of them init and the Activity's
 * lifecycle calls; a subclass overrides what it needs and calls super.
 */
public class SDKClass {

    public void init(Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onBackPressed() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }
}
