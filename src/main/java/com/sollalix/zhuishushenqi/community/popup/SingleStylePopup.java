package com.sollalix.zhuishushenqi.community.popup;

import android.content.Context;
import android.view.View;

import com.sollalix.zhuishushenqi.forum.ForumConstants;

/**
 * The book-type labels of the review page ("style_1").
 */
public class SingleStylePopup extends SlidePopup {
    private final String selected;

    public SingleStylePopup(Context context, View anchor, String selected, DismissListener dismissListener) {
        super(context, anchor, dismissListener);
        this.selected = selected;
    }

    @Override
    protected String[] getLabels() {
        return ForumConstants.genreNames;
    }

    @Override
    protected String getStyle() {
        return "style_1";
    }

    @Override
    protected String getSelectedLabel() {
        return selected;
    }
}
