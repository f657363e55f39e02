package com.peltario.txtreader.lib.Exception;

/**
 * Why a chapter could not be shown.
 */
public enum ErrorCode {
    FILE_NOT_EXIST,
    BOOK_LOAD_FAIL
}
