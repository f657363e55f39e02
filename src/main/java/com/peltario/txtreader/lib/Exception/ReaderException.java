package com.peltario.txtreader.lib.Exception;

/**
 * Carries the ErrorCode of a failed load, as its message, along with the FAIL status.
 */
public class ReaderException extends Exception {

    public ReaderException(ErrorCode errorCode) {
        super(errorCode != null ? errorCode.name() : null);
    }
}
