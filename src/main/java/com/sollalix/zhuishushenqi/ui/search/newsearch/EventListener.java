/*
 * Callback for an event with any number of untyped arguments, or a failure message.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch;

public interface EventListener {

    void onEvent(Object... args);

    void onFailure(String msg);

}
