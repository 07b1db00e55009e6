// Stand-in for the ad SDK: constants.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int TITLE_BAR_THEME_DARK = 1;
    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
