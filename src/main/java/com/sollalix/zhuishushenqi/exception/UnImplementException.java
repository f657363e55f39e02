package com.sollalix.zhuishushenqi.exception;

/**
 * Thrown when a link names a target this version of the app cannot open.
 */
public class UnImplementException extends RuntimeException {

    public UnImplementException(String message) {
        super(message);
    }
}
