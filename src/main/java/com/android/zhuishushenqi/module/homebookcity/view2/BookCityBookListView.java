/*
 * Shows one book-list entry as a book-city row with an optional title and divider, and opens the
 * list's web detail page when the entry is tapped. initViews, run from each constructor, caches
 * the child views. bindData records the item in listItem and hands the list to the child view.
 * onClick uses the recorded item and the owning fragment's tab title to build the page URL.
 */
package com.android.zhuishushenqi.module.homebookcity.view2;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.homebookcity.itembean.BookListItemEntity;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCityNormalTitleLayout;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleBookListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.zhuishushenqi.R;

@NBSInstrumented
public class BookCityBookListView extends BookCityItemBaseView<BookListItemEntity> implements View.OnClickListener {

    private BookCityNormalTitleLayout titleLayout;
    private View divider;
    private BookCitySingleBookListView bookListView;
    /**
     * Set by bindData; onClick reads its subtitle and list id.
     */
    private BookListItemEntity listItem;
    public BookCityBookListView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public BookCityBookListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BookCityBookListView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_city_item_view_book_list;
    }

    @Override
    public void releaseBelongFragment() {
        super.releaseBelongFragment();
        // Cover images held by the child list view are recycled after the superclass handling.
        bookListView.recycleCovers();
    }

    public void bindData(BookListItemEntity item) {
        listItem = item;
        int count = item.getCount();
        String subtitle = item.getSubtitle();
        // Bit 0 shows the title with this view as its click listener, bit 1 the divider; each bit
        // is checked on its own.
        if ((count & 1) != 0) {
            titleLayout.setVisibility(VISIBLE);
            titleLayout.setTitleString(subtitle, true, this);
        } else {
            titleLayout.setVisibility(GONE);
        }

        if ((count & 2) != 0) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }
        // The child gets this view as its listener, so its taps arrive in onClick under the
        // child's id.
        bookListView.bindData(item.getBookList());
        bookListView.setOnClickListener(this);
    }

    public void initViews() {
        titleLayout = (BookCityNormalTitleLayout) findViewById(R.id.book_city_normal_title_layout);
        divider = findViewById(R.id.book_city_item_divide);
        bookListView = (BookCitySingleBookListView)
                findViewById(R.id.first_book_list_view);
        setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        if (viewId == R.id.more) {
            if (moreClickListener != null) {
                moreClickListener.onAction();
            }
        } else if (viewId == R.id.first_book_list_view) {
            try {
                // Joins a fixed prefix, the tab title and the subtitle with "$_$" separators, e.g.
                // tab A and subtitle B give prefix$_$A$_$B; with no fragment or item this throws
                // and is caught below.
                String sourcePath = "书城$_$" + getBelongFragment().getTabTitle() + "$_$"
                        + listItem.getSubtitle();
                // The URL is the configured detail base plus the list id, followed by the posCode
                // and navigationPathPrefix query parameters.
                Intent intent = WebIntentFactory
                        .createWebIntent(context, "书单详情",
                                AppConstants.bookListDetailUrl + listItem.getBookList().get_id()
                                        + "&posCode=B1" + "&" + "navigationPathPrefix="
                                        + sourcePath);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
