// Stand-in for the ad SDK: splash ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public final class TTSplashAd {
    public static final int SPLASH_AD_TIME_MS = 3000;

    private final View view;
    private TTAppDownloadListener downloadListener;

    TTSplashAd(View view) {
        this.view = view;
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return 3;
    }

    /**
     * In this stub, setting the listener alone starts onAdShow and the 3 s onAdTimeOver; the SDK
     * waits for display.
     */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        AdStub.post(() -> listener.onAdShow(view, 3));
        AdStub.postDelayed(listener::onAdTimeOver, SPLASH_AD_TIME_MS);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
