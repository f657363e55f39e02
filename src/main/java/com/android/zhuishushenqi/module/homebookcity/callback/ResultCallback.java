/*
 * Callback that hands back a book id string and an int position.
 */
package com.android.zhuishushenqi.module.homebookcity.callback;

public interface ResultCallback {
    void onResult(String bookId, int position);
}
