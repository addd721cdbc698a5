// Stand-in for the MoPub SDK's consent listener.
package com.mopub.common.privacy;

import androidx.annotation.NonNull;

public interface ConsentStatusChangeListener {

    void onConsentStateChange(@NonNull ConsentStatus oldConsentStatus, @NonNull ConsentStatus newConsentStatus,
                              boolean canCollectPersonalInformation);
}
