/*
 * Declares a single argument-free onComplete notification.
 */
package com.zenreren.articlesdk.callback;

public interface Callback {
    void onComplete();
}
