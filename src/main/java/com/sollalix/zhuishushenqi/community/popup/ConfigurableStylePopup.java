package com.sollalix.zhuishushenqi.community.popup;

import android.content.Context;
import android.view.View;

import com.sollalix.zhuishushenqi.forum.ForumConstants;

/**
 * The sort labels of a post list: the review sorts on the book-review page ("style_2"), otherwise
 * the hot or the comment sorts ("style_0").
 */
public class ConfigurableStylePopup extends SlidePopup {
    private final boolean hotSort;
    private final String selected;
    private final boolean bookCommentPage;

    public ConfigurableStylePopup(Context context, View anchor, boolean hotSort, String selected,
                                  boolean bookCommentPage, DismissListener dismissListener) {
        super(context, anchor, dismissListener);
        this.hotSort = hotSort;
        this.selected = selected;
        this.bookCommentPage = bookCommentPage;
    }

    @Override
    protected String[] getLabels() {
        if (bookCommentPage) {
            return ForumConstants.reviewSortLabels;
        }
        return hotSort ? ForumConstants.hotSortLabels : ForumConstants.commentSortLabels;
    }

    @Override
    protected String getStyle() {
        return bookCommentPage ? "style_2" : "style_0";
    }

    @Override
    protected String getSelectedLabel() {
        return selected;
    }
}
