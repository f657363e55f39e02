package com.android.base;

/**
 * The view side of a presenter: every screen reports load errors through these two calls.
 */
public interface BaseView {
    void showErrorMsg(int code, String msg);

    void showErrorMsg(String msg);
}
