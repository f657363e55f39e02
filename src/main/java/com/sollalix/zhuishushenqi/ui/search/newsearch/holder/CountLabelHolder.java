/*
 * Pairs an int count with a String label, both set only by the constructor and read through
 * getters.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.holder;

public class CountLabelHolder {

    private int count;
    private String label;

    public CountLabelHolder(int count, String label) {
        this.count = count;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

}
