/*
 * Declares an empty DataCallback implementation that adds no behavior.
 */
package com.android.zhuishushenqi.booklist2;

import com.android.zhuishushenqi.base.callback.DataCallback;

public class DataCallbackImpl implements DataCallback {

}
