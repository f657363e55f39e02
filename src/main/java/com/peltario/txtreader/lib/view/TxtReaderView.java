/*
 * Hosts the reader's page view and routes touches for the horizontal page view. For each event it
 * picks an overlay (the failure container while loading, or the extra layout on a full-screen end
 * page) and the ad container, and feeds both the event. Otherwise LinearLayout dispatches
 * normally. A tap within the touch slop stops at the overlay or the ad if either consumes the up
 * event; a move beyond the slop notifies the reader callback. While attached it also listens for
 * battery broadcasts, and it passes size changes on to a vertical page view and to the manager.
 * readerView and viewManager must be set through their setters before a horizontal view gets
 * touches, because viewManager is read there without a null check.
 */
package com.peltario.txtreader.lib.view;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.reader.PageListener;
import com.peltario.txtreader.lib.reader.ProgressListener;
import com.peltario.txtreader.lib.reader.ReaderCallback;
import com.peltario.txtreader.lib.reader.ReaderManager;
import com.peltario.txtreader.lib.receiver.BatteryBroadcastReceiver;
import com.peltario.txtreader.lib.settings.PageStyle;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.peltario.txtreader.lib.view.horizontal.HorizontalPageView;
import com.peltario.txtreader.lib.view.vertical.VerticalPageView;

public class TxtReaderView extends LinearLayout {
    // 显示的页面视图
    public AbstractReaderView readerView;
    // 电量、时间等信息的广播接收器
    protected BatteryBroadcastReceiver batteryReceiver;
    // 系统电量、时间等信息的回调
    protected ProgressListener readerConfig;
    /**
     * Refreshed from viewManager.callback on every routed event and passed to checkTouchInPage.
     */
    private ReaderCallback touchListener;
    // 按下坐标
    private int downX, downY;
    /**
     * Device-scaled distance in pixels; movement at or below it on both axes counts as a tap.
     */
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    /**
     * Page captured at ACTION_DOWN, so the hit test after a drag uses the page the gesture started
     * on.
     */
    private TxtPage currentPage = null;
    private ReaderManager viewManager;
    private HorizontalPageView horizontalView;
    /**
     * Chosen again on every event, so a loading state that starts mid-gesture changes which view
     * gets the rest of it.
     */
    private ViewGroup overlayView = null;
    private ViewGroup adContainer;


    public TxtReaderView(Context context) {
        this(context, null);
    }

    public TxtReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TxtReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TxtPage getCurrentPage() {
        return readerView != null ? readerView.getCurrentPage() : null;
    }

    public TxtPage getPage(int index) {
        return readerView != null ? readerView.getPage(index) : null;
    }

    public ProgressListener getReaderConfig() {
        return readerConfig;
    }

    /**
     * Hit test: the event must lie strictly inside the page's left and right bounds and strictly
     * between top and bottom. With bounds top 100 and bottom 900, a touch at y 900 is outside. For
     * advert type 1, the visible rect of the view tagged fullscreen_adview replaces top and
     * bottom.
     */
    public boolean checkTouchInPage(TxtPage page, MotionEvent event, ReaderCallback callback) {
        if (page != null && page.bounds != null) {
            int top = page.bounds.top;
            int bottom = page.bounds.bottom;
            boolean inPage = false;
            if (readerView != null && readerView.settings != null) {
                inPage = true;
                // 全屏广告时以广告视图的可见范围为准
                if (readerView.settings.advertType == 1 && touchListener != null && adContainer != null) {
                    // viewManager is used here without a null check; the three size conversions
                    // below compute values that are not kept.
                    ReaderSettings readerSettings = viewManager.settings;
                    CommonUtils.spToPx(getContext(), readerSettings.topTitleTextSize);
                    CommonUtils.dpToPx(getContext(), readerSettings.topTitleMarginTop);
                    CommonUtils.dpToPx(getContext(), readerSettings.topTitleMarginBottom);
                    View adView = adContainer.findViewWithTag("fullscreen_adview");
                    if (adView != null) {
                        Rect adRect = new Rect();
                        adView.getGlobalVisibleRect(adRect);
                        top = adRect.top;
                        bottom = adRect.bottom;
                    }
                }
                if (!(event.getY() > top && event.getY() < bottom
                        && event.getX() > page.bounds.left && event.getX() < page.bounds.right)) {
                    inPage = false;
                }
            }
            // The callback is only touched by getClass, and callers ignore the result.
            if (inPage && callback != null) {
                callback.getClass();
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        horizontalView = (readerView != null && readerView instanceof HorizontalPageView) ?
                (HorizontalPageView) readerView : null;
        // No reader view, a vertical view, or auto-scroll mode all bypass the routing below and go
        // straight to normal dispatch.
        if (horizontalView == null || horizontalView.settings.getPageStyle() == PageStyle.AUTO_SCROLL) {
            return super.dispatchTouchEvent(ev);
        }

        // 获取当前页面
        TxtPage currentPage = horizontalView.getCurrentPage();

        // 确定哪些视图需要处理事件
        if (horizontalView.isLoading) {
            overlayView = horizontalView.failContainer;
        } else if (horizontalView.settings.isEndPageDiscuss() && currentPage != null && currentPage.isFullScreen) {
            // The extra layout gets events only when end-page discussion is on and the current
            // page is marked full-screen.
            overlayView = horizontalView.extraLayout;
        } else {
            overlayView = null;
        }

        // 获取广告容器
        adContainer = horizontalView.extraGroup;
        // viewManager must already be set here; there is no null check.
        touchListener = viewManager.callback;

        // Only down, move and up are routed; cancel and pointer actions go straight to super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 保存按下点
                this.currentPage = currentPage;
                // Coordinates are truncated to ints; the slop checks in move and up compare
                // against these values.
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // 先处理 overlay 视图
                if (overlayView != null) {
                    // The overlay and ad results are ignored on down, so the down also reaches the
                    // normal children through super.
                    overlayView.dispatchTouchEvent(ev);
                }
                // 再处理广告
                if (adContainer != null && currentPage != null && currentPage.bounds != null) {
                    adContainer.dispatchTouchEvent(ev);
                    checkTouchInPage(this.currentPage, ev, this.touchListener);
                }
                break;
            // Example: with touchSlop 16 and a down at (100,200), a move to (120,205) gives dx 20
            // > 16 and notifies. Every later move past the slop notifies again, not only the
            // first.
            case MotionEvent.ACTION_MOVE:
                // 检测是否超过了点沉默区域
                if (Math.abs(downX - ev.getX()) > touchSlop || Math.abs(downY - ev.getY()) > touchSlop) {
                    PageListener listener = viewManager.listener;
                    if (listener != null) {
                        // The page listener must be a ReaderNewActivity, or this cast throws.
                        ReaderNewActivity activity = (ReaderNewActivity) listener;
                        cn.jzvd.Utils.getReaderCallback().onReaderTouch(activity, currentPage, ev);
                    }
                }
                // 先让 overlay 和 广告 有机会处理事件
                if (overlayView != null) {
                    overlayView.dispatchTouchEvent(ev);
                }
                if (adContainer != null && currentPage != null && currentPage.bounds != null) {
                    adContainer.dispatchTouchEvent(ev);
                    checkTouchInPage(currentPage, ev, this.touchListener);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 检测是否超过了点沉默区域
                final float endX = ev.getX();
                final float endY = ev.getY();
                float disX = Math.abs(downX - endX);
                float disY = Math.abs(downY - endY);
                // Tap case: if the overlay consumes the up, it returns true and skips super, so
                // views behind it never see the up. The ad is tried only when the overlay did not
                // consume it.
                if (disX <= touchSlop && disY <= touchSlop) {
                    boolean handledByOverlay = overlayView != null && overlayView.dispatchTouchEvent(ev);
                    if (handledByOverlay) {
                        return true;
                    }
                    if (adContainer != null && currentPage != null && currentPage.bounds != null) {
                        boolean handledByAd = adContainer.dispatchTouchEvent(ev);
                        if (handledByAd) {
                            Log.d("jdoe======", "你点击了广告?????????????????========================");
                            return true;
                        }
                    }
                } else {
                    // Drag case: runs the hit test with the page saved at down, not the current
                    // one.
                    if (adContainer != null) {
                        checkTouchInPage(this.currentPage, ev, this.touchListener);
                    }
                }
                break;
        }

        // Every path that was not consumed above ends in the normal LinearLayout dispatch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 翻到下一页（点击右侧、音量下键、左滑广告）
     */
    public void lockPages() {
        if (readerView != null) {
            readerView.setAutoPaging(true);
        }
    }

    /**
     * 翻到上一页（点击左侧、音量上键、右滑广告）
     */
    public void unlockPages() {
        if (readerView != null) {
            readerView.setPaused(true);
        }
    }

    /**
     * 刷新当前页面
     */
    public void refreshCurrentPage() {
        if (readerView != null) {
            // Sets the same current page again through refreshPage, which calls setCurrentPage.
            TxtPage currentTxtPage = readerView.getCurrentPage();
            readerView.refreshPage(currentTxtPage);
        }
    }

    /**
     * 重置所有章节的分页结果
     */
    public void resetPages() {
        if (readerView != null) {
            readerView.resetPages();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 注册广播接收
        batteryReceiver = new BatteryBroadcastReceiver(this);
        // BATTERY_CHANGED is a sticky broadcast, so the receiver gets the latest state right after
        // registration. A new receiver is made on each attach.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        getContext().registerReceiver(batteryReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the receiver created by the matching attach, then drops the settings
        // listeners.
        getContext().unregisterReceiver(batteryReceiver);
        if ((readerView != null) && (readerView.settings != null))
            readerView.settings.clearListeners();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Only vertical views are sized here; horizontal views get their size from
        // BaseReaderView.onSizeChanged.
        if ((readerView != null) && ((readerView instanceof VerticalPageView))) {
            readerView.setViewSize(width, height);
        }

        if (viewManager != null) {
            viewManager.onReadProgress(width);
        }
    }

    public void setAbsViewLayout(AbstractReaderView abstractReaderView) {
        readerView = abstractReaderView;
    }

    public void setReaderViewManager(ReaderManager readerViewManager) {
        viewManager = readerViewManager;
    }

    public void setSystemInfoListener(ProgressListener readerConfig) {
        this.readerConfig = readerConfig;
    }
}
