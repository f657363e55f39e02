/*
 * Binds one guessed-like book row and reports its exposure twice. On first bind, the item's span
 * size is set to this row's distance from the offset recorded by the title holder. That number
 * later gives the book's zero-based rank in the fragment exposure report. The delete and click
 * listeners are rebuilt on each bind, and onDetach releases the view's fragment reference.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityBookItem;
import com.android.zhuishushenqi.module.homebookcity.main.BookCityNativeFragment;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityPersonalSingleBookView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;



/**
 * 猜你喜欢 书籍 viewholder
 */
public class BookCityRecommendViewHolder extends BookCityBaseViewHolder {

    private BookCityPersonalSingleBookView personalBookView;

    public BookCityRecommendViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(Context context, MultiItemEntity data) {
        BookCityBookItem bookItem = (BookCityBookItem) data;
        BookCityBookBean book = bookItem.getBook();
        // 非万能组件 进入 猜你喜欢组件 初始化行号偏移
        if (bookItem.getSpanSize() == 0) {
            bookItem.setSpanSize(getAdapterPosition() - ExposureTracker.getInstance().getOffset());
        }

        personalBookView.setBelongFragment(getBelongFragment());
        personalBookView.bindData(bookItem);
        personalBookView.setOnItemDeleteListener(new RecommendRefreshListener(this));
        personalBookView.setOnBookItemClickListener(new RecommendBookListener(this, book, bookItem, context));

        // 猜你喜欢 单独曝光上报
        ExposureTracker.getInstance().trackGuessLikeExposure(getBelongFragment(), "0", bookItem, getAdapterPosition());
        // 猜你喜欢 曝光上报
        BookCityNativeFragment fragment = getBelongFragment();
        // Skipped when there is no owning fragment, when the fragment shows cached data, or when
        // the item has no book.
        if (fragment != null && !fragment.isCachedData() && bookItem.getBook() != null) {
            BookCityBookBean bookBean = bookItem.getBook();
            // Rank is span size minus one: a book at position 6 after a title at 5 has span size 1
            // and rank 0.
            BookInfoDecorator exposureDecorator = BookCityTracker.buildFragmentExposureDecorator(fragment,"猜你喜欢",bookItem.getSpanSize() - 1,
                    null,bookBean);
            // This is analytics.ExposureTracker, a different class from the homebookcity one
            // above, keyed by the fragment's hash code.
            analytics.ExposureTracker.getInstance().trackBookInfo(fragment.hashCode(), exposureDecorator);
        }

    }

    @Override
    protected void initView(View itemView) {
        personalBookView = (BookCityPersonalSingleBookView) itemView;
    }

    @Override
    public void onDetach() {
        personalBookView.releaseBelongFragment();
    }
}
