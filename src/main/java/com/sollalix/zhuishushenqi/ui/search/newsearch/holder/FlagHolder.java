/*
 * Carries one boolean flag, fixed at construction as no setter exists.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.holder;

public class FlagHolder {

    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

}
