package com.zenririo.comicsreader.reader.setting;

/** How a page image fills the screen in view-pager mode. */
public enum ScaleType {
    FIT_CENTER, FIT_XY
}
