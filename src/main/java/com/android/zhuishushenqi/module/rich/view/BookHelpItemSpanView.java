/*
 * Renders a short rich-text excerpt: one TextView capped at maxLines and ellipsized at the end,
 * with book spans attached when there are any. addBookView can then append a card for the first
 * book, which opens the book's info screen when tapped and records an exposure. The two methods
 * share bookSpans, so renderContent must run before addBookView. A "more books" row reports taps
 * through OnTextClickListener.
 */
package com.android.zhuishushenqi.module.rich.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.zhuishushenqi.richtext.node.BookSpanParser;
import com.android.zhuishushenqi.richtext.node.RichNode;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.rich.BookHelpExpModel;
import com.sollalix.zhuishushenqi.model.rich.ZssqBookSpan;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

import analytics.AnalyticsRecordManager;

import java.util.ArrayList;

public class BookHelpItemSpanView extends ZssqRichTextView {

    /**
     * Set by renderContent and read by addBookView; it stays null until a render happens.
     */
    private ArrayList<ZssqBookSpan> bookSpans;
    /**
     * Optional callback for the "more books" row; when it is null, taps on that row do nothing
     * beyond instrumentation.
     */
    OnTextClickListener onTextClickListener;

    public BookHelpItemSpanView(Context context) {
        super(context);
    }

    public BookHelpItemSpanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookHelpItemSpanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void renderContent(RichNode richNode) {
        // The cast requires the BookSpanParser root node.
        BookSpanParser bookSpanParser = (BookSpanParser) richNode;
        bookSpans = bookSpanParser.bookSpans;
        String text = bookSpanParser.text;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(textColor);
        textView.setLineSpacing(lineSpacingAdd, lineSpacingMult);
        textView.setTextSize(textSize);
        textView.setLayoutParams(params);
        // Spans are attached only when both spans and text exist. Otherwise the whole TextView
        // takes a plain click listener.
        if (bookSpans.isEmpty() || TextUtils.isEmpty(text)) {
            textView.setText(text);
            addView(textView);
            textView.setOnClickListener(new ItemSpanClickListener(this));
        } else {
            SpannableString spannableString = new SpannableString(text);
            for (ZssqBookSpan bookSpan : bookSpans) {
                spannableString.setSpan(bookSpan, bookSpan.getStartIndex(),
                        bookSpan.getEndIndex(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            textView.setText(spannableString);
            // A touch listener is used here instead of a click listener, so the touch handling can
            // route taps to the spans.
            textView.setOnTouchListener(new SpanTouchListener(this));
            addView(textView);
        }
    }

    /**
     * Appends a card for the first parsed book and records an exposure for it. It returns early
     * when no spans were parsed. Each call adds another card and records another exposure.
     */
    public void addBookView(BookHelpExpModel exposure) {
        if (cn.jzvd.Utils.isEmpty(bookSpans)) {
            return;
        }
        LayoutInflater inflater1 = LayoutInflater.from(context);
        View bookView = inflater1.inflate(R.layout.book_help_item_bookview, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = AppUtils.systemDpToPx(10.0F);
        bookView.setLayoutParams(params);
        final CoverView cover = bookView.findViewById(R.id.cover);
        TextView title = bookView.findViewById(R.id.title);
        TextView author = bookView.findViewById(R.id.author);
        View rlMoreBook = bookView.findViewById(R.id.rl_more_book);
        // The row's visibility depends on whether exactly one book span was parsed.
        AppUtils.toggleVisibility(rlMoreBook, bookSpans.size() == 1);
        rlMoreBook.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onTextClickListener != null) {
                    onTextClickListener.onTextClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Only the first span is shown, even when the text mentions several books.
        ZssqBookSpan zssqBookSpan = bookSpans.get(0);
        cover.setImageUrl(zssqBookSpan);
        title.setText(zssqBookSpan.getBookTitle());
        // Builds a line such as "A · 12人在读" from the author and the formatted follower count.
        author.setText(zssqBookSpan.getAuthor() + " · " +
                String.format("%s人在读", AppUtils.formatWanShort(zssqBookSpan.getLatelyFollower())));
        bookView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Context context1 = context;
                // Navigation needs an Activity context; with any other context a tap records
                // nothing and opens nothing.
                if (context1 instanceof Activity) {
                    Activity activity = (Activity) context1;
                    AnalyticsRecordManager.recordBookClick(activity, zssqBookSpan.getBookId(), exposure.exposureIndex, exposure.directPath);
                    activity.startActivity(
                            NewBookInfoActivity
                                    .createIntent(activity, zssqBookSpan.getBookId()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        addView(bookView);
        // The exposure is recorded as soon as the card is added, using the context hash narrowed
        // to int.
        AnalyticsRecordManager.recordBookExposure((int) exposure.contextHashCode,
                        zssqBookSpan.getBookId(),
                        zssqBookSpan.getBookTitle(),
                        exposure.directPath,
                        exposure.exposureIndex);
    }

    /**
     * Callback for taps on the "more books" row of the book card.
     */
    public interface OnTextClickListener {

        void onTextClick();
    }

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }
}
