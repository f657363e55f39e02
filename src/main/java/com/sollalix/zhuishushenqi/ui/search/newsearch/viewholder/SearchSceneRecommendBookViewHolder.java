/*
 * Binds one scene-recommended book row in the search results, and records an exposure each time it
 * is bound. The constructor finds the views once and attaches a click listener that receives this
 * holder. bindData stores the book in sceneBook, sets cover, title, alias, intro, author and
 * read-ratio text, and then adjusts the spacing above and below the intro depending on whether an
 * alias is shown. Title and author are then replaced by highlighted text when the book has
 * highlight terms. The score and its unit are shown only when there is a non-zero rating.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.HighLight;
import com.sollalix.zhuishushenqi.model.scene.SceneRecommendBook;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchSceneRecommendBookEntity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.zhuishushenqi.R;

import java.text.DecimalFormat;

public class SearchSceneRecommendBookViewHolder extends SearchResultViewHolder {

    public static final int LAYOUT_ID = R.layout.search_scene_recommend_book_item;

    private CoverViewWithShade coverView;
    private TextView scoreView;
    private TextView scoreUnitView;
    private TextView titleView;
    private TextView aliasView;
    private TextView shortIntroView;
    private TextView authorView;
    private TextView sceneCommentView;

    /**
     * Package-visible; holds the book from the latest successful bind and is not changed when
     * bindData returns early.
     */
    SceneRecommendBook sceneBook;

    public static final int DEFAULT_INDEX = 0;

    public SearchSceneRecommendBookViewHolder(View itemView) {
        super(itemView);

        coverView = (CoverViewWithShade) itemView.findViewById(R.id.cover_view);
        RelativeLayout contentView = (RelativeLayout) itemView.findViewById(R.id.rl_title_container);
        scoreView = (TextView) itemView.findViewById(R.id.tv_score);
        scoreUnitView = (TextView) itemView.findViewById(R.id.tv_score_unit);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        aliasView = (TextView) itemView.findViewById(R.id.tv_alias);
        shortIntroView = (TextView) itemView.findViewById(R.id.tv_short_intro);
        authorView = (TextView) itemView.findViewById(R.id.tv_author);
        sceneCommentView = (TextView) itemView.findViewById(R.id.tv_scene_recommend_comment);
        // Set once per holder; the listener is given the holder itself, not a book, so it can read
        // the book set by later binds.
        itemView.setOnClickListener(new SceneRecommendBookClickListener(this));
        scoreView.setTypeface(BookCityHelper.bebasTypeface);
    }

    @Override
    public void bindData(Context context, SearchResultEntity item, int position) {
        // Returns early when the context or the scene book is null, leaving the previous book's
        // content and sceneBook in place.
        SearchSceneRecommendBookEntity entity = (SearchSceneRecommendBookEntity) item;
        if (context == null || entity.getSceneRecommendBook() == null) {
            return;
        }

        sceneBook = entity.getSceneRecommendBook();
        /***************track exposure****************/
        String keyword = AppUtils.newBuilder("搜索未加书推荐$_$").append(getAdapter() != null ? getAdapter().getKeyword() : "").toString();
        BookExposureBean bookExposureBean = new BookExposureBean("1006", "25", sceneBook.getId(), sceneBook.getTitle(),
                keyword, "0", position + 1);
        BookExposureManager.getInstance().addExposure(bookExposureBean);
        coverView.setImageUrl(sceneBook);

        titleView.setText(sceneBook.getTitle());
        RelativeLayout.LayoutParams contentPrarms = (RelativeLayout.LayoutParams) shortIntroView.getLayoutParams();
        // 显示别名
        if (sceneBook.getAliases() != null && !sceneBook.getAliases().isEmpty()) {
            aliasView.setVisibility(View.VISIBLE);
            aliasView.setText(context.getString(R.string.search_book_result_alias, sceneBook.getAliases()));
            contentPrarms.topMargin = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 2.0F);
            contentPrarms.bottomMargin = AppUtils.dpToPx(9.0F);
        } else {
            contentPrarms.topMargin = AppUtils.dpToPx(11.0F);
            contentPrarms.bottomMargin = AppUtils.dpToPx(12.0F);
            aliasView.setVisibility(View.GONE);
        }

        shortIntroView.setLayoutParams(contentPrarms);

        authorView.setText(sceneBook.getAuthor());
        shortIntroView.setText(sceneBook.getShortIntro());
        // The ratio is used as it is, with "%" and the suffix text added, so 35 shows as "35%"
        // followed by the suffix.
        sceneCommentView.setText(sceneBook.getOtherReadRatio() + "%的用户看了这本书");

        BookSummary book = sceneBook;
        // Any exception in the highlight step is caught and printed, leaving the plain title and
        // author set above.
        try {
            HighLight highLight = book.getHighlight();
            String[] titlesArr = highLight.getTitle();
            String[] authorsArr = highLight.getAuthor();
            if (titlesArr != null && titlesArr.length > 0) {
                SpannableString spannableString = AppHelper.highlightRegexWithColor(book.getTitle(), titlesArr, ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_red_EE));
                titleView.setText(spannableString);
            }
            if (authorsArr != null && authorsArr.length > 0) {
                SpannableString spannableString = AppHelper.highlightRegexWithColor(book.getAuthor(), authorsArr, ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_red_EE));

                authorView.setText(spannableString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Both score views are hidden when the rating is missing or exactly 0, so an unrated book
        // shows no "0.0".
        if (sceneBook.getRating() == null || sceneBook.getRating().getScore() == 0) {
            scoreView.setVisibility(View.GONE);
            scoreUnitView.setVisibility(View.GONE);
        } else {
            double score = sceneBook.getRating().getScore();
            // Always one decimal place and at least one integer digit: 9 shows as "9.0" and 7.46
            // as "7.5".
            DecimalFormat format = new DecimalFormat("#0.0");
            String scoreString = format.format(score);
            scoreView.setVisibility(View.VISIBLE);
            scoreUnitView.setVisibility(View.VISIBLE);
            if (scoreString == null) {
                scoreView.setVisibility(View.GONE);
                scoreUnitView.setVisibility(View.GONE);
            } else {
                scoreView.setText(scoreString);
            }
        }
    }
}
