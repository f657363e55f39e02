/*
 * Turns a tap on the reader screen into one of three actions, chosen by where it lands: unlocking
 * pages, locking pages or opening the reader menu. The regions depend on the page style: three
 * horizontal bands for vertical scrolling, and otherwise a left and top area, a centre area and a
 * right and bottom area. showMenu builds and attaches a new menu view on each call and keeps it in
 * menuView, which isMenuHidden and hideMenu then use.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.peltario.txtreader.lib.reader.ReaderCallback;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.widget.MenuLayoutReaderView;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.settings.PageStyle;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import app.info.AppInfoHolder;

public class ReaderTouchHandler {

    ReaderNewActivity activity;
    /**
     * Null until showMenu runs; after that it holds the most recently shown menu.
     */
    private MenuLayoutReaderView menuView;
    private ReaderCallback readerPresenter;

    public ReaderTouchHandler(ReaderNewActivity activity, ReaderCallback callback) {
        this.activity = activity;
        this.readerPresenter = callback;
    }

    public boolean isMenuHidden() {
        // A menu that was built but later removed from its parent also counts as hidden.
        return menuView == null || menuView != null && menuView.getParent() == null;
    }

    public boolean handleTouch(MotionEvent event) {

        // Raw coordinates are relative to the whole screen, which matches the screen sizes used
        // below to split the regions.
        float x = event.getRawX();
        float y = event.getRawY();

        // 阅读器配置没有初始化成功
        if (activity.readerController.settings == null) {
            return false;
        }

        final ReaderSettings settings = activity.readerController.settings;

        if (settings.getPageStyle() == PageStyle.SCROLL_VERTICAL) {
            // Despite its name, this holds a third of the screen height. On a 1920 px screen the
            // bands are below 640, between 640 and 1280, and above 1280. A tap at exactly 640 or
            // 1280 matches no branch and does nothing.
            final int screenHeight = CommonUtils.getScreenHeight(activity) / 3;
            if (y < screenHeight) {
                if (activity.readerView != null) {
                    activity.readerView.unlockPages();
                }
            } else if (y > screenHeight && y < screenHeight * 2) {
                showMenu();
            } else if (y > screenHeight * 2) {
                if (activity.readerView != null) {
                    activity.readerView.lockPages();
                }
            }
        } else {
            final int screenWidth = CommonUtils.getScreenWidth(activity);
            final int screenHeight = CommonUtils.getScreenHeight(activity);

            // Integer division sets the bounds. On a 1080 by 1920 screen this region is x below
            // 720 with y below 480, or any x below 360. A tap at (500, 100) lands here, while a
            // tap at (500, 1000) falls through to the menu check.
            if (x < screenWidth / 3 * 2 && y < screenHeight / 4
                || x < screenWidth / 3) {
                // 左侧及上方区域：翻页方向由点击翻页设置决定
                if (activity.readerView != null) {
                    String[] pageAnimationNames = ReaderSettingsController.pageAnimationNames;
                    // With flip_on_screen_click on, a tap in the left region locks pages just like
                    // one on the right; otherwise it unlocks them.
                    if (ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(),
                        "flip_on_screen_click", false)) {
                        activity.readerView.lockPages();
                    } else {
                        activity.readerView.unlockPages();
                    }
                }

            } else if (x > screenWidth / 3 && x < screenWidth / 3 * 2 && y > screenHeight / 4
                && y < screenHeight / 4 * 3) {
                showMenu();
            }
            // 右侧及下方区域
            else if (x > screenWidth / 3 && y > screenHeight / 4 * 3
                || x > screenWidth / 3 * 2) {
                if (activity.readerView != null) {
                    activity.readerView.lockPages();
                }
            }
        }
        // Returns false for every region, including the ones that acted on the tap.
        return false;
    }

    public MenuLayoutReaderView showMenu() {
        final ReaderNewActivity mActivity = activity;
        final ViewGroup rootLayout = activity.rootLayout;
        MenuLayoutReaderView menuLayout = new MenuLayoutReaderView(rootLayout.getContext(),
            mActivity.intentBookInfo.bookId,
            mActivity.intentBookInfo.bookTitle);
        rootLayout.addView(menuLayout);
        menuLayout.setTitle(mActivity.intentBookInfo.bookTitle);
        // 设置话题评论数
        menuLayout.setTopicCount(ReaderManager.getInstance().getTopicCount());
        // 菜单配置
        if (activity.intentBookInfo.isRandomUser()) {
            menuLayout.setMenuStyle(2);
        } else {
            // When isRandomUser() is true, style 2 is chosen before this line. Otherwise mode 15
            // gets style 3, local books get 1 and all other books get 0.
            int menuStyle = mActivity.intentBookInfo.mode != 15
                ? (activity.isLocalBook ? 1 : 0) : 3;
            menuLayout.setMenuStyle(menuStyle);
        }
        menuLayout.setListener(readerPresenter);

        // Each call adds a fresh view to rootLayout, and only the latest one is tracked here.
        this.menuView = menuLayout;
        return this.menuView;
    }

    public void hideMenu() {
        // Does nothing if no menu has been shown yet.
        if (menuView != null) {
            menuView.hideMenu();
        }
    }

}
