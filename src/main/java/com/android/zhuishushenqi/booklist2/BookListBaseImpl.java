/*
 * Declares an empty ActivityCallback implementation that adds no behavior.
 */
package com.android.zhuishushenqi.booklist2;

import com.android.zhuishushenqi.base.callback.ActivityCallback;

public class BookListBaseImpl implements ActivityCallback {

}
