/*
 * Base node for parsed rich text; each node keeps its source text in text.
 */
package com.android.zhuishushenqi.richtext.node;

public abstract class RichNode {
    public String text;
}
