package com.zenririo.comicsreader.reader.setting;

/** Paging one page at a time, or a scrolling list in portrait or landscape. */
public enum ReaderMode {
    MODE_VIEWPAGER, MODE_PORTRAIT_LIST, MODE_LAND_LIST
}
