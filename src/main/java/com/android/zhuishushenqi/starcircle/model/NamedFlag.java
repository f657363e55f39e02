/*
 * Pairs a name with a checked flag. Both are fixed at construction and exposed only through
 * getters, with no setters.
 */
package com.android.zhuishushenqi.starcircle.model;

public class NamedFlag {
    private String name;
    private boolean checked;
    public NamedFlag(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

}
