package com.peltario.epubreader.event;

/**
 * The page view as the touch handling drives it: drags, page-turn animations, repaint and the
 * settings menu.
 */
public interface ZLViewWidget {
    void reset();

    void repaint();

    void startManualScrolling(int x, int y, BLViewEnums.Direction direction);

    void scrollManuallyTo(int x, int y);

    void startAnimatedScrolling(BLViewEnums.PageIndex pageIndex, int x, int y, BLViewEnums.Direction direction, int speed);

    void startAnimatedScrolling(BLViewEnums.PageIndex pageIndex, BLViewEnums.Direction direction, int speed);

    void startAnimatedScrolling(int x, int y, int speed);

    void setScreenBrightness(int percent);

    int getScreenBrightness();

    void popSettingMenu();
}
