/*
 * Carries one text string, fixed at construction as no setter exists.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.holder;

public class TextHolder {

    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
