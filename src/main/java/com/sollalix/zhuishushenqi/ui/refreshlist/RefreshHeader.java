package com.sollalix.zhuishushenqi.ui.refreshlist;

/**
 * 刷新header接口
 *
 */
public interface RefreshHeader {

    /** 显示下拉刷新提示 */
    public void setPullHint();

    /** 显示松手刷新提示 */
    public void setReleaseHint();

    /** 下拉过程中的回调
     * @param currentY 总下拉距离
     */
    public void onPull(float currentY, float deltaY);

    /** 进入刷新状态 */
    public void startRefresh();

    /** 刷新结束. */
    public void endRefresh();

    /** 复位header */
    public void reset();
}
