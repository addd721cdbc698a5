// Stand-in for the ironSource SDK: no ad network; it logs that it started.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.util.Log;

public class IronSource {

    public static void initISDemandOnly(Context context, String appKey) {
        Log.i("IronSource", "initISDemandOnly appKey=" + appKey);
    }
}
