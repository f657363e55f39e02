package com.android.zhuishushenqi.module.booksshelf;

import android.view.View;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the menu of an audio row: pin, delete and batch edit. The labels follow the order BookShelfMenuPresenter reads for this row type.
 */
@NBSInstrumented
class AudioLongClickListener implements View.OnLongClickListener {
    final BookshelfAdapter adapter;
    final ShelfItem item;
    final int position;

    AudioLongClickListener(BookshelfAdapter adapter, ShelfItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        NBSActionInstrumentation.onLongClickEventEnter(v, this);
        String[] actions = new String[]{item.isTop() ? "取消置顶" : "置顶", "删除", "批量管理"};
        BookshelfAdapter.showActionDialog(adapter, actions, item, position);
        NBSActionInstrumentation.onLongClickEventExit();
        return true;
    }
}
