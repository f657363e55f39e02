/*
 * Sends book-list comment requests through bookListApi and passes each reply to the
 * BookListCommentView. Every call composes RxTransformers.applySchedulers(view) before it
 * subscribes. Replies arrive as plain Objects and are cast to the expected model. bookListApi is
 * dereferenced at once, so BookListPresenterInjector.injectCommentApi has to fill it before any
 * method here runs.
 */
package com.android.zhuishushenqi.booklist;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.booklist.view.BookListCommentView;
import com.android.zhuishushenqi.model.http.BookListRetrofitHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.model.BookList.BookListCommentBody;
import com.sollalix.zhuishushenqi.model.BookList.BookListReportBody;
import com.sollalix.zhuishushenqi.model.BookList.BookListResultRoot;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.talvavan.analysis.sensors.post.SensorsPostEvent;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.HashMap;

public class BookListCommentPresenter extends BasePresenter<BookListCommentView> implements IPresenter {

    BookListRetrofitHelper bookListApi;

    /**
     * Always asks for offset 0 with a limit of 50. loadMore does not change the request; it is
     * only handed to CommentListSubscriber, which uses it to pick the error type it reports.
     */
    public void loadComments(String bookListId, boolean loadMore) {
        bookListApi.getBookListCommentList(bookListId,0,50)
                .compose(RxTransformers.applySchedulers(view))
                .subscribe(new CommentListSubscriber(this, view, loadMore));
    }

    public void postComment(BookListCommentBody commentBody) {
        bookListApi.postBookListComment(commentBody).compose(RxTransformers.applySchedulers(view)).subscribe(new NormalSubscriber(view) {
            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                // Type 2 reports a failed post, apart from the types 0 and 1 that
                // CommentListSubscriber uses for loading errors.
                view.showErrorMsg(2, errorMsg);
                // A network failure is tracked as not ok, with a fixed reason and the error text
                // as the last argument.
                SensorsPostEvent.trackCommentWithoutBook("书单",commentBody.getBookListId(), Boolean.FALSE,"网络异常",errorMsg);
            }

            @Override
            public void onSuccess(Object result) {
                BookListResultRoot resultRoot = (BookListResultRoot) result;
                // The view is updated before the null check below, so it also receives a null
                // result.
                view.showBookListResult(resultRoot);
                AppInfoHolder.getInstance().getContext();
                HashMap map = AppUtils.newMap("param1", commentBody.getBookListId());
                AppHelper.recordEventWithParams("H56", AppHelper.buildEventId(), null, map);
                // A null reply is tracked as a failure with a fixed message. Otherwise the
                // server's ok flag, message and code are passed on.
                if (resultRoot == null) {
                    SensorsPostEvent.trackCommentWithoutBook("书单",commentBody.getBookListId(),Boolean.FALSE,"","网络错误");
                }else SensorsPostEvent.trackCommentWithoutBook("书单",commentBody.getBookListId(),resultRoot.isOk(),resultRoot.msg,resultRoot.code);

            }
        });
    }

    public void praiseComment(String cid) {
        bookListApi.priseBookListComment(cid).compose(RxTransformers.applySchedulers(view)).subscribe(new NormalSubscriber(view) {

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
            }

            @Override
            public void onSuccess(Object result) {
                BookListResultRoot resultRoot = (BookListResultRoot) result;
            }

        });
    }

    public void reportBookList(String cid, BookListReportBody reportBody) {
        bookListApi.reportBookList(cid, reportBody).compose(RxTransformers.applySchedulers(view)).subscribe(new NormalSubscriber() {

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
            }

            @Override
            public void onSuccess(Object result) {
                BookListResultRoot resultRoot = (BookListResultRoot) result;
            }

        });
    }

}
