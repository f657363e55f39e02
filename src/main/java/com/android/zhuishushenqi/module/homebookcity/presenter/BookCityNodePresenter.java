/*
 * Loads the books of one node, 20 per page, and hands them to a list view as a BookCityGroupItem.
 * loadNodeBooks fetches page 1 and reports failures through page states. loadNodeBooksPage fetches
 * a given page and falls back to showEmpty or showContent. Both read only the first node in the
 * response and convert it with toItemBean.
 */
package com.android.zhuishushenqi.module.homebookcity.presenter;

import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.http.BookCityRetrofitHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.module.homebookcity.view.BookCityListView;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityNativeInfoModel;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookCityNodeDataBean;

public class BookCityNodePresenter extends BasePresenter<BookCityListView> implements com.android.base.IPresenter {

    /**
     * Both load methods dereference this, so it must be set before either is called.
     */
    BookCityRetrofitHelper retrofitHelper;

    /**
     * Sets page state 2 on a network error. Sets state 3 for an invalid response, an empty node
     * list, or a first node with no books. On success it passes the item to showFooterItem and
     * then sets state 1.
     */
    public void loadNodeBooks(String node) {
        retrofitHelper.getBookCityNoteMoreBook(node, "1", String.valueOf(20), "false")
                .compose(RxTransformers.<BookCityNativeInfoModel>bindToLifecycle(view))
                .subscribe(new NormalSubscriber<BookCityNativeInfoModel>(view) {
                    @Override
                    public void onError(ErrorType type, String message) {
                        view.setPageState(2);
                    }

                    @Override
                    public void onSuccess(BookCityNativeInfoModel model) {

                        if(model == null || !model.isOk() || model.getData() == null){
                            view.setPageState(3);
                            return;
                        }

                        if(cn.jzvd.Utils.isEmpty(model.getData().getNodes())){
                            view.setPageState(3);
                            return;
                        }

                        BookCityNodeDataBean bean = model.getData().getNodes().get(0);
                        if(cn.jzvd.Utils.isEmpty(bean.getBooks())){
                            view.setPageState(3);
                            return;
                        }
                        view.showFooterItem(toItemBean(bean));
                        view.setPageState(1);
                    }
                });
    }

    /**
     * In the paging variant, an invalid response or empty node list calls showEmpty, but a first
     * node with no books calls showContent. A node with books goes to showHeaderItem, and no page
     * state is ever set.
     */
    public void loadNodeBooksPage(String node, int page) {
        retrofitHelper.getBookCityNoteMoreBook(node, String.valueOf(page), String.valueOf(20), "false")
                .compose(RxTransformers.<BookCityNativeInfoModel>bindToLifecycle(view))
                .subscribe(new NormalSubscriber<BookCityNativeInfoModel>(view) {
                    @Override
                    public void onError(ErrorType type, String message) {
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(BookCityNativeInfoModel model) {
                        if(model == null || !model.isOk() || model.getData() == null){
                            view.showEmpty();
                            return;
                        }

                        if(cn.jzvd.Utils.isEmpty(model.getData().getNodes())){
                            view.showEmpty();
                            return;
                        }

                        BookCityNodeDataBean bean = model.getData().getNodes().get(0);
                        if(cn.jzvd.Utils.isEmpty(bean.getBooks())){
                            view.showContent();
                            return;
                        }
                        view.showHeaderItem(toItemBean(bean));
                    }
                });
    }

    /**
     * Copies fields as the setters direct. setMoreUrl receives getShowDataType, setSortOrder
     * receives getShowReadButton, setUpdateTime receives getEndTime, and the books list is passed
     * as is.
     */
    private BookCityGroupItem toItemBean(BookCityNodeDataBean bean){
        BookCityGroupItem item = new BookCityGroupItem();
        item.setTitle(bean.getTitle());
        item.setSubtitle(bean.getSecondTitle());
        item.setMoreUrl(bean.getShowDataType());
        item.setSortOrder(bean.getShowReadButton());
        item.setUpdateTime(bean.getEndTime());
        item.setBooks(bean.getBooks());
        return item;
    }

}
