/*
 * Loads one node's "more" page of community content in pages of 20 and hands it to a community
 * view. loadSection fetches page 1 and loadMoreSection fetches a caller-given page. Both pass a
 * valid response to one of three show methods, picked by the type code, with a loadMore flag that
 * decides which view calls are made. Each show method reads only the first section of its list and
 * copies that section's items into a fresh ArrayList before passing them on. First loads report
 * failures as page states, while paging falls back to showEmpty.
 */
package com.android.zhuishushenqi.module.homebookcity.presenter;

import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.http.BookCityRetrofitHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.module.homebookcity.view.BookCityCommunityView;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityCommunityItemDataBean;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityNativeInfoModel;
import com.sollalix.zhuishushenqi.model.homebookcity.more.BookCityMoreBookAnswerBean;
import com.sollalix.zhuishushenqi.model.homebookcity.more.BookCityMoreBookListBean;
import com.sollalix.zhuishushenqi.model.homebookcity.more.BookCityMoreBookReviewBean;

import java.util.ArrayList;

public class BookCityMorePresenter extends BasePresenter<BookCityCommunityView> implements com.android.base.IPresenter {



    /**
     * Both load methods dereference this, so it must be set before either is called.
     */
    BookCityRetrofitHelper retrofitHelper;

    /**
     * Requests page "1" with page size 20, both sent as strings. A failed request sets page state
     * 2, and a null, not-ok or data-less response sets state 3. A valid response goes to the show
     * method for the type with loadMore false.
     */
    public void loadSection(String nodeId, int type) {
        retrofitHelper.getBookCityNoteMoreBook(nodeId, "1", String.valueOf(20), "false")
                .compose(RxTransformers.<BookCityNativeInfoModel>bindToLifecycle(view))
                .subscribe(new NormalSubscriber<BookCityNativeInfoModel>(view) {
                    @Override
                    public void onError(ErrorType type, String message) {
                        view.setPageState(2);
                    }

                    @Override
                    public void onSuccess(BookCityNativeInfoModel m) {
                        if(m == null || !m.isOk() || m.getData() == null){
                            view.setPageState(3);
                            return;
                        }

                        // Only 81, 82 and 83 are handled; any other type leaves the view untouched
                        // after a valid response.
                        switch (type) {
                            case 81:
                                showBookList(m,false);
                                break;
                            case 82:
                                showReviews(m,false);
                                break;
                            case 83:
                                showAnswers(m,false);
                                break;

                        }
                    }
                });
    }

    /**
     * Same request as loadSection but for the given page. Every failure path, whether a network
     * error or an invalid response, calls showEmpty instead of setting a page state. Valid data is
     * shown with loadMore true.
     */
    public void loadMoreSection(String nodeId, int page, int type) {
        retrofitHelper.getBookCityNoteMoreBook(nodeId, String.valueOf(page), String.valueOf(20), "false")
                .compose(RxTransformers.<BookCityNativeInfoModel>bindToLifecycle(view))
                .subscribe(new NormalSubscriber<BookCityNativeInfoModel>(view) {
                    @Override
                    public void onError(ErrorType type, String message) {
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(BookCityNativeInfoModel m) {
                        if(m == null || !m.isOk() || m.getData() == null){
                            view.showEmpty();
                            return;
                        }

                        switch (type) {
                            case 81:
                                showBookList(m,true);
                                break;
                            case 82:
                                showReviews(m,true);
                                break;
                            case 83:
                                showAnswers(m,true);
                                break;

                        }
                    }
                });
    }

    /**
     * A missing book list, or a first entry with no items, ends in showContent when paging and
     * page state 3 on a first load. Only index 0 of getBookList is read, so later sections in the
     * response are ignored. Example: a first load whose first entry holds 5 items sets state 1,
     * then passes those 5 items with the entry's title to appendCommunityList.
     */
    private void showBookList(BookCityNativeInfoModel m,boolean loadMore) {
        if (cn.jzvd.Utils.isEmpty(m.getData().getBookList())) {
            if(loadMore)
                view.showContent();
            else
                view.setPageState(3);
        } else {
            BookCityMoreBookListBean item = m.getData().getBookList().get(0);
            if (cn.jzvd.Utils.isEmpty(item.getItems())) {
                if(loadMore)
                    view.showContent();
                else
                    view.setPageState(3);
            } else {
                // A new list is built on each call and filled with the section's items, so the
                // view is handed this list rather than the bean's own one.
                ArrayList<BookCityCommunityItemDataBean> data = new ArrayList<>();
                if(loadMore){
                    data.addAll(item.getItems());
                    view.showCommunityList(data);
                }else{
                    // Only the first-load path sets state 1 before handing over the list, and only
                    // it passes the section title.
                    view.setPageState(1);
                    data.addAll(item.getItems());
                    view.appendCommunityList(data, item.getTitle());
                }
            }
        }
    }

    /**
     * Same flow as showBookList, but it reads getReview and again takes only its first section.
     */
    private void showReviews(BookCityNativeInfoModel m,boolean loadMore) {
        if (cn.jzvd.Utils.isEmpty(m.getData().getReview())) {
            if(loadMore)
                view.showContent();
            else
                view.setPageState(3);
        } else {
            BookCityMoreBookReviewBean item = m.getData().getReview().get(0);
            if (cn.jzvd.Utils.isEmpty(item.getItems())) {
                if(loadMore)
                    view.showContent();
                else
                    view.setPageState(3);
            } else {
                ArrayList<BookCityCommunityItemDataBean> data = new ArrayList<>();
                if(loadMore){
                    data.addAll(item.getItems());
                    view.showCommunityList(data);
                }else{
                    view.setPageState(1);
                    data.addAll(item.getItems());
                    view.appendCommunityList(data, item.getTitle());
                }
            }
        }
    }

    /**
     * Same flow again for getAnswer; the three show methods differ only in which list of the data
     * they read and in its bean type.
     */
    private void showAnswers(BookCityNativeInfoModel m,boolean loadMore) {
        if (cn.jzvd.Utils.isEmpty(m.getData().getAnswer())) {
            if(loadMore)
                view.showContent();
            else
                view.setPageState(3);
        } else {
            BookCityMoreBookAnswerBean item = m.getData().getAnswer().get(0);
            if (cn.jzvd.Utils.isEmpty(item.getItems())) {
                if(loadMore)
                    view.showContent();
                else
                    view.setPageState(3);
            } else {
                ArrayList<BookCityCommunityItemDataBean> data = new ArrayList<>();
                if(loadMore){
                    data.addAll(item.getItems());
                    view.showCommunityList(data);
                }else{
                    view.setPageState(1);
                    data.addAll(item.getItems());
                    view.appendCommunityList(data, item.getTitle());
                }
            }
        }
    }
}
