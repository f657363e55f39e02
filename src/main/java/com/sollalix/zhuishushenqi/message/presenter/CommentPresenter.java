/*
 * Sends two kinds of comment posts to the message comment API and reports each result to a
 * BookListView. Both methods fetch the API from the shared manager, attach the current token, bind
 * the call to the view's lifecycle and apply the shared schedulers. Each then delivers either an
 * error message or the parsed response to the view. The view field comes from BasePresenter, so it
 * must be attached before either method runs.
 */
package com.sollalix.zhuishushenqi.message.presenter;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.apimanager.MessageCommentApiManager;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.httpcore.api.message.MessageCommentApis;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.message.view.BookListView;
import com.sollalix.zhuishushenqi.model.BookList.BookListCommentBody;
import com.sollalix.zhuishushenqi.model.BookList.BookListResultRoot;
import com.sollalix.zhuishushenqi.model.PostCommentResult;
import com.sollalix.zhuishushenqi.model.message.BookCommentBody;
import com.sollalix.zhuishushenqi.util.AppHelper;

public class CommentPresenter extends BasePresenter<BookListView> implements IPresenter {

    /**
     * Obtained once from the manager singleton, but getApi is still called on every request, so
     * each post uses whatever API instance the manager holds at that moment.
     */
    private MessageCommentApiManager commentApiManager;

    public CommentPresenter() {
        commentApiManager = MessageCommentApiManager.getInstance();
    }

    public void postBookListComment2(BookListCommentBody bookListCommentBody) {
        MessageCommentApis commentApi = commentApiManager.getApi();
        // The lifecycle transformer is composed before applySchedulers, and the literal "v2" is
        // passed through unchanged as the second argument.
        commentApi.postBookListComment( AppHelper.getTokenOrEmpty(), "v2", bookListCommentBody)
                .compose(RxTransformers.bindToLifecycle(view))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new NormalSubscriber<BookListResultRoot>(view) {
                    @Override
                    public void onError(ErrorType errorType, String errorMsg) {
                        // Both post methods report failures with the same first argument 2 and the
                        // message handed over by NormalSubscriber.
                        view.showErrorMsg(2, errorMsg);
                    }

                    @Override
                    public void onSuccess(BookListResultRoot data) {
                        view.showBookList(data);
                    }
                });
    }

    public void postComment2(String bookId, BookCommentBody commentBody) {
        MessageCommentApis commentApi = commentApiManager.getApi();
        // Unlike the book-list post, the book id travels as its own argument ahead of the token.
        commentApi.postComment(bookId, AppHelper.getTokenOrEmpty(), commentBody)
                .compose(RxTransformers.bindToLifecycle(view))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new NormalSubscriber<PostCommentResult>(view) {
                    @Override
                    public void onError(ErrorType errorType, String errorMsg) {
                        view.showErrorMsg(2, errorMsg);
                    }

                    @Override
                    public void onSuccess(PostCommentResult data) {
                        view.showPostComment( data);
                    }
                });
    }
}
