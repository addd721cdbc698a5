// Stand-in for the MoPub SDK's impression listener.
package com.mopub.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImpressionListener {

    void onImpression(@NonNull String adUnitId, @Nullable ImpressionData impressionData);
}
