/*
 * Declares an empty EventCallback implementation that adds no behavior.
 */
package com.android.zhuishushenqi.booklist2;

import com.android.zhuishushenqi.base.callback.EventCallback;

public class EventCallbackImpl implements EventCallback {

}
