/*
 * Holds fixed lists of relative folder paths, none starting with a slash, that local-book code can
 * scan for downloaded files: a main list, a shorter fallback list ending in
 * AppConstants.externalRoot, and an extra list that starts empty and other code may replace.
 */
package com.android.zhuishushenqi.module.localbook.paths;

import com.sollalix.zhuishushenqi.AppConstants;

/**
 * 预设下载目录列表
 */
public class DownloadPaths {

    /**
     * Twenty entries, kept in the order written; the last QQ receive folder also appears in
     * fallbackPaths.
     */
    public static final String[] downloadPaths = {
            "Android/data/com.baidu.searchbox/files/downloads",
            "BaiduBox/downloads",
            "baidu/searchbox/downloads",
            "UCDownloads",
            "下载",
            "Android/data/com.chrome.dev/Download/browser/files/download",
            "Android/data/com.chrome/Download/browser/files/download",
            "QQBrowser",
            "Quark/Download",
            "360Browser/download",
            "360Download",
            "colorOs/browser/download",
            "downloads",
            "download",
            "huaihuaimao/download/ebook",
            "DingTalk",
            "tencent/micromsg/Download",
            "Android/data/com.tencent.mm/MicroMsg/Download",
            "Tencent/QQfile_recv",
            "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"
    };

    public static final String[] fallbackPaths = {
            "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv",
            "tencent/qqfile_recv",
            "tencent/micromsg/download",
            "android/data/com.tencent.mm/micromsg/download",
            AppConstants.externalRoot
    };

    /**
     * Not final, so it can be reassigned; until then it has zero entries.
     */
    public static String[] extraPaths = new String[0];
}
