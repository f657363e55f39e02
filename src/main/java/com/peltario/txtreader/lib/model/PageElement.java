/*
 * Holds one laid-out page element: its text offset, a highlight flag and three bounding
 * rectangles.
 */
package com.peltario.txtreader.lib.model;

import android.graphics.Rect;

public class PageElement {
    public long offset;
    public boolean highlighted=false;
    public Rect bounds;
    public Rect paddedBounds;
    public Rect contentBounds;

}
