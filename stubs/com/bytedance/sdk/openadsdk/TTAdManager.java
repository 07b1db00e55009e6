// Stand-in for the ad SDK: creates ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import java.util.Collections;

public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new Loader(context);
    }

    /**
     * Loads here always succeed with a placeholder, posted to the main looper; onError and
     * onTimeout never fire, unlike the SDK, which fetches ads over the network and can fail.
     */
    private static final class Loader implements TTAdNative {
        private final Context context;

        Loader(Context context) {
            this.context = context;
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            TTNativeExpressAd ad = new TTNativeExpressAd(AdStub.placeholder(context), slot.width, slot.height);
            AdStub.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(ad)));
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            TTRewardVideoAd ad = new TTRewardVideoAd(AdStub.placeholder(context));
            AdStub.post(() -> {
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            });
        }

        @Override
        public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
            TTSplashAd ad = new TTSplashAd(AdStub.placeholder(context));
            AdStub.post(() -> listener.onSplashAdLoad(ad));
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(AdStub.placeholder(context));
            AdStub.post(() -> {
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            });
        }
    }
}
