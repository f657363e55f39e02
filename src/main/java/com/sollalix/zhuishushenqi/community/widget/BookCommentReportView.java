package com.sollalix.zhuishushenqi.community.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The floating post menu of the book-review column: the same menu as ReportView, posting in the
 * "review" block.
 */
public class BookCommentReportView extends ReportView {

    public BookCommentReportView(Context context) {
        super(context);
    }

    public static BookCommentReportView addTo(ViewGroup wrapView) {
        BookCommentReportView menu = new BookCommentReportView(wrapView.getContext());
        wrapView.addView(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menu.setBlock("review");
        return menu;
    }
}
