// Stand-in for how the MoPub SDK shows an ad: one plain full-screen dialog naming its ad unit.
package com.mopub.common;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

public class AdDialog {

    /** The Activity MoPub was initialised with. */
    static Activity activity;

    /**
     * Shows the ad on the given Activity, or on MoPub's, and reports its impression. A tap on it is
     * a click; closing it (back, or dismiss) ends it.
     */
    public static Dialog show(Activity owner, String adUnitId, String format, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(owner != null ? owner : activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView ad = new TextView(dialog.getContext());
        ad.setText(format + " ad " + adUnitId);
        ad.setOnClickListener(view -> onClick.run());
        dialog.setContentView(ad);
        dialog.setOnDismissListener(closed -> onClose.run());
        dialog.show();
        ImpressionsEmitter.send(adUnitId, new ImpressionData(adUnitId, format));
        return dialog;
    }
}
