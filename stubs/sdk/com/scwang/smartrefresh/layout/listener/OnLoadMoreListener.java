// Replacement for SmartRefreshLayout 1.x (not served): the pull-up load-more callback (the app only clears it).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
