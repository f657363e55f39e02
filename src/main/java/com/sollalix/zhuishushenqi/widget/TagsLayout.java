package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sollalix.zhuishushenqi.ui.tagflowlayout.DXFlowlayout;

/**
 * The tags of a question or book, laid out in rows.
 */
public class TagsLayout extends DXFlowlayout {

    public TagsLayout(Context context) {
        super(context);
    }

    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
