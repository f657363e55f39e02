/*
 * Shows one recommended book in a list row, using a single-book widget and a divider. bindData
 * stores the book and its item, shows the divider by a rank bit, and registers this view as both
 * the widget's click listener and its read-button listener. A tap on the widget reports the book
 * id and span size to the inherited clickListener. onItemClick turns the bean into a BookInfo,
 * records tracking and starts the reader. Both handlers read the stored item, so bindData must run
 * before either one fires.
 */
package com.android.zhuishushenqi.module.homebookcity.view2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.callback.ItemClickListener;
import com.android.zhuishushenqi.module.homebookcity.callback.RefreshCallback;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityBookItem;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleBookView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.zhuishushenqi.R;

@NBSInstrumented
public class BookCityPersonalSingleBookView extends BookCityItemBaseView<BookCityBookItem> implements View.OnClickListener, ItemClickListener {
    private View divider;
    private BookCitySingleBookView singleBookView;
    private BookCityBookBean bookBean;
    private BookCityBookItem item;


    @Override
    public void onItemClick(View view, BookCityBookBean bookBean, int position) {
        // If the bean yields no BookInfo, nothing is tracked and no reader is launched.
        BookInfo info = BookCityHelper.toBookInfo(bookBean);
        if (info == null) {
            return;
        }
        // Reads the item saved by bindData for its subtitle.
        BookCityTracker.trackBookExposureInFragment(getBelongFragment(), item.getSubtitle(), position, null, bookBean);

        ReaderOtherIntentParam param = ReaderOtherIntentParam.newInstance(2);
        // Casts the context to Activity, so hosting this view in any other kind of context throws
        // ClassCastException here.
        new ReaderLauncher((Activity) context, param).launch(info);

        // Tracked only after the launch call returns without throwing.
        ExposureTracker.getInstance().trackF06Event(info.getId(), getBelongFragment());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_city_item_recommend_book;
    }

    public void setOnItemDeleteListener(RefreshCallback loadListener) {
    }

    @Override
    public void releaseBelongFragment() {
        super.releaseBelongFragment();
        // Recycles the book widget together with the fragment release.
        singleBookView.recycle();
    }

    public void bindData(BookCityBookItem item) {
        int rank = item.getRank();
        // Bit 1 of the rank controls the divider: ranks 2 and 3 show it, while 0 and 1 hide it.
        if ((rank & 0x2) != 0) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }
        BookCityBookBean book = item.getBook();
        bookBean = book;
        this.item = item;
        singleBookView.bindBook(book, item.getTag(),
                item.getBookCount(), item.getSpanSize());
        // Both listeners point to this view and are set again on each bind.
        singleBookView.setOnClickListener(this);
        singleBookView.setOnReadButtonClickListener(this);
    }

    public void initViews() {
        divider = findViewById(R.id.book_city_item_divide);
        singleBookView = findViewById(R.id.book_city_single_book);
        setBackgroundColor(Color.WHITE);
    }

    public BookCityPersonalSingleBookView(Context context) {
        super(context);
        initViews();
    }

    public BookCityPersonalSingleBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BookCityPersonalSingleBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only taps on the book widget are handled. With no clickListener or no book, nothing is
        // reported, but the instrumentation calls below still run.
        if (v.getId() == R.id.book_city_single_book) {
            BookCityBookBean book = bookBean;
            int spanSize = item.getSpanSize();
            if (clickListener != null) {
                if (book != null) {
                    clickListener.onResult(book.get_id(), spanSize);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
