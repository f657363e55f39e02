/*
 * Feeds the book-city page's mixed rows into holders that BookCityTracker creates per view type,
 * and each holder binds its own item. The host fragment is held only through a WeakReference, so
 * this adapter does not keep it reachable. The context is taken once from the host's activity.
 */
package com.android.zhuishushenqi.module.homebookcity.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.main.BookCityNativeFragment;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityBaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.ref.WeakReference;
import java.util.List;

public class BookCityNativeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private WeakReference<BookCityNativeFragment> hostRef;

    public BookCityNativeAdapter(List<MultiItemEntity> data, BookCityNativeFragment host) {
        super(data);
        this.hostRef = new WeakReference<>(host);
        // The activity is captured only once. If the fragment is not attached yet, this is null
        // and convert never binds any item.
        this.mContext = host.getActivity();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The cast assumes the tracker's factory returns a BookCityBaseViewHolder for every view
        // type that reaches convert.
        BookCityBaseViewHolder baseViewHolder = (BookCityBaseViewHolder) helper;
        // The fragment is set again on every bind, and it is null once the fragment has been
        // collected.
        baseViewHolder.setBelongFragment(hostRef.get());
        if (mContext != null && item != null) {
            baseViewHolder.bindItem(mContext, item);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        return BookCityTracker.createBookCityViewHolder(viewType, parent, inflater);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {

        // Each recycled book-city row is told it is detached before it can be bound to another item; the
        // load-more row is a plain holder, skipped as the fragment's updateHolderState skips it.
        super.onViewRecycled(holder);
        if (holder instanceof BookCityBaseViewHolder) {
            ((BookCityBaseViewHolder) holder).onDetach();
        }
    }
}
