/*
 * Loads one book list's detail for BookListDetailView and saves edits to it, taking the endpoint
 * from the flags in BookListIntentParams. Loading picks the published or the draft detail call by
 * jump source. A failed request or an unknown source gives showBookListDetail(null), so the view
 * has to handle null. Saving picks one of four calls from the published and new flags and hands
 * the reply to a subscriber class in this package, which reads presenter.view. bookListApi is
 * filled by BookListPresenterInjector.injectDetailApi.
 */
package com.android.zhuishushenqi.booklist;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.booklist.model.BookListIntentParams;
import com.android.zhuishushenqi.booklist.view.BookListDetailView;
import com.android.zhuishushenqi.model.http.BookListRetrofitHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailBody;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailModel;

public class BookListDetailPresenter extends BasePresenter<BookListDetailView> implements IPresenter {
    BookListRetrofitHelper bookListApi;

    public void loadBookListDetail(final BookListIntentParams intentParams) {
        // Jump source 2 reads the published list and 1 reads the draft. The value 0, which the
        // params use when the intent lacks the extra, falls to the default branch.
        switch (intentParams.getJumpFrom()) {
            case 2:
                bookListApi.getBookListDetail(intentParams.bookListId)
                        .compose(RxTransformers.applySchedulers(view))
                        .subscribe(new NormalSubscriber(view) {
                    @Override
                    public void onError(ErrorType errorType, String errorMsg) {
                        // A failed request shows the same null detail as an unknown jump source.
                        view.showBookListDetail(null);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        BookListDetailModel model = (BookListDetailModel) result;
                        view.showBookListDetail(model);
                    }
                });
                break;
            case 1:
                bookListApi.getDraftBookListDetail(intentParams.bookListId)
                        .compose(RxTransformers.applySchedulers(view))
                        .subscribe(new NormalSubscriber(view) {
                    @Override
                    public void onError(ErrorType errorType, String errorMsg) {
                        view.showBookListDetail(null);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        BookListDetailModel model = (BookListDetailModel) result;
                        view.showBookListDetail(model);
                    }
                });
                break;
            default:
                view.showBookListDetail(null);
                break;
        }
    }

    /**
     * bean is cast before the null check, so an object of another type throws ClassCastException,
     * while null does nothing.
     */
    public void saveBookList(final BookListIntentParams intentParams, Object bean) {
        final BookListDetailBody detailBody = (BookListDetailBody) bean;
        if (detailBody!=null){
            // published stays false unless setPublished was called, so by default saves go to the
            // draft calls. isNewBookList is true when the intent had no id: new lists are created,
            // and existing ones are updated by bookListId.
            if (intentParams.isPublished()) {
                if (intentParams.isNewBookList()) {
                    bookListApi.publishBookList(detailBody)
                            .compose(RxTransformers.applySchedulers(view))
                            .subscribe(new AddBookListSubscriber(this, view, detailBody));
                } else {
                    bookListApi.upDateBookList(intentParams.bookListId, detailBody)
                            .compose(RxTransformers.applySchedulers(view))
                            .subscribe(new BookListUpdateSubscriber(this, view, intentParams));
                }
            } else {
                if (intentParams.isNewBookList()) {
                    bookListApi.saveDraft(detailBody)
                            .compose(RxTransformers.applySchedulers(view))
                            .subscribe(new DraftSaveSubscriber(this, view));
                } else {
                    bookListApi.upDateDraft(intentParams.bookListId, detailBody)
                            .compose(RxTransformers.applySchedulers(view))
                            .subscribe(new DraftUpdateSubscriber(this, view));
                }
            }
        }
    }

}
