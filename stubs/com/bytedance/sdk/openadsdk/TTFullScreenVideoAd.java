// Stand-in for the ad SDK: full-screen video ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class TTFullScreenVideoAd {
    private final View view;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(View view) {
        this.view = view;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * A tap-to-close dialog replaces the video here, firing only onAdShow and onAdClose; the SDK
     * also reports video completion and skips.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        view.setOnClickListener(v -> {
            dialog.dismiss();
            AdStub.post(() -> {
                if (listener != null) {
                    listener.onAdClose();
                }
            });
        });
        dialog.show();
        AdStub.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
