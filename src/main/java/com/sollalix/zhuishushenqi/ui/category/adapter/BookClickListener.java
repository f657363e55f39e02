/*
 * Handles a tap on one book row in the category detail list. If the book has an id, it caches an
 * analytics exposure record in memory under that id. It then builds an intent for the book info
 * screen, adds page exposure extras plus a "param4" flag, and starts it through a tracking helper.
 * Category and page values are read from the adapter when the tap happens, not when the row is
 * bound, so calling the adapter's setters later changes what already-bound rows report.
 */
package com.sollalix.zhuishushenqi.ui.category.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.category.CategoryDetailModel;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;

import app.util.AppUtils;
import analytics.BookExposureCache;

@NBSInstrumented
class BookClickListener implements View.OnClickListener {
    final CategoryDetailListAdapter adapter;

    /**
     * Adapter position captured at bind time; it is not re-read at click time, so it is the
     * position the row had when it was last bound.
     */
    final int position;

    final CategoryDetailModel.BooksBean book;

    BookClickListener(CategoryDetailListAdapter adapter, int position, CategoryDetailModel.BooksBean book) {
        this.adapter = adapter;
        this.position = position;
        this.book = book;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        boolean is2c = adapter.flag;
        String name = adapter.categoryName;
        String majorCate = adapter.categoryId;

        int position = this.position;

        String bookId = this.book.get_id();

        // A missing id only skips the cache write; the book info intent is still built and started
        // below.
        if (!TextUtils.isEmpty(bookId)) {
            // The rank is 1-based, so the first row (position 0) is reported as 1.
            SensorsBookExposureBean bookExposureBean = new SensorsBookExposureBean()
                    .fillNormalBean("\u5206\u7c7b", name, majorCate,
                            null, (position + 1), null)
                    .fillBookInfoSourceBean("\u4e66\u7c4d\u66dd\u5149");
            BookExposureCache.putToMemory(bookId, bookExposureBean);
        }

        Intent intent = NewBookInfoActivity.createIntent(adapter.mContext, book.get_id());
        CategoryDetailModel.BooksBean bookBean = book;
        int pos = position;

        String exposurePageName = adapter.pageName;
        String exposurePageId = adapter.pageId;
        // "1" marks a configured book and "0" any other; it travels as the "param4" extra added
        // below.
        String exposureExtraParams = bookBean.isConfig() ? "1" : "0";
        BookExposureManager.getInstance().putExposureExtras(intent, exposurePageName, "-1", exposurePageId, "-1", AppUtils.appendSumString(pos, 1, new StringBuilder(), ""), "-1");
        intent.putExtra("param4", exposureExtraParams);

        // The clicked view is passed along with the context and intent so the launch helper can
        // associate the start with that view.
        AppUtils.startActivityTracked(adapter.mContext, intent, v);
    }
}
