/*
 * Shows a section's books as clickable rows and records an exposure and a click event for them.
 * The page name, channel name, section title, column index and first-section flag come in through
 * the setters. bindItem and onItemClick read these at call time, so a later setter only affects
 * rows bound or clicked afterwards. Each row gets its own click listener and also registers this
 * adapter as its read-button listener.
 */
package com.android.zhuishushenqi.module.homebookcity.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.callback.ItemClickListener;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleBookView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.zhuishushenqi.R;

import app.util.AppUtils;

import java.util.List;

public class BookCityMoreBookAdapter extends ZSBaseQuickAdapter<BookCityBookBean, BaseViewHolder>
        implements ItemClickListener {
    private String sectionTitle;
    private int columnIndex;
    private boolean isFirstSection;

    public BookCityMoreBookAdapter(@Nullable List<BookCityBookBean> data) {
        super(R.layout.book_city_more_book_recycler_item, data);

    }

    @Override
    protected void bindItem(BaseViewHolder helper, BookCityBookBean item, int position) {
        // The cast holds only if the item layout's root view is a BookCitySingleBookView; any
        // other root throws ClassCastException.
        BookCitySingleBookView view = (BookCitySingleBookView) helper.itemView;
        view.bindBook(item, sectionTitle, columnIndex, position);
        helper.itemView.setOnClickListener(new BookItemClickListener(this, item, position));
        view.setOnReadButtonClickListener(this);
        ExposureTracker.getInstance();
        // No exposure is recorded until setPageName has set a page. The source joins page and
        // channel with "$_$", so page "p" and channel "c" give "p$_$c". The rank is one-based, so
        // position 0 is sent as 1.
        if (pageName != null && item != null) {
            String source = AppUtils.concatThree(pageName, "$_$", channelName);
            BookExposureBean exposureBean = new BookExposureBean("1006", "B1", item.get_id(), item.getTitle(), source, "1", position + 1);
            BookExposureManager.getInstance().addExposure(exposureBean);
        }
        BookCityTracker.trackBookExposureForContext(mContext, pageName, channelName, position, item);
    }

    String pageName;
    String channelName;

    public void setFirstSection(boolean firstSection) {
        isFirstSection = firstSection;
    }

    @Override
    public void onItemClick(View view, BookCityBookBean item, int position) {

        // The click is tracked before the book is converted, so it is counted even when no
        // BookInfo can be built and nothing opens.
        BookCityTracker.trackBookClick(pageName, channelName, position, Boolean.TRUE, item);
        BookInfo book = BookCityHelper.toBookInfo(item);
        if (book == null) {
            return;
        }
        ReaderOtherIntentParam param = ReaderOtherIntentParam.newInstance(2);
        // The reader is started from mContext cast to Activity, so the adapter must be bound with
        // an Activity context or the cast throws.
        ReaderLauncher launch = new ReaderLauncher((Activity) mContext, param);
        launch.launch(book);
        ExposureTracker.getInstance();
        // The event's fourth value is "1" when setFirstSection(true) was called and "2" otherwise.
        AppHelper.recordEvent("f06", null, book.getId(), isFirstSection ? "1" : "2", pageName);
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }


    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

}
