/*
 * Declares an empty ClickCallback implementation that adds no behavior.
 */
package com.android.zhuishushenqi.booklist2;

import com.android.zhuishushenqi.base.callback.ClickCallback;

public class ClickCallbackImpl implements ClickCallback {

}
