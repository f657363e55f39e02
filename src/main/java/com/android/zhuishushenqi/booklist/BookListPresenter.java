/*
 * Starts a paged book-list request chosen by a tab tag, and routes the reply to a subscriber that
 * updates the view. For the published and collection tabs, the logged-in user's id is compared
 * with userId to choose between the user's own endpoint and the one that takes another user's id.
 * Each request is composed with RxTransformers.applySchedulers(view) before it is subscribed.
 */
package com.android.zhuishushenqi.booklist;

import android.text.TextUtils;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.booklist.view.MyBookListView;
import com.android.zhuishushenqi.model.http.BookListRetrofitHelper;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.util.AppHelper;

public class BookListPresenter extends BasePresenter<MyBookListView> implements IPresenter {

    /**
     * Must be assigned before loadBookList runs; a null helper throws NullPointerException for any
     * matching tag.
     */
    BookListRetrofitHelper bookListHelper;

    public void loadBookList(String tag, String userId, int start, int limit, boolean isLoadMore){

        // A tag that matches no case starts no request and leaves the view unchanged.
        switch (tag){
            case "fragment_tag_publish":
                // An empty or null logged-in id falls to the other-user endpoint, even when userId
                // is empty too.
                if (!TextUtils.isEmpty(AppHelper.getUserId()) && AppHelper.getUserId().equals(userId)) {
                    bookListHelper.getPublishBookList(start, limit).compose(RxTransformers.applySchedulers(view))
                            .subscribe(new OwnPublishSubscriber(this, view, isLoadMore));

                } else {
                    bookListHelper.getOtherPublishBookList(userId, start, limit).compose(RxTransformers.applySchedulers(view))
                    .subscribe(new OtherPublishSubscriber(this, view, isLoadMore));
                }

                break;
            case "fragment_tag_collection":
                if (!TextUtils.isEmpty(AppHelper.getUserId()) && AppHelper.getUserId().equals(userId)) {
                    bookListHelper.getCollectionBookList(start, limit).compose(RxTransformers.applySchedulers(view))
                            .subscribe(new OwnCollectionSubscriber(this, view, isLoadMore));
                } else {
                    bookListHelper.getOtherCollectionBookList(userId, start, limit).compose(RxTransformers.applySchedulers(view))
                            .subscribe(new OtherCollectionSubscriber(this, view, isLoadMore));
                }
                break;
            case "fragment_tag_wait_check":
                // The waiting-check and draft calls take no userId argument, so the userId passed
                // in is ignored for these tabs.
                bookListHelper.getWaitCheckBookList(start, limit).compose(RxTransformers.applySchedulers(view))
                        .subscribe(new WaitCheckBookListSubscriber(this, view, isLoadMore));
                break;
            case "fragment_tag_draft":
                // The draft subscriber gets no isLoadMore flag, so each draft result is shown as a
                // fresh list.
                bookListHelper.getDraftBookList(start, limit).compose(RxTransformers.applySchedulers(view))
                        .subscribe(new DraftBookListSubscriber(this, view));
                break;
        }

    }


}
