/*
 * A recommended-book panel placed inside the reader. getLayoutId gives its layout, and initViews
 * looks up its views and sets this object as click listener on the add-to-shelf button and on the
 * panel itself. While attached it listens on the shared event bus, and each shelf change makes the
 * reader activity rebuild its pages. Clicks go through the two analytics hooks.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.base.BaseLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BookShelfChangedEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.peltario.txtreader.lib.view.TxtReaderView;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;

@NBSInstrumented
public class ReaderRecommendBookView extends BaseLayout implements View.OnClickListener {
    /**
     * Kept so the event handler can reach the hosting reader activity.
     */
    Context context;
    TextView addShelfButton;

    public ReaderRecommendBookView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public ReaderRecommendBookView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ReaderRecommendBookView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.reader_rec_book_layout;
    }

    @Override
    protected void initViews() {
        CoverView coverView = (CoverView) findViewById(R.id.iv_rec_book_cover);
        TextView textView = (TextView) findViewById(R.id.tv_rec_book_name);
        TextView textView1 = (TextView) findViewById(R.id.tv_rec_book_intro);
        TextView textView2 = (TextView) findViewById(R.id.tv_rec_book_author);
        addShelfButton = (TextView) findViewById(R.id.tv_add_book_shelf);
        TextView moodText = (TextView) findViewById(R.id.tv_book_moods);
        TextView introMarkView = (TextView) findViewById(R.id.tv_intro);
        ImageView imageView1 = (ImageView) findViewById(R.id.iv_left_mark);
        ImageView imageView2 = (ImageView) findViewById(R.id.iv_right_mark);
        addShelfButton.setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Enter and exit bracket the handler so the analytics hook can time the click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe
    public void onAddOrDeleteBook(BookShelfChangedEvent event) {
        // The event is dropped when it or the context is null.
        if (event == null || context == null){
            return;
        }
        // The context must be a ReaderNewActivity, otherwise this cast throws ClassCastException.
        TxtReaderView readerView = ((ReaderNewActivity)context).readerView;
        // The reader view may be null, so a reset is done only when it exists.
        if (readerView != null){
            readerView.resetPages();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps the bus from delivering events
        // to a panel that is off screen.
        BusHolder.getBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Otto throws if the object is not registered, so the catch stops detaching from crashing.
        try {
            BusHolder.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
