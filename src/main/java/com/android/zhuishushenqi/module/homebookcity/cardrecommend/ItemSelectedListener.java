/*
 * Reacts to a newly selected gallery card. It stores the raw position on the activity, hides the
 * chapter view until the new chapter arrives, asks the presenter to load that book, and records an
 * exposure using the wrapped index.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;

class ItemSelectedListener implements GalleryLayoutManager.OnItemSelectedListener{

    final CardBookRecommendActivity activity;

    ItemSelectedListener(CardBookRecommendActivity card){
        activity = card;
    }

    @Override
    public void onItemSelected(RecyclerView recyclerView, View item, int position) {
        // The read button later uses currentPosition to pick which book to open.
        activity.currentPosition = position;
        activity.scrollView.setVisibility(View.GONE);
        activity.mPresenter.loadBook(position);
        int index = activity.mPresenter.getBookIndex(activity.currentPosition);
        BookCityBookBean book = activity.mPresenter.getBook(activity.currentPosition);
        BookCityTracker.trackBookExposureForContext(activity,activity.tabTitle,activity.bookTitle,index,book);
    }
}
