/*
 * Compact book card inflated into a FrameLayout. setData fills in the cover, title and author from
 * a book span, and attaches the caller's listener to the close button only. The span is kept in a
 * public field so the listener's owner can tell which book the card shows.
 */
package com.android.zhuishushenqi.module.rich.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.rich.ZssqBookSpan;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

public class BookSpanView extends FrameLayout {

    private View closeButton;
    private CoverView coverView;
    private TextView titleView;
    private TextView authorView;
    public ZssqBookSpan bookSpan;

    public BookSpanView(Context context) {
        super(context);
        initViews(context);
    }

    public BookSpanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BookSpanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates straight into this layout, so the child views can be looked up on the view
        // itself.
        LayoutInflater.from(context).inflate(R.layout.rich_bookview, this);
        closeButton = findViewById(R.id.image_close);
        coverView = findViewById(R.id.cover);
        titleView = findViewById(R.id.title);
        authorView = findViewById(R.id.author);
    }

    /**
     * Must be called before the card shows data. The listener receives taps on the close image
     * only, not on the card.
     */
    public void setData(ZssqBookSpan bookSpan, OnClickListener listener) {
        this.bookSpan = bookSpan;
        coverView.setImageUrl(bookSpan);
        titleView.setText(bookSpan.getBookTitle());
        authorView.setText(bookSpan.getAuthor());
        closeButton.setOnClickListener(listener);
    }
}
