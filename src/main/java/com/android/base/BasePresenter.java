package com.android.base;

/**
 * A presenter is attached to its view when the screen is set up and detached when it goes away.
 */
public interface BasePresenter<T> {
    void attachView(T view);

    void detach();
}
