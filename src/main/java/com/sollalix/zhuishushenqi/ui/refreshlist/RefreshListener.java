package com.sollalix.zhuishushenqi.ui.refreshlist;

/**
 * <pre>
 *     desc   : 刷新事件回调
 * </pre>
 */
public interface RefreshListener {

    /** 加载数据 */
    void onLoadData();

    /** 下拉刷新 */
    void onRefresh();

    /** 上拉加载更多 */
    void onLoadMore();
}
