// Stand-in for the MoPub SDK's rewarded ads: no ad server; every ad unit but the empty id is served.
package com.mopub.mobileads;

import com.mopub.common.AdDialog;
import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {

    private static final Set<String> readyAdUnitIds = new HashSet<>();
    private static MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(String adUnitId) {
        if (adUnitId.isEmpty()) {
            listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
        } else {
            readyAdUnitIds.add(adUnitId);
            listener.onRewardedVideoLoadSuccess(adUnitId);
        }
    }

    /** A ready ad is used up by showing it. */
    public static void showRewardedVideo(String adUnitId) {
        if (!readyAdUnitIds.remove(adUnitId)) {
            listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
            return;
        }
        listener.onRewardedVideoStarted(adUnitId);
        AdDialog.show(null, adUnitId, "Rewarded Video", () -> listener.onRewardedVideoClicked(adUnitId), () -> {
            listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward("reward", 1));
            listener.onRewardedVideoClosed(adUnitId);
        });
    }
}
