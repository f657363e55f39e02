/*
 * Binds a search result for a book that can't be reached, showing a fixed placeholder cover, the
 * title with the first keyword match in red, and the author and short intro. It hides both
 * category labels. Each bind also sends two exposure reports, so a row that scrolls back into view
 * reports again. It then attaches UnreachableBookClickListener with the position, context, book
 * info and entity. The keyword comes from getKeyword, which reads the holder's adapter.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.android.zhuishushenqi.module.unreachedbook.ProtocolStats;
import com.sollalix.zhuishushenqi.model.unreachbook.UnreachableBookInfo;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.UnreachableBookEntity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.HashMap;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import analytics.ExposureReporter;

public class UnreachableBookViewHolder extends SearchResultViewHolder {
    private TextView authorView;
    private CoverViewWithShade coverView;
    private TextView introView;
    private TextView majorCategoryView;
    private TextView minorCategoryView;
    private TextView titleView;

    public UnreachableBookViewHolder(View itemView) {
        super(itemView);
        this.coverView = (CoverViewWithShade) itemView.findViewById(R.id.cover_view);
        this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
        this.authorView = (TextView) itemView.findViewById(R.id.tv_author);
        this.introView = (TextView) itemView.findViewById(R.id.tv_short_intro);
        this.majorCategoryView = (TextView) itemView.findViewById(R.id.tv_major_category);
        this.minorCategoryView = (TextView) itemView.findViewById(R.id.tv_minor_category);
    }

    /**
     * The keyword is the adapter's keyword, or "" when no adapter is attached.
     */
    final String getKeyword() {
        if (getAdapter() != null) {
            return getAdapter().getKeyword();
        }
        return "";
    }

    @Override
    public void bindData(Context context, SearchResultEntity item, int position) {
        final UnreachableBookEntity entity = (UnreachableBookEntity) item;
        final UnreachableBookInfo.UnreachableBookInfoBean bookInfo = entity.getBookInfo();
        // A null book info rebinds nothing, so a reused holder keeps its previous content and
        // listener.
        if (bookInfo != null) {
            this.coverView.setImageResource(R.drawable.book_cover_unreachable);
            TextView tv_title = this.titleView;
            String title = bookInfo.getTitle();
            String search_text = getKeyword();
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            // An empty title leaves the spannable empty, which clears the title view.
            if (!TextUtils.isEmpty(title)) {
                spannable.append(title);
                // Only the first case-sensitive match is coloured. For title "ABCAB" and keyword
                // "AB", only characters 0 to 2 are red.
                if (!TextUtils.isEmpty(search_text)) {
                    try {
                        int searchTextLength = search_text.length();
                        int index = title.indexOf(search_text);
                        if (index >= 0) {
                            // The colour is resolved with the context from AppInfoHolder, not the
                            // context passed to bindData.
                            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_red_EE)), index, index + searchTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            tv_title.setText(spannable);
            this.authorView.setText(bookInfo.getAuthor());
            this.introView.setText(bookInfo.getShortIntro());
            // Both category labels are hidden for every unreachable book.
            ToastUtil.setVisibility(View.GONE, this.minorCategoryView, this.majorCategoryView);
            // exposure event for the unreachable book
            ProtocolStats.getInstance();
            String bookId = bookInfo.get_id();
            String keyword = getKeyword();
            // The map holds the book id, a fixed "1" and "0", and the label "书籍$__$" plus the
            // keyword. The keyword is read from the adapter again.
            HashMap map = new HashMap<>();
            map.put("param1", bookId);
            map.put("param2", "1");
            map.put("param3", "书籍$__$" + keyword);
            map.put("param4", "0");
            // The map, the key "param7" and the position as text, for example "3" for position 3,
            // go to AppUtils.putAndGetChannel. Its result is the second argument of the event.
            AppHelper.recordEventWithParams("1006", AppUtils.putAndGetChannel(map, "param7", "" + position), "25", map);
            ExposureReporter.trackSearchExposureForContext(context, bookInfo.get_id(), getKeyword(), "清库书", entity.getSensorsExposurePosition(), null, null, null);
            // The listener captures this bind's position and entity, so it is replaced on each
            // bind that has book info.
            this.itemView.setOnClickListener(new UnreachableBookClickListener(this, position, context, bookInfo, entity));
        }
    }
}
