// Stand-in for the ad SDK: reward video ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

public final class TTRewardVideoAd {
    private final View view;
    private RewardAdInteractionListener listener;
    private RewardAdInteractionListener playAgainListener;

    TTRewardVideoAd(View view) {
        this.view = view;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
        this.playAgainListener = listener;
    }

    /**
     * Unlike the SDK, which plays a video first, this fires onAdShow, then at once completion, a
     * verified reward of 1 and onAdClose; the play-again listener never fires.
     */
    public void showRewardVideoAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
        AdStub.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        AdStub.post(() -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "reward", 0, "");
            }
            dialog.dismiss();
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}
