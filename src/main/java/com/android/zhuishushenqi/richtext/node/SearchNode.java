/*
 * Rich-text node holding the search spans and the inside-link spans for its text, each in its own
 * list, both empty at start.
 */
package com.android.zhuishushenqi.richtext.node;

import com.sollalix.zhuishushenqi.model.rich.ZssqInsideLinkSpan;
import com.sollalix.zhuishushenqi.model.rich.ZssqSearchSpan;

import java.util.ArrayList;

public class SearchNode extends RichNode {

    public ArrayList<ZssqSearchSpan> searchSpans = new ArrayList<>();
    public ArrayList<ZssqInsideLinkSpan> insideLinkSpans = new ArrayList<>();
}
