/*
 * Pairs a text colour resource and a background colour resource with a numeric theme id; the
 * no-argument constructor leaves all three at zero.
 */
package com.peltario.txtreader.lib.model;

import androidx.annotation.ColorRes;

public class ReaderTheme {

    @ColorRes
    public int textColorRes;

    @ColorRes
    public int backgroundColorRes;

    public int themeId;

    public ReaderTheme() { }
    public ReaderTheme(@ColorRes int textColorRes, @ColorRes int backgroundColorRes, int themeId) {
        super();
        this.textColorRes = textColorRes;
        this.backgroundColorRes = backgroundColorRes;
        this.themeId = themeId;
    }

}
