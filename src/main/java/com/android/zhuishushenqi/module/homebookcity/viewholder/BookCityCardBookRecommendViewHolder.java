/*
 * Binds one editor-recommended book card in the book city list and routes taps on it. bindItem
 * stores the item in currentItem, fills in the date header, title, rating, editor comment and
 * cover, registers this holder as the click listener of five views, and reports an exposure.
 * onClick later reads currentItem to open the more-recommendations screen, the book detail page or
 * the reader. Taps before the first bind are ignored, and every exit path of onClick closes the
 * instrumentation call opened at its start.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.cardrecommend.CardBookRecommendActivity;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityBookItem;
import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.view.StarBar;
import com.zhuishushenqi.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 卡片推荐
 */
@NBSInstrumented
public class BookCityCardBookRecommendViewHolder extends BookCityBaseViewHolder implements View.OnClickListener {
    private TextView monthAndTitleText; //  日期和表头，如：“ / 5月 / 编辑推荐”
    private TextView moreText;  // 更多按钮
    private CoverViewWithShade coverView;
    private TextView dayText;   // 日期
    private TextView titleText; // 书名
    private LinearLayout scoreLayout;   // 评分
    private TextView scoreText; // 评分数字
    private StarBar starBar;
    private TextView toReadText;    // 去阅读
    private TextView commentContentText;    // 评论内容
    private TextView commentAuthorText; // 评论作者

    /**
     * Last bound item, written by bindItem and read by onClick; it stays null until the first
     * bind, and onClick checks for that.
     */
    private BookCityBookItem currentItem;

    public BookCityCardBookRecommendViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Looks up the card's child views once per holder, so bindItem only has to set their contents;
     * the whole card background is forced to opaque white.
     */
    @Override
    protected void initView(View itemView) {
        monthAndTitleText = itemView.findViewById(R.id.tv_month_and_title);
        moreText = itemView.findViewById(R.id.tv_more);
        dayText = itemView.findViewById(R.id.tv_day);
        titleText = itemView.findViewById(R.id.tv_title);
        scoreLayout = itemView.findViewById(R.id.ll_score);
        scoreText = itemView.findViewById(R.id.book_score);
        starBar = itemView.findViewById(R.id.book_star);
        RelativeLayout rlDashenComment = itemView.findViewById(R.id.rl_dashen_comment);
        ImageView ivDashen = itemView.findViewById(R.id.iv_dashen);
        commentAuthorText = itemView.findViewById(R.id.tv_comment_author);
        commentContentText = itemView.findViewById(R.id.tv_comment_content);
        coverView = itemView.findViewById(R.id.book_cover);
        toReadText = itemView.findViewById(R.id.tv_to_read);

        itemView.setBackgroundColor(0xFFFFFFFF);
    }


    @Override
    public void bindItem(Context context, MultiItemEntity data) {
        // Adapter entry point; the cast means this holder must only be handed BookCityBookItem
        // entries, otherwise a ClassCastException is thrown.
        bindItem((BookCityBookItem) data);
    }

    public void bindItem(BookCityBookItem item) {
        currentItem = item;

        BookCityBookBean book = item.getBook();
        // The editor date decides the header: when parseDate returns a date, the day goes in its
        // own view and the month prefixes the subtitle; when it returns null, the day view is
        // hidden and only the subtitle is shown.
        Date editorDate = DateHelper.parseDate(book.getEditorDate());
        if (editorDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(editorDate);
            dayText.setVisibility(View.VISIBLE);
            // Calendar.MONTH is zero-based, hence the +1 below: an editor date of 20 May gives
            // dayText "20" and a header of " / 5月 / " followed by the subtitle.
            dayText.setText(String.valueOf(calendar.get(Calendar.DATE)));
            String monthAndTitle = AppUtils.newBuilder(String.format(" / %d月 / ", calendar.get(Calendar.MONTH) + 1))
                    .append(item.getSubtitle()).toString();
            monthAndTitleText.setText(monthAndTitle);
        } else {
            dayText.setVisibility(View.GONE);
            monthAndTitleText.setText(item.getSubtitle());
        }
        titleText.setText(book.getTitle());

        BookCityBookBean.RatingBean rating = book.getRating();
        // Without a rating, both score and stars are hidden. With one, the score text comes from
        // formatOneDecimal and the stars get half the score as a fractional mark, so a score of
        // 8.6 gives a 4.3-star mark.
        if (rating != null) {
            scoreText.setVisibility(View.VISIBLE);
            scoreText.setText(AppHelper.formatOneDecimal((float) rating.getScore()));

            starBar.setVisibility(View.VISIBLE);
            starBar.setIntegerMark(false);
            starBar.setStarMark((float) (rating.getScore() / 2d));
        } else {
            scoreText.setVisibility(View.GONE);
            starBar.setVisibility(View.GONE);
        }

        // The read button appears only for a card holding exactly one book; zero or several books
        // hide it.
        if (item.getBookCount() == 1) {
            toReadText.setVisibility(View.VISIBLE);
        } else {
            toReadText.setVisibility(View.GONE);
        }

        String editorName;
        // A non-null editor is shown with a leading "@"; a null editor leaves the author view with
        // null text.
        if (book.getEditor() != null) {
            editorName = AppUtils.newBuilder("@").append(book.getEditor()).toString();
        } else {
            editorName = book.getEditor();
        }
        commentAuthorText.setText(editorName);
        commentContentText.setText(book.getEditorComment());
        coverView.setImageUrl(book.getFullCover());


        // Listeners are set again on every bind and all point at this holder; onClick tells the
        // views apart by id.
        moreText.setOnClickListener(this);
        titleText.setOnClickListener(this);
        coverView.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        toReadText.setOnClickListener(this);



        // 曝光
        BookCityTracker.trackBookExposureForFragment(getBelongFragment(), item.getSubtitle(), 0, book);
    }

    @Override
    public void onDetach() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every return path calls trackViewOnClick and onClickEventExit before leaving, so this
        // enter is always paired with an exit; any new early return must do the same.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (currentItem==null){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            // The card's title string, not a book id, is passed as the note id for the more-books
            // screen, together with the owning tab's title; an empty title makes the tap a no-op.
            case R.id.tv_more:
                // 跳转更多推荐书籍
                if (TextUtils.isEmpty(currentItem.getTitle())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent intent = new Intent(v.getContext(), CardBookRecommendActivity.class);
                intent.putExtra("extra_more_book_note_id", currentItem.getTitle());
                intent.putExtra("extra_tab_title", getBelongFragment().getTabTitle());
                v.getContext().startActivity(intent);
                break;
            // Title, cover and score area share one action: report the click for this book through
            // the tracker, then open its detail page with guess-like tracking data and this
            // holder's adapter position attached to the intent. A missing book or empty id makes
            // the tap a no-op.
            case R.id.tv_title:
            case R.id.book_cover:
            case R.id.ll_score:
                // 跳转书籍详情
                BookCityBookBean book = currentItem.getBook();
                if (book == null || TextUtils.isEmpty(book.get_id())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                BookCityTracker.trackBookExposureInFragment(getBelongFragment(), currentItem.getSubtitle(), 0, null, book);
                Intent intent1 = NewBookInfoActivity.createIntent(v.getContext(), book.get_id());
                ExposureTracker.getInstance().attachGuessLikeTrackToIntent(intent1, this.getBelongFragment(), currentItem, getAdapterPosition());
                v.getContext().startActivity(intent1);
                break;
            case R.id.tv_to_read:
                // 继续阅读
                BookCityBookBean book1 = currentItem.getBook();
                if (book1 == null || TextUtils.isEmpty(book1.get_id())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The reader needs a BookInfo; if the conversion yields null, the tap is dropped
                // before anything is tracked.
                BookInfo bookInfo = BookCityHelper.toBookInfo(book1);
                if (bookInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                BookCityTracker.trackBookExposureInFragment(getBelongFragment(), currentItem.getSubtitle(), 0, null, book1);
                ReaderOtherIntentParam otherIntentParam = ReaderOtherIntentParam.newInstance(2);
                // The reader is launched with the owning fragment's activity rather than the
                // tapped view's context.
                FragmentActivity activity  = getBelongFragment().getActivity();
                new ReaderLauncher(activity,otherIntentParam).openBook(bookInfo);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();

    }
}
