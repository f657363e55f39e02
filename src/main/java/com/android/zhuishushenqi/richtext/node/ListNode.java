/*
 * Rich-text node that keeps its child nodes in an ordered list.
 */
package com.android.zhuishushenqi.richtext.node;

import java.util.ArrayList;

public class ListNode extends RichNode {
    public ArrayList<RichNode> children = new ArrayList<>();
}
