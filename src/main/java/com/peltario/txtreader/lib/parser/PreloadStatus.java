package com.peltario.txtreader.lib.parser;

/**
 * Progress of a neighbour chapter's pagination, reported by ChapterPreloadTask.
 */
public enum PreloadStatus {
    PRELOAD_START,
    PRELOAD_SUCCESS,
    PRELOAD_FAIL
}
