/*
 * Its constructor accepts a string, but the class has no fields.
 */
package com.sollalix.zhuishushenqi.pay.ydmm.monthly.event;

public class TextToken {

    public TextToken(String text) {

    }
}
