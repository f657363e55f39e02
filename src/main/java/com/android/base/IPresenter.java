package com.android.base;

/**
 * Marks the presenters of the newer screens.
 */
public interface IPresenter {
}
