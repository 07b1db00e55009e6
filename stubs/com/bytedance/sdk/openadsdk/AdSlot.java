// Stand-in for the ad SDK: ad request settings; only the accepted size is kept.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    final float width;
    final float height;

    private AdSlot(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static final class Builder {
        private float width;
        private float height;

        /**
         * Here each setter but setExpressViewAcceptedSize ignores its argument; the SDK builder
         * stores these settings in the slot it builds.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(width, height);
        }
    }
}
