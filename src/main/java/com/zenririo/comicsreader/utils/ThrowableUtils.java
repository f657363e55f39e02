package com.zenririo.comicsreader.utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/** The short code shown on a page that failed to load, by the kind of failure. */
public class ThrowableUtils {

    public static String getFailCode(Throwable throwable) {
        if (throwable == null) {
            return "0";
        }
        if (throwable instanceof UnknownHostException) {
            return "1";
        }
        if (throwable instanceof SocketTimeoutException) {
            return "2";
        }
        if (throwable instanceof FileNotFoundException) {
            return "3";
        }
        if (throwable instanceof IOException) {
            return "4";
        }
        if (throwable instanceof OutOfMemoryError) {
            return "5";
        }
        return "9";
    }
}
