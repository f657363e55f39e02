/*
 * Shows a single recommended book card (cover, title, score, and either a quoted recommendation or
 * a labelled brief) for an empty bookshelf, and reports analytics for its display and its clicks.
 * setData fills the views, stores the item in bookItem and sets the click listeners. setVisibility
 * and reportClick later read bookItem, so making the view visible before setData records no
 * exposure. The read button opens the reader and the card opens the book detail page. The cancel
 * icon only posts an event. Each click also logs event f0471 with its own action code.
 */
package com.android.zhuishushenqi.module.booksshelf.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.base.BaseLayout;
import com.android.zhuishushenqi.module.booksshelf.recommend.BookRecommendItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.event.HideEmptyRecommendViewEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.font.CustomTypefaceSpan;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.bookshelf.BookShelfEmptyRecommendResponse;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.zhuishushenqi.R;

import com.sollalix.zhuishushenqi.util.LogUtil;
import app.util.AppUtils;
import analytics.ExposureReporter;

public class BookShelfEmptyRecommendView extends BaseLayout {
    RelativeLayout recommendBookLayout;
    TextView titleView;
    ImageView cancelIcon;
    NewCoverView coverView;
    TextView bookTitleView;
    TextView scoreView;
    TextView goReaderView;
    BgColorTextView briefView;
    TextView recommendTextView;
    ImageView commaRightView;
    ImageView commaLeftView;
    /**
     * Set by setData and read by setVisibility, reportClick and the click listeners.
     */
    private BookRecommendItem bookItem;

    public BookShelfEmptyRecommendView(@NonNull Context context) {
        super(context);
    }

    public BookShelfEmptyRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookShelfEmptyRecommendView(@NonNull Context context, @Nullable AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_book_shelf_empty_recommend;
    }

    @Override
    protected void initViews() {
        // Each cast must match the view type in the inflated layout; briefView in particular must
        // be a BgColorTextView for its grey label block to appear.
        recommendBookLayout = (RelativeLayout) findViewById(
                R.id.rl_empty_recommend_book);
        titleView = (TextView) findViewById(R.id.tv_empty_recommend_title);
        cancelIcon = (ImageView) findViewById(R.id.iv_cancel_recommend_book);
        coverView = (NewCoverView) findViewById(R.id.cv_book_cover);
        bookTitleView = (TextView) findViewById(R.id.tv_empty_recommend_book_title);
        scoreView = (TextView) findViewById(R.id.tv_empty_recommend_book_score);
        goReaderView = (TextView) findViewById(R.id.tv_go_reader);
        briefView = (BgColorTextView) findViewById(R.id.tv_empty_brief_introduction);
        recommendTextView = (TextView) findViewById(
                R.id.tv_empty_recommend_introduction);
        commaRightView = (ImageView) findViewById(R.id.iv_comma_right);
        commaLeftView = (ImageView) findViewById(R.id.iv_comma_left);
    }

    /**
     * Action codes passed by the listeners: 0 for cancel, 1 for the read button, 2 for the card.
     * Nothing is logged when there is no stored item or it has no book id.
     */
    public void reportClick(int i) {
        if (bookItem != null && !TextUtils.isEmpty(bookItem.getBookId())) {
            AppHelper.recordEvent("f0471", "-1", bookItem.getBookId(), AppUtils.concatIntString(i, ""));
        }
    }

    public void setData(final BookRecommendItem item) {
        // Stored before the null check, so setData(null) clears the item and later exposure and
        // click reports are skipped.
        bookItem = item;
        if (getContext() == null || item == null) {
            return;
        }
        titleView.setText(item.getBookFriendText());
        String coverUrl = item.getBookCover();
        // Relative cover paths get the image base URL prepended, while values starting with "http"
        // are kept as they are. An empty path stays empty and the default cover is used.
        if (!TextUtils.isEmpty(coverUrl) && !coverUrl.startsWith("http")) {
            coverUrl = AppUtils.appendTwoStrings(new StringBuilder(), ApiService.IMG_BASE_URL, coverUrl);
        }
        coverView.setImageUrl(coverUrl, R.drawable.cover_default);
        bookTitleView.setText(item.getBookTitle());
        LogUtil.debug("BookShelfEmptyRecommendView", item.getBookTitle() + "+" + bookTitleView.getText());
        if (!TextUtils.isEmpty(item.getBookScore())) {
            String bookScore = item.getBookScore();
            SpannableStringBuilder spanString;
            // For scores longer than two characters, every character except the last is enlarged
            // 1.6 times and given the custom font. For example, a four-character score gets both
            // spans on its first three characters, and the last one keeps normal styling.
            if (!TextUtils.isEmpty(bookScore) && bookScore.length() > 2) {
                SpannableStringBuilder builder = new SpannableStringBuilder(bookScore.trim());
                int firstLength = bookScore.trim().length() - 1;
                builder.setSpan(new RelativeSizeSpan(1.6f), 0, firstLength,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(new CustomTypefaceSpan(getContext(), "fonts/BEBAS_.TTF"), 0,
                        firstLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spanString = builder;
            } else {
                // Scores of one or two characters are shown unstyled.
                spanString = new SpannableStringBuilder(bookScore);
            }
            scoreView.setText(spanString);
            scoreView.setVisibility(View.VISIBLE);
        } else {
            scoreView.setVisibility(View.GONE);
        }
        // Without recommendation text, the quote marks and recommendation view are hidden and the
        // brief takes their place. Whether the brief is shown depends on the friend text being
        // non-empty, and when shown it holds the brief text.
        if (TextUtils.isEmpty(item.getRecommendText())) {
            commaLeftView.setVisibility(View.GONE);
            commaRightView.setVisibility(View.GONE);
            recommendTextView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getBookFriendText())) {
                briefView.setVisibility(View.VISIBLE);
                // The leading space, two-character label and following space make up the first
                // four characters, which are the ones BgColorTextView draws its grey block behind.
                briefView.setText(String.format(" 简介  %s", item.getBriefText()));
            } else {
                briefView.setVisibility(View.GONE);
            }
        } else {
            commaLeftView.setVisibility(View.VISIBLE);
            commaRightView.setVisibility(View.VISIBLE);
            briefView.setVisibility(View.GONE);
            recommendTextView.setVisibility(View.VISIBLE);
            recommendTextView.setText(item.getRecommendText());
        }

        // Listeners are replaced on each call with setData, so they always act on the item passed
        // most recently.
        goReaderView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Enter and exit calls bracket the click body for the network performance agent;
                // exit must run last.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ExposureReporter.trackExposure("书籍曝光", (bookItem.getBookId()),
                        (bookItem.getBookTitle()), "书架底部推书", 1);
                // The captured item, which is the same object as bookItem at this point, decides
                // which book is opened.
                toGoReader(item);
                reportClick(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelIcon.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // This view does not hide itself. Closing is left to whoever handles
                // HideEmptyRecommendViewEvent.
                BusHolder.getBus().post(new HideEmptyRecommendViewEvent());
                reportClick(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        recommendBookLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ExposureReporter.trackExposure("书籍曝光", (bookItem.getBookId()),
                        (bookItem.getBookTitle()), "书架底部推书", 1);
                goBookInfo(item);
                reportClick(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Every call with VISIBLE reports the exposure again, through the event log, the exposure
     * manager queue and the scene tracker. Hiding the view reports nothing.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (bookItem != null && !TextUtils.isEmpty(bookItem.getBookId())) {
                AppHelper.recordEvent("f047", "-1", bookItem.getBookId());
                // The source label and codes here match those that goBookInfo attaches to the
                // detail intent, so both reports name the same placement.
                BookExposureBean bookExposureBean =
                        new BookExposureBean("1006", "3", bookItem.getBookId(),
                                "-1", "书架$_$底部推荐", "-1", "-1"
                        );
                BookExposureManager.getInstance().addExposure(bookExposureBean);
                ExposureReporter.trackSceneExposureForContext(null, (bookItem.getBookId()),
                        (bookItem.getBookTitle()), "书架底部推书", 1, null, null, null);
            }
        }
    }

    /**
     * Opens the reader directly on the recommended book. This needs the context to be an Activity
     * and the item to be a BookShelfEmptyRecommendResponse. If either cast fails, the exception is
     * caught and printed, and the tap does nothing.
     */
    private void toGoReader(BookRecommendItem item) {
        try {
            if (getContext() == null || item == null || TextUtils.isEmpty(item.getBookId())) {
                return;
            }
            ReaderOtherIntentParam param = ReaderOtherIntentParam.newInstance(2);
            new ReaderLauncher((Activity) getContext(), param).launch(
                    ((BookShelfEmptyRecommendResponse) item).getBook()
            );

        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }

    private void goBookInfo(BookRecommendItem item) {
        try {
            if (getContext() == null || item == null || TextUtils.isEmpty(item.getBookId())) {
                return;
            }
            // The exposure extras ride on the intent to the detail page. NEW_TASK lets
            // startActivity succeed even when the context is not an Activity.
            Intent intent = NewBookInfoActivity.createIntent(getContext(), item.getBookId());
            BookExposureManager.getInstance()
                    .putExposureExtras(intent, "3", "-1", "书架$_$底部推荐", "-1", "-1", "-1");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
