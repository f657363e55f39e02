package com.android.zhuishushenqi.module.reader.gold.reward;

import com.peltario.txtreader.lib.model.TxtPage;

/**
 * 赚金币处理类。
 */

public interface ReadingTrackerBase {
    /**
     * 翻页。
     */
    void onPageChange(String bookId, TxtPage page, boolean isActive);

    /**
     * 退出页面。
     */
    void onPagePause();

    /**
     * 打开书籍。
     */
    void onBookOpen(String bookId);

}
