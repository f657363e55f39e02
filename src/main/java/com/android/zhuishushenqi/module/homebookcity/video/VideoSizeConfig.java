package com.android.zhuishushenqi.module.homebookcity.video;

import app.info.AppInfoHolder;

import cn.jzvd.Utils;

public class VideoSizeConfig {
    public static int videoHeight;

    // Height of a 16:9 video spanning the screen width minus 36dp, plus 2dp
    static {
        // Runs once at class load, so videoHeight stays fixed for the process.
        int titleH = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 36);
        int marginV = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 2);
        double maxHeight = (double) Utils.getScreenWidth(AppInfoHolder.getInstance().getContext()) - titleH;
        double widthByHeight = 16.0 / 9;
        // Example: if Utils.getScreenWidth gives 1080 and titleH is 108, 972 / 1.777… = 546.75, truncated to 546,
        // then marginV is added.
        videoHeight =  (int)(maxHeight / widthByHeight) + marginV;
        int screenW = Utils.getScreenWidth(AppInfoHolder.getInstance().getContext());
    }
}
