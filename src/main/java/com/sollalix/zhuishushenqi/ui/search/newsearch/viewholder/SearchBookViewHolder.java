/*
 * Binds a normal book search result row. Nothing happens unless both the context and the book
 * summary are present. It records the exposure in two trackers, then fills the cover, title,
 * alias, intro, author and major category. It also fills a second tag whose content depends on the
 * adapter's source value: minor category, recent followers, retention, weight or word count.
 * Highlight fragments from the summary then recolor the matching parts of the title, author and
 * alias. Finally it attaches a click listener. Every view is set or reset on each bind because the
 * holder may be reused for another book.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.HighLight;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;
import app.util.AppUtils;
import analytics.ExposureReporter;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

public class SearchBookViewHolder extends SearchResultViewHolder {

    /**
     * Row layout that this holder's view lookups expect.
     */
    public static final int LAYOUT_ID = R.layout.layout_search_book_item;
    /**
     * Source value used when no adapter is attached; 0 selects the minor category branch.
     */
    public static final int DEFAULT_TYPE = 0;
    private CoverViewWithShade coverView;
    private TextView titleView;
    private TextView aliasView;
    private TextView introView;
    private TextView authorView;
    private TextView majorCategoryView;
    private TextView minorCategoryView;
    private LinearLayout categoryLayout;

    public SearchBookViewHolder(View view) {
        super(view);
        this.coverView = view.findViewById(R.id.cover_view);
        this.titleView = view.findViewById(R.id.tv_title);
        this.aliasView = view.findViewById(R.id.tv_alias);
        this.introView = view.findViewById(R.id.tv_short_intro);
        this.authorView = view.findViewById(R.id.tv_author);
        this.majorCategoryView = view.findViewById(R.id.tv_major_category);
        this.minorCategoryView = view.findViewById(R.id.tv_minor_category);
        this.categoryLayout = view.findViewById(R.id.ll_search_book_category);
    }

    @Override
    public void bindData(Context context, SearchResultEntity searchResultEntity, int position) {
        SearchBookEntity searchBookEntity = (SearchBookEntity) searchResultEntity;
        // With a null context or summary the row is left untouched and gets no click listener.
        if (!(context == null || searchBookEntity.getBookSummary() == null)) {
            BookSummary bookSummary = searchBookEntity.getBookSummary();
            // For example, keyword "abc" gives the label "书籍$_$abc"; with no adapter it is just
            // the prefix.
            String label = AppUtils.newBuilder("书籍$_$").append(getAdapter() != null ? getAdapter().getKeyword() : "").toString();
            // The position is one-based for this tracker, so the first row reports 1.
            BookExposureBean bookExposureBean = new BookExposureBean("1006", "25", bookSummary.getId(), bookSummary.getTitle(), label, "0", position + 1);
            BookExposureManager.getInstance().addExposure(bookExposureBean);

            ExposureReporter.trackSearchExposureForContext(context, bookSummary.getId(), bookSummary.getTitle(),
                    "搜索结果", searchBookEntity.getSensorsExposurePosition(),
                    bookSummary.isAllowMonthly(), bookSummary.isAllowFree(), !bookSummary.isSerial());

            this.coverView.setImageUrl(bookSummary);

            this.titleView.setText(bookSummary.getTitle());
            // The intro margins depend on whether the alias line is shown. With aliases the gaps
            // are 2dp above and 9dp below; without them the gaps are 11dp and 19dp, which keeps
            // the intro placed where the hidden alias would sit.
            RelativeLayout.LayoutParams introParams = (RelativeLayout.LayoutParams) this.introView.getLayoutParams();
            if (bookSummary.getAliases() != null && !bookSummary.getAliases().isEmpty()) {
                this.aliasView.setVisibility(View.VISIBLE);
                this.aliasView.setText(context.getString(R.string.search_book_result_alias, bookSummary.getAliases()));
                introParams.topMargin = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 2.0f);
                introParams.bottomMargin = AppUtils.dpToPx(9.0f);
            } else {
                introParams.topMargin = AppUtils.dpToPx(11.0f);
                introParams.bottomMargin = AppUtils.dpToPx(19.0f);
                this.aliasView.setVisibility(View.GONE);
            }
            // Assigning the modified params back is what applies the new margins and requests a
            // layout pass.
            this.introView.setLayoutParams(introParams);
            this.authorView.setText(bookSummary.getAuthor());
            this.introView.setText(bookSummary.getShortIntro());
            // Visibility is reset on every bind because a previous bind of this holder may have
            // hidden these views.
            this.categoryLayout.setVisibility(View.VISIBLE);
            this.majorCategoryView.setVisibility(View.VISIBLE);
            this.minorCategoryView.setVisibility(View.VISIBLE);
            if (bookSummary.getMajorCate() == null || bookSummary.getMajorCate().isEmpty()) {
                this.majorCategoryView.setVisibility(View.GONE);
            } else {
                this.majorCategoryView.setText(bookSummary.getMajorCate());
            }
            // Source values: 0 shows the minor category, 1 recent followers, 2 retention ratio, 3
            // weight and 4 word count. Any other value matches no branch.
            int sortType = getAdapter() != null ? getAdapter().getSource() : DEFAULT_TYPE;
            if (sortType != 0) {
                if (sortType != 1) {
                    if (sortType != 2) {
                        if (sortType != 3) {
                            if (sortType == 4) {
                                // A nonzero count is shown as the unit-formatted number plus the
                                // "字" suffix, in the plain gray tag style; a count of 0 hides the
                                // tag.
                                int wordCount = bookSummary.getWordCount();
                                if (wordCount != 0) {
                                    String formatCountUnits = SystemUtils.AppUtils.formatCountUnits(wordCount);
                                    StringBuilder sb2 = new StringBuilder();
                                    sb2.append(formatCountUnits);
                                    sb2.append("字");
                                    this.minorCategoryView.setText(sb2.toString());
                                    this.minorCategoryView.setBackgroundResource(R.drawable.search_bg_result_tag);
                                    this.minorCategoryView.setTextColor(context.getResources().getColor(R.color.text_gray_88));
                                } else {
                                    this.minorCategoryView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // The weight is formatted by AppHelper.formatOneDecimal into the
                            // weight string resource, in the selected style; a weight of exactly
                            // 0.0 hides the tag.
                            float weight = bookSummary.getWeight();
                            if (weight != 0.0f) {
                                String weightText = AppHelper.formatOneDecimal(weight);
                                this.minorCategoryView.setText(context.getString(R.string.search_book_result_weight, weightText));
                                this.minorCategoryView.setBackgroundResource(R.drawable.search_bg_result_tag_selected);
                                this.minorCategoryView.setTextColor(context.getResources().getColor(R.color.search_filter_sort_text_state_selected));
                            } else {
                                this.minorCategoryView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Unlike the other metric branches, a zero ratio shows "--" instead of
                        // hiding the tag. A nonzero ratio is turned into text by Java float
                        // concatenation, so 45.5f becomes "45.5".
                        float retentionRatio = bookSummary.getRetentionRatio();
                        if (retentionRatio != 0.0f) {
                            TextView textView = this.minorCategoryView;
                            Resources resources = context.getResources();
                            int i = R.string.search_book_result_retention;
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append("");
                            sb3.append(retentionRatio);
                            textView.setText(resources.getString(i, sb3.toString()));
                            this.minorCategoryView.setBackgroundResource(R.drawable.search_bg_result_tag_selected);
                            this.minorCategoryView.setTextColor(context.getResources().getColor(R.color.search_filter_sort_text_state_selected));
                        } else {
                            this.minorCategoryView.setText("--");
                        }
                    }
                } else {
                    // A nonzero follower count goes through formatWanCount into the follower
                    // string resource, in the selected style; zero hides the tag.
                    int latelyFollower = bookSummary.getLatelyFollower();
                    if (latelyFollower != 0) {
                        String followerText = SystemUtils.AppUtils.formatWanCount(latelyFollower);
                        this.minorCategoryView.setText(context.getString(R.string.search_book_result_follower, AppUtils.concatTwo(followerText, "")));
                        this.minorCategoryView.setBackgroundResource(R.drawable.search_bg_result_tag_selected);
                        this.minorCategoryView.setTextColor(context.getResources().getColor(R.color.search_filter_sort_text_state_selected));
                    } else {
                        this.minorCategoryView.setVisibility(View.GONE);
                    }
                }
            } else {
                // The default branch uses the plain gray tag style, like word count. The three
                // sorted-metric branches use the selected style instead.
                String minorCate = bookSummary.getMinorCate();
                if (minorCate == null || minorCate.isEmpty()) {
                    this.minorCategoryView.setVisibility(View.GONE);
                } else {
                    this.minorCategoryView.setText(minorCate);
                    this.minorCategoryView.setBackgroundResource(R.drawable.search_bg_result_tag);
                    this.minorCategoryView.setTextColor(context.getResources().getColor(R.color.text_gray_88));
                }
            }
            // Highlighting is best effort. If getHighlight returns null, the first access throws,
            // the exception is caught and the plain title, author and alias set above stay in
            // place.
            try {
                HighLight highlight = bookSummary.getHighlight();
                String[] title = highlight.getTitle();
                String[] author = highlight.getAuthor();
                String[] aliases = highlight.getAliases();
                // Each non-empty fragment array recolors its own text; null or empty arrays leave
                // that text plain.
                if (title != null && title.length > 0) {
                    SpannableString highlightedTitle = AppHelper.highlightRegexWithColor(bookSummary.getTitle(), title, ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_red_aliases_search));
                    this.titleView.setText(highlightedTitle);
                }
                if (author != null && author.length > 0) {
                    SpannableString highlightedAuthor = AppHelper.highlightRegexWithColor(bookSummary.getAuthor(), author, ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_red_aliases_search));
                    this.authorView.setText(highlightedAuthor);
                }
                if (aliases != null && aliases.length > 0) {
                    // The alias string is rebuilt from the same resource as above so the
                    // highlighted text matches the plain one.
                    this.aliasView.setText(AppHelper.highlightRegexWithColor(context.getString(R.string.search_book_result_alias, bookSummary.getAliases()), aliases, ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_red_aliases_search)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener receives the zero-based position together with the summary and the
            // entity.
            this.itemView.setOnClickListener(new SearchBookClickListener(this, searchBookEntity.getBookSummary(), position, searchBookEntity));
        }
    }
}
