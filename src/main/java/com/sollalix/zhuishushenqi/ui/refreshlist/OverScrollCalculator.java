/*
 * Maps a drag distance to an offset that follows the drag up to range and then grows more slowly.
 */
package com.sollalix.zhuishushenqi.ui.refreshlist;

/**
 * 过度滚动距离的弹性算法
 */
public class OverScrollCalculator implements RefreshableMarker {

    /**
     * 根据拖动距离和范围计算带弹性的偏移量
     */
    public float elasticOffset(float progress, float range) {
        float y = Math.min(1.0f, Math.abs(progress / range));
        double tension = Math.max(0.0f, Math.min(Math.abs(progress) - range, range * 2.0f) / range) / 4.0f;
        double tensionSquared = Math.pow(tension, 2.0);
        // For example, range 100 and progress 200 give 100 + 75 = 175.
        return (int) (range * y + (float) (tension - tensionSquared) * 2.0f * range * 2.0f);
    }
}
