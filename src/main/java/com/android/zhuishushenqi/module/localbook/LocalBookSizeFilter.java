/*
 * File filter with the same file rules as LocalBookBasicFilter but a stricter directory rule. A
 * folder is rejected when its lowercased path contains any entry from a fixed list of app data and
 * system folder fragments, or any of the media words also used by isNotMediaDir. The minimum text
 * file size is read from preferences once per filter instance.
 */
package com.android.zhuishushenqi.module.localbook;

import com.android.zhuishushenqi.module.localbook.rule.LocalBookRuleFactory$SizeRuleItem;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;

import java.io.File;
import java.io.FileFilter;

class LocalBookSizeFilter implements FileFilter {

    long minSize = SessionPrefs.getInstance()
            .getLong("KEY_CONDITION_SORT_SIZE", LocalBookRuleFactory$SizeRuleItem.ITEM_100K.getSize());

    @Override
    public boolean accept(final File file) {
        // Starts false, so a file that is neither a text file nor an accepted archive is rejected.
        boolean result = false;
        if (file.isFile()) {
            if (BookFileUtils.isTxtFile(file)) {
                result = BookFileUtils.isBookCandidate(file, minSize);
            } else if (BookFileUtils.isOtherBookFormat(file) || BookFileUtils.isZipFile(file)) {
                result = BookFileUtils.isSizeInRange(file) && BookFileUtils.hasMatchingSiblingDir(file);
            }
        } else {
            // Lowercasing makes this check case-insensitive, unlike isNotMediaDir. Each fragment
            // matches anywhere in the path: "/sdcard/Blog" becomes "/sdcard/blog" and is rejected
            // for containing "log". Any folder below a rejected folder is rejected too, because
            // its path still holds the fragment.
            final String path = file.getPath().toLowerCase();
            result = !path.contains(".system")
                    && !path.contains("com.sankuai.meituan")
                    && !path.contains("com.dianping.v1")
                    && !path.contains("com.tencent.tmgp.wepop")
                    && !path.contains("tv.danmaku.bili")
                    && !path.contains("com.tmall.wireless")
                    && !path.contains("com.ss.android")
                    && !path.contains("com.heytap.market")
                    && !path.contains("com.tencent.karaoke")
                    && !path.contains("com.eg.android.alipaygphone")
                    && !path.contains("com.alibaba.android.rimet")
                    && !path.contains("com.tencent.qqlive")
                    && !path.contains("com.oppo.market")
                    && !path.contains("com.nearme.instant.platform")
                    && !path.contains("com.hunantv.imgo.activity")
                    && !path.contains("/micromsg")
                    && !path.contains("com.tencent.mobileqq")
                    && !path.contains("tencent/mobileqq")
                    && !path.contains("mobileqq/chatpic/chatthumb")
                    && !path.contains("system_background/resource")
                    && !path.contains("com.broccoli.ba")
                    && !path.contains("com.gedoor.monkeybook")
                    && !path.contains("com.sdu.didi.psnger")
                    && !path.contains("qqbrowser/.novels")
                    && !path.contains("tbs/file_locks")
                    && !path.contains("tencent/tassistant")
                    && !path.contains("com.tencent.news")
                    && !path.contains("com.tencent.mm")
                    && !path.contains("/tencent")
                    && !path.contains("sina")
                    && !path.contains("gifshow")
                    && !path.contains("baidunetdisk")
                    && !path.contains("alipay")
                    && !path.contains("coloros")
                    && !path.contains("image")
                    && !path.contains("log")
                    && !path.contains("video")
                    && !path.contains("voice")
                    && !path.contains("audio")
                    && !path.contains("picture")
                    && !path.contains("camera")
                    && !path.contains("thumb")
                    && !path.endsWith("/imgs");
        }
        return result;
    }
}
