package com.zenririo.comicsreader.reader.setting;

public enum ChapterMode {
    NEXT_CHAPTER, PREV_CHAPTER
}
