package com.sdk;

/**
 * Why the EPUB engine could not open or lay out a chapter file. The code tells the failure apart
 * (3: the file or chapter could not be read, 4: out of memory).
 */
public class EpubReaderException extends Exception {
    private final int exceptionCode;

    public EpubReaderException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
