// Stand-in for the MoPub SDK's consent manager: GDPR applies by the device's country.
package com.mopub.common.privacy;

import android.app.Activity;
import android.app.AlertDialog;

import com.mopub.mobileads.MoPubErrorCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PersonalInfoManager {

    /** EU, EEA and UK countries. */
    private static final List<String> GDPR_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "IS", "LI", "NO", "GB");

    private final Activity activity;
    private final List<ConsentStatusChangeListener> listeners = new ArrayList<>();
    private ConsentStatus status = ConsentStatus.UNKNOWN;

    public PersonalInfoManager(Activity activity) {
        this.activity = activity;
    }

    /** Null while the device's locale names no country. */
    public Boolean gdprApplies() {
        // Read from the locale on every call, unlike the MoPub SDK, which learns it from its ad
        // server.
        String country = Locale.getDefault().getCountry();
        return country.isEmpty() ? null : GDPR_COUNTRIES.contains(country);
    }

    public boolean shouldShowConsentDialog() {
        return Boolean.TRUE.equals(gdprApplies()) && status == ConsentStatus.UNKNOWN;
    }

    public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        listeners.add(listener);
    }

    public void loadConsentDialog(ConsentDialogListener listener) {
        if (shouldShowConsentDialog()) {
            listener.onConsentDialogLoaded();
        } else {
            listener.onConsentDialogLoadFailed(MoPubErrorCode.INTERNAL_ERROR);
        }
    }

    public void showConsentDialog() {
        // Shows a plain AlertDialog and returns nothing, unlike the MoPub SDK, which opens its own
        // consent screen and returns whether it did.
        new AlertDialog.Builder(activity)
                .setMessage("May personal information be used to choose the ads you see?")
                .setPositiveButton("Agree", (dialog, which) -> setStatus(ConsentStatus.EXPLICIT_YES))
                .setNegativeButton("Disagree", (dialog, which) -> setStatus(ConsentStatus.EXPLICIT_NO))
                .show();
    }

    private void setStatus(ConsentStatus newStatus) {
        ConsentStatus oldStatus = status;
        status = newStatus;
        for (ConsentStatusChangeListener listener : listeners) {
            listener.onConsentStateChange(oldStatus, newStatus, newStatus == ConsentStatus.EXPLICIT_YES);
        }
    }
}
