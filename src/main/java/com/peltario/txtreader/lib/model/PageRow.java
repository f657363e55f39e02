/*
 * Holds one row of a page layout: its bounds, its offset range and its elements.
 */
package com.peltario.txtreader.lib.model;

import android.graphics.Rect;

import java.util.List;

public class PageRow {
    public Rect bounds;

    public long startOffset;
    public long endOffset;

    public List<PageElement> elements;
}
