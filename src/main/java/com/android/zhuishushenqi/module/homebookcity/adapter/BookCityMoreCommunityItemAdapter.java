/*
 * Lists community items of one kind: book lists, book reviews or help answers. The kind is fixed
 * by the view type given to the constructor. That type picks the row layout, and in bindItem it
 * also picks which bean subtype each item is cast to and which single-item view binds it, so every
 * item in the data must match it. Each row gets click listeners that carry a composed page label,
 * and review rows also report their book's exposure. setPageName and setChannelName should be
 * called before binding, since both labels are built from those fields at bind time.
 */
package com.android.zhuishushenqi.module.homebookcity.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityBaseViewHolder;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleBookHelpView;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleBookListView;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleBookReviewView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityCommunityItemDataBean;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookAnswerBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookListBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookReviewBean;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import app.util.AppUtils;
import analytics.ExposureTracker;

import java.util.List;

public class BookCityMoreCommunityItemAdapter extends ZSBaseQuickAdapter<BookCityCommunityItemDataBean, BaseViewHolder> {
    private int viewType;

    public BookCityMoreCommunityItemAdapter(@Nullable List<BookCityCommunityItemDataBean> data, int viewType) {
        super(data);
        this.viewType = viewType;
        // Only 81, 82 and 83 set a layout. Any other type leaves mLayoutResId as the base
        // constructor left it, and bindItem then binds nothing for it.
        switch (viewType) {
            case 81:
                mLayoutResId = R.layout.book_city_more_book_list_recycler_item;
                break;
            case 82:
                mLayoutResId = R.layout.book_city_more_book_review_recycler_item;
                break;
            case 83:
                mLayoutResId = R.layout.book_city_more_book_help_recycler_item;
                break;
        }
    }

    /** Rows are book-city holders: bindItem casts them. */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(android.view.ViewGroup parent, int viewType) {
        return new BookCityBaseViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    @Override
    protected void bindItem(BaseViewHolder helper, BookCityCommunityItemDataBean item, int position) {
        BookCityBaseViewHolder viewHolder = (BookCityBaseViewHolder) helper;
        // This local label shadows the field. With page "p" and channel "c" it becomes
        // "书城$_$p$_$c". Click listeners get this composed label, while exposure tracking and the
        // help view also get the bare page field.
        String pageName = AppUtils.newBuilder("书城$_$").append(this.pageName).append("$_$").append(this.channelName).toString();
        switch (viewType) {
            case 81:
                // Each cast assumes the item matches the adapter's type; a bean of another kind
                // throws ClassCastException here.
                BookListBean data = (BookListBean) item;
                BookCitySingleBookListView single_book_list_view = viewHolder.getView(R.id.single_book_list_view);
                single_book_list_view.bindData(data);
                helper.itemView.setOnClickListener(new BookListClickListener(this, data, pageName));
                break;
            case 82:
                BookReviewBean review = (BookReviewBean) item;
                BookCitySingleBookReviewView review_view = viewHolder.getView(R.id.single_book_review_view);
                review_view.bindData(review);

                // Exposure is reported only when a context exists and the review has a book. It is
                // keyed by the context's hash code and always uses position 1, not the row
                // position.
                if (mContext != null && review != null && review.getBook() != null) {
                    BookCityBookBean book = review.getBook();
                    BookInfoDecorator decorator = BookCityTracker.buildBookExposureDecorator(this.pageName, channelName, 1, Boolean.TRUE, book);
                    ExposureTracker.getInstance().trackBookInfo(mContext.hashCode(), decorator);
                }
                helper.itemView.setOnClickListener(new ReviewClickListener(this, review, pageName));
                // The whole row and the review view's book area get separate listeners; only the
                // book listener receives the row position.
                review_view.setOnBookClickListener(new ReviewViewClickListener(this, review, position));
                break;
            case 83:
                BookAnswerBean help = (BookAnswerBean) item;
                BookCitySingleBookHelpView help_view = viewHolder.getView(R.id.single_book_help_view);
                // Without a context, the help view receives 0 as its key instead of the context's
                // hash code.
                if (mContext != null) {
                    help_view.bindData(help, pageName, this.pageName, channelName, Boolean.TRUE, mContext.hashCode());
                } else {
                    help_view.bindData(help, pageName, this.pageName, channelName, Boolean.TRUE, 0L);

                }
                // This listener goes on the help view itself, not on itemView as it does for the
                // other two types.
                help_view.setOnClickListener(new AnswerClickListener(this, help, pageName));
                break;

        }
    }

    String pageName;


    String channelName;

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }


    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

}
