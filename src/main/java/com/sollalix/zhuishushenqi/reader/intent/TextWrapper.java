/*
 * Holds one public, mutable text string set by the constructor.
 */
package com.sollalix.zhuishushenqi.reader.intent;

public class TextWrapper {

    public String text ;

    public TextWrapper(String text) {
        this.text = text;
    }
}
