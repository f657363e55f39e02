package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.MotionEvent;

import com.zenririo.comicsreader.manager.ComicsReaderManager;

/**
 * A tap in the middle third of the screen opens or closes the menu; a tap before it turns to the
 * previous page, a tap after it to the next page (left/right in page mode, top/bottom in the
 * portrait list).
 */
class ReaderTouchHandler implements TouchHandler {
    private final CartoonReaderActivity activity;
    private final ComicsReaderManager readerManager;
    private final MenuLayout menuLayout;

    ReaderTouchHandler(CartoonReaderActivity activity, ComicsReaderManager readerManager, MenuLayout menuLayout) {
        this.activity = activity;
        this.readerManager = readerManager;
        this.menuLayout = menuLayout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        float x = event.getX();
        float y = event.getY();
        boolean before = x < width / 3f || (x <= width * 2 / 3f && y < height / 3f);
        boolean after = x > width * 2 / 3f || (x >= width / 3f && y > height * 2 / 3f);
        if (before) {
            readerManager.onPreviousPager();
        } else if (after) {
            readerManager.onNextPager();
        } else {
            menuLayout.toggleMenu();
        }
        return true;
    }
}
