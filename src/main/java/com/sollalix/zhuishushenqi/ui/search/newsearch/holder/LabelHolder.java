/*
 * Carries one label string, fixed at construction since no setter exists.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.holder;

public class LabelHolder {

    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
