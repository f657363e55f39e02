/*
 * Carries one name string, fixed at construction as no setter exists.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.holder;

public class NameHolder {

    private String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
