/*
 * Carries one int count, fixed at construction as no setter exists.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.holder;

public class CountHolder {

    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

}
