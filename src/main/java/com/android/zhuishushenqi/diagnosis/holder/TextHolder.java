/*
 * Holds one string, fixed at construction and read back through getText.
 */
package com.android.zhuishushenqi.diagnosis.holder;

public class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
