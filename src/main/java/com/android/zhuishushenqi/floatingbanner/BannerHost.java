/*
 * Empty marker type; the manager casts its host to WindowBannerHost before every use.
 */
package com.android.zhuishushenqi.floatingbanner;

public interface BannerHost {
}
