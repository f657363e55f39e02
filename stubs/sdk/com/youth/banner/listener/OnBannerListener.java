// Replacement for youth banner 1.x (not served): told which page of the banner was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
