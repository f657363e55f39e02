/*
 * Binds recommended user lists into rows with a cover, a title, a count line, an author and a
 * description. The count line fills a fixed two-number format with the book count and the
 * collector count.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.model.RecommendUgcRoot;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

public class RecommendAdapter extends BaseItemAdapter {

    private String countFormat;

    public RecommendAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.recommend_book_item);
        // %1$d is the book count and %2$d is the collector count; for example, 12 and 345 give
        // "共12本书  |  345人收藏".
        this.countFormat = "共%1$d本书  |  %2$d人收藏";
    }

    @Override
    protected int[] getViewIds() {
        return new int[] { R.id.cover, R.id.title, R.id.message_count, R.id.author,
                R.id.desc };
    }

    @Override
    protected void bindView(int position, Object data) {
        RecommendUgcRoot.RecommendUGC ugc = (RecommendUgcRoot.RecommendUGC) data;
        // The whole entry is passed to the cover view rather than a single URL.
        findView(0, CoverView.class).setImageUrl(ugc);
        setText(1, ugc.getTitle());
        setText(2, String.format(this.countFormat,
                new Object[] { Integer.valueOf(ugc.getBookCount()),
                        Integer.valueOf(ugc.getCollectorCount()) }));
        setText(3, ugc.getAuthor());
        setText(4, ugc.getDesc());
    }
}
