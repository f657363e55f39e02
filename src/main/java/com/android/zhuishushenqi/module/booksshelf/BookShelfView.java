/*
 * Contract a bookshelf screen implements so the code driving it can push shelf items and a
 * recommended ad item, report refresh results, switch edit mode and trigger a sync.
 */
package com.android.zhuishushenqi.module.booksshelf;

import com.android.base.BaseView;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.android.zhuishushenqi.module.booksshelf.recommend.BookRecommendItem;

import java.util.List;

public interface BookShelfView extends BaseView {
    
    /**
     * 显示书架上的书
     */
    void showBooks(List<ShelfItem> list);

    /**
     * 显示广告信息
     */
    void showAdData(BookRecommendItem t);

    /**
     * 书架刷新状态
     */
    void updateRefreshState(boolean isSuccess, boolean needBuild);

    /**
     * 进入，退出编辑状态
     */
    void setEditMode(boolean editable);

    /**
     * 同步书架
     */
    void syncBooks(boolean isSilence);
}
