/*
 * Holds one public, mutable text string set by the constructor.
 */
package com.sollalix.zhuishushenqi.reader.intent;

public class TextCarrier {

    public String text ;

    public TextCarrier(String text) {
        this.text = text;
    }
}
