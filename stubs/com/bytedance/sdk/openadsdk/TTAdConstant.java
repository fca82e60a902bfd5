// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): constants the callers pass.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;

    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
