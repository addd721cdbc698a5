// Stand-in for the cocos2d-x engine's Activity: there is no GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        // Runs the runnable at once on the caller's thread, unlike cocos2d-x, which queues it for
        // the GL thread.
        runnable.run();
    }
}
