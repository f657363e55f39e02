/*
 * Declares an empty public class with no fields or methods.
 */
package com.android.zhuishushenqi.module.booksshelf.sign;

public class SignPlaceholder {

}
