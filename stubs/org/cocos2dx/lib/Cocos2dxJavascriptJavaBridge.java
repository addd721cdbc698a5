// Stand-in for the cocos2d-x JS engine's bridge: it logs each script, which is what the game receives.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJS";

    public static void evalString(String script) {
        // Logs the script instead of running it, unlike cocos2d-x's native evalString, which
        // evaluates it in the JS engine.
        Log.i(TAG, script);
    }
}
