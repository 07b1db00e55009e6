// Stand-in for the ad SDK: banner ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public final class TTNativeExpressAd {
    private final View view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(View view, float width, float height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    public void setSlideIntervalTime(int intervalMs) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Rendering always succeeds here, reporting the slot's accepted size and a show; the SDK can
     * report onRenderFail.
     */
    public void render() {
        AdStub.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, width, height);
                listener.onAdShow(view, 1);
            }
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
