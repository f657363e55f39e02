/*
 * Carries no data; an instance is meaningful only by its type.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.holder;

public class EmptyHolder {

    public EmptyHolder() {
    }
}
