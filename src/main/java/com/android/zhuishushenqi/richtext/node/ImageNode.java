/*
 * Rich-text node that carries one image span along with its inherited text.
 */
package com.android.zhuishushenqi.richtext.node;

import com.sollalix.zhuishushenqi.model.rich.ZssqImageSpan;

public class ImageNode extends RichNode {
    public ZssqImageSpan image;
}
