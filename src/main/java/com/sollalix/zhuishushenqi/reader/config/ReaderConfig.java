/*
 * Holds static reader help-page settings: a FAQ URL, built once when the class loads by appending
 * the app's short version name, plus version, section and language fields left at their defaults.
 */
package com.sollalix.zhuishushenqi.reader.config;

import app.util.AppUtils;

import com.sollalix.zhuishushenqi.util.AppHelper;

public class ReaderConfig {
    public static final String faqUrl = AppUtils.newBuilder("https://h5.novel.example/public/faq/index.html?platform=android&node=7bb08ca69fc44a67ba90c73be0f2b325&plversion=").append(AppHelper.getShortVersionName()).toString();
    public static int faqVersion;
    public static int faqSection;
    public static String faqLanguage;
}
