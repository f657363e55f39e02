/*
 * Holds the book-city cache directory path, which is built by appending a fixed relative folder to
 * AppConstants.appRoot when the class loads.
 */
package com.android.zhuishushenqi.module.homebookcity;

import cn.jzvd.Utils;

import com.sollalix.zhuishushenqi.AppConstants;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import app.util.AppUtils;

/**
 * 缓存路径设置表
 */
public class BookCityCacheConfig {

    public static String cachePath = AppUtils.appendTwoStrings(new StringBuilder(), AppConstants.appRoot, "/MineNoShenQiAdFree/Cache/BookCityCache/");

    static {
        // This static block runs on first use of the class and reads resources from
        // AppInfoHolder's context, so that context must already be set.
        AppInfoHolder.getInstance().getContext().getResources().getDimension(R.dimen.bookcity_top_banner_height);
        Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 20.0F);
    }
}
