package com.android.zhuishushenqi.floatingbanner;

// Marker type for the package-visible WindowBannerHost constructor.
class FloatingBannerUtil {

}
