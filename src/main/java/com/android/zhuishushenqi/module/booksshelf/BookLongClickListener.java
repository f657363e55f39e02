package com.android.zhuishushenqi.module.booksshelf;

import android.view.View;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the menu of a book row: pin, detail, follow updates, cache the whole book, delete and batch edit. Epub and picture books have no cache entry. The labels follow the order BookShelfMenuPresenter reads for this row type.
 */
@NBSInstrumented
class BookLongClickListener implements View.OnLongClickListener {
    final BookshelfAdapter adapter;
    final ShelfItem item;
    final int position;

    BookLongClickListener(BookshelfAdapter adapter, ShelfItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        NBSActionInstrumentation.onLongClickEventEnter(v, this);
        String top = item.isTop() ? "取消置顶" : "置顶";
        String[] actions;
        if (item.isPicture() || (item.getReadRecord() != null && "epub".equals(item.getReadRecord().getContentType()))) {
            actions = new String[]{top, "书籍详情", "养肥", "删除", "批量管理"};
        } else {
            actions = new String[]{top, "书籍详情", "养肥", "缓存全本", "删除", "批量管理"};
        }
        BookshelfAdapter.showActionDialog(adapter, actions, item, position);
        NBSActionInstrumentation.onLongClickEventExit();
        return true;
    }
}
