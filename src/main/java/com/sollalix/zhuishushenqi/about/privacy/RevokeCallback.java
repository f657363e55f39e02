package com.sollalix.zhuishushenqi.about.privacy;

/**
 * 关闭个性化推荐时使用的回调
 */
public interface RevokeCallback {
}
