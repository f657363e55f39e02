/*
 * Holds one public, mutable text string set by the constructor.
 */
package com.sollalix.zhuishushenqi.reader.intent;

public class TextPayload {

    public String text ;

    public TextPayload(String text) {
        this.text = text;
    }
}
