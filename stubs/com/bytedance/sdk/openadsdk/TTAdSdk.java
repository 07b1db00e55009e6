// Stand-in for the ad SDK: entry point.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    /**
     * Always calls success here; the SDK's init can call fail.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        AdStub.post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }
}
