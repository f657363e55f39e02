package com.peltario.txtreader.lib.reader;

/**
 * Load status of a chapter, reported to the reader activity through onChapterStatusChanged.
 */
public enum Status {
    START,
    SUCCESS,
    FAIL
}
