/*
 * Binds book summaries with cover, title, author, follower count and a retention percentage. Each
 * row shows either an add marker or an added marker, depending on whether the book's id is already
 * in the book list held by BookListDetailCache.
 */
package com.android.zhuishushenqi.booklist.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.android.zhuishushenqi.booklist.model.BookListDetailCache;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BookSummaryAdapter extends BaseItemAdapter {
    /**
     * Ids of the books already in the cached book list. They are read once in the constructor and
     * not re-read by this class.
     */
    private List<String> followedIds = new ArrayList<>();

    public BookSummaryAdapter(Activity activity, int layoutResId) {
        super(activity.getLayoutInflater(), layoutResId);
        this.followedIds = BookListDetailCache.getInstance().getBookIds();
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{R.id.iv_cover, R.id.tv_title, R.id.item_add_tv, R.id.item_added_tv, R.id.tv_author, R.id.tv_follower, R.id.tv_remain_ratio};
    }

    @Override
    protected void bindView(int position, Object item) {
        BookSummary bookSummary = (BookSummary) item;
        if (bookSummary != null) {
            findView(0, CoverView.class).setImageUrl(bookSummary);
            findView(1, TextView.class).setText(bookSummary.getTitle());
            findView(4, TextView.class).setText(bookSummary.getAuthor());
            // The empty-string concatenation turns the count into text; passing an int to setText
            // would be read as a resource id.
            findView(5, TextView.class).setText("" + bookSummary.getLatelyFollower());
            // Always shows two decimals, so 45.6 becomes "45.60%".
            findView(6, TextView.class).setText(new DecimalFormat("0.00").format(bookSummary.getRetentionRatio()) + "%");
            // Exactly one marker is visible. A contained id hides add (index 2) and shows added
            // (index 3); any other id does the reverse.
            if (this.followedIds.contains(bookSummary.getId())) {
                setGone(2, true);
                setGone(3, false);
                return;
            }
            setGone(2, false);
            setGone(3, true);
        }
    }
}
