package com.sollalix.zhuishushenqi.module.ad;

/**
 * Per-screen tracker of a direct video ad; the play screen creates one for its lifetime.
 */
public class VideoAdTracker {
}
