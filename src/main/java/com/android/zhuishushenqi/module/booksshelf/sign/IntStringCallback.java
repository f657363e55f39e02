/*
 * A Kotlin two-argument callback that ignores its Integer and String and returns null.
 */
package com.android.zhuishushenqi.module.booksshelf.sign;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

class IntStringCallback implements Function2<Integer, String, Unit> {

    IntStringCallback() {
    }

    @Override
    public Unit invoke(Integer i, String s)
    {
        return null;
    }
}
