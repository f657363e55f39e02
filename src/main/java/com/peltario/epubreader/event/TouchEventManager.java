package com.peltario.epubreader.event;

import com.peltario.epubreader.view.BookView;
import com.sdk.EpubReaderManager;

import net.nightwhistler.htmlspanner.ui.BLTextView;

/**
 * Turns finger events on the page into reader actions: a tap on the left or right third turns
 * the page, a tap in the middle opens the menu, a drag turns the page by hand.
 */
public class TouchEventManager {
    private static final int ANIMATION_SPEED = 15;

    private final ZLViewWidget mWidget;
    private final EpubReaderManager.AppDeployIF mAppDeployIF;
    private BLTextView mBlTextView;
    private int mWidth;
    private int mHeight;

    public TouchEventManager(ZLViewWidget widget, EpubReaderManager.AppDeployIF appDeployIF) {
        mWidget = widget;
        mAppDeployIF = appDeployIF;
    }

    public void setBLTextView(BLTextView blTextView, BookView bookView, int verticalMargin, int horizontalMargin, int width, int height) {
        mBlTextView = blTextView;
        mWidth = width;
        mHeight = height;
    }

    /** Whether there is a page of this chapter in that direction. */
    public boolean canScroll(BLViewEnums.PageIndex pageIndex) {
        return mBlTextView != null && mBlTextView.canScroll(pageIndex);
    }

    public boolean isDoubleTapSupported() {
        return false;
    }

    public void onFingerSingleTap(int x, int y) {
        if (mWidth <= 0 || (x > mWidth / 3 && x < mWidth * 2 / 3)) {
            mWidget.popSettingMenu();
        } else if (x <= mWidth / 3) {
            mWidget.startAnimatedScrolling(BLViewEnums.PageIndex.previous, x, y, BLViewEnums.Direction.rightToLeft, ANIMATION_SPEED);
        } else {
            mWidget.startAnimatedScrolling(BLViewEnums.PageIndex.next, x, y, BLViewEnums.Direction.rightToLeft, ANIMATION_SPEED);
        }
    }

    public void onFingerDoubleTap(int x, int y) {
        onFingerSingleTap(x, y);
    }

    public void onFingerPress(int x, int y) {
        mWidget.startManualScrolling(x, y, BLViewEnums.Direction.rightToLeft);
    }

    public void onFingerMove(int x, int y) {
        mWidget.scrollManuallyTo(x, y);
    }

    public void onFingerRelease(int x, int y) {
        mWidget.startAnimatedScrolling(x, y, ANIMATION_SPEED);
    }

    public boolean onFingerLongPress(int x, int y) {
        return false;
    }

    public void onFingerMoveAfterLongPress(int x, int y) {
    }

    public void onFingerReleaseAfterLongPress(int x, int y) {
    }

    public void onFingerEventCancelled() {
    }
}
