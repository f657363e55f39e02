package com.zenririo.comicsreader.reader.setting;

public enum PagerMode {
    NEXT_PAGER, PREV_PAGER
}
