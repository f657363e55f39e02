/*
 * Wraps the book-list endpoints. They cover commenting, liking and reporting; listing the user's
 * collected, published, draft and waiting-check lists; reading details; and publishing, updating
 * and saving drafts. Most methods attach the current user's token through the inherited getToken,
 * pass the caller's arguments unchanged, and wrap the call with transformFull. The other-user list
 * queries and reporting send no token. Commenting, publishing and updating a published list also
 * send the fixed value "v2".
 */
package com.android.zhuishushenqi.model.http;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.model.http.api.BookListApis;
import com.sollalix.zhuishushenqi.model.BookList.AddBookListResult;
import com.sollalix.zhuishushenqi.model.BookList.BookListCommentBody;
import com.sollalix.zhuishushenqi.model.BookList.BookListCommentModel;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailBody;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailModel;
import com.sollalix.zhuishushenqi.model.BookList.BookListReportBody;
import com.sollalix.zhuishushenqi.model.BookList.BookListResultRoot;
import com.sollalix.zhuishushenqi.model.BookList.MyBooKListDataModel;

import io.reactivex.Flowable;

/**
 * Description : 书单相关接口
 */

public class BookListRetrofitHelper extends BaseRetrofitHelper<BookListApis> {
    @Override protected String getRequestHost() {
        return BookListApis.HOST;
    }

    public Flowable<BookListResultRoot> postBookListComment(BookListCommentBody body) {
        return transformFull(mApi.postBookListComment(getToken(), "v2", body));
    }

    /**
     * currentIndex and pageSize are forwarded as given. The four own-list queries share this shape
     * and differ only in which API method they call.
     */
    public Flowable<MyBooKListDataModel> getCollectionBookList(int currentIndex, int pageSize) {
        return transformFull(mApi.getCollectionBookList(getToken(), currentIndex, pageSize));
    }

    public Flowable<MyBooKListDataModel> getPublishBookList(int currentIndex, int pageSize) {
        return transformFull(mApi.getPublishBookList(getToken(), currentIndex, pageSize));
    }

    public Flowable<MyBooKListDataModel> getDraftBookList(int currentIndex, int pageSize) {
        return transformFull(mApi.getDraftBookList(getToken(), currentIndex, pageSize));
    }

    public Flowable<MyBooKListDataModel> getWaitCheckBookList(int currentIndex, int pageSize) {
        return transformFull(mApi.getWaitCheckBookList(getToken(), currentIndex, pageSize));
    }

    public Flowable<BookListCommentModel> getBookListCommentList(String bookListId,
                                                                 int currentIndex, int pageSize) {
        return transformFull(
                mApi.getBookListCommentList(getToken(), bookListId, currentIndex, pageSize));
    }

    /**
     * Here the list id comes before the token, unlike the list queries, where the token comes
     * first.
     */
    public Flowable<BookListDetailModel> getBookListDetail(String bookListId) {
        return transformFull(mApi.getBookListDetail(bookListId, getToken()));
    }

    public Flowable<AddBookListResult> publishBookList(BookListDetailBody body) {
        return transformFull(mApi.publishBookList(getToken(), "v2", body));
    }

    /**
     * Updates a published list by its id. Drafts go through upDateDraft instead, which sends no
     * "v2" value.
     */
    public Flowable<AddBookListResult> upDateBookList(String publicId, BookListDetailBody body) {
        return transformFull(mApi.upDateBookList(publicId, getToken(), "v2", body));
    }

    /**
     * Drafts are saved without the "v2" value that publishBookList sends.
     */
    public Flowable<AddBookListResult> saveDraft(BookListDetailBody body) {
        return transformFull(mApi.saveDraft(getToken(), body));
    }

    public Flowable<AddBookListResult> upDateDraft(String draftId, BookListDetailBody body) {
        return transformFull(mApi.upDateDraft(draftId, getToken(), body));
    }

    public Flowable<BookListDetailModel> getDraftBookListDetail(String draftId) {
        return transformFull(mApi.getDraftBookListDetail(draftId, getToken()));
    }

    public Flowable<BookListResultRoot> priseBookListComment(String commentId) {
        return transformFull(mApi.priseBookListComment(getToken(), commentId));
    }

    /**
     * Queries another user's lists by userId with no token, so the result does not depend on who
     * is logged in. post and page pass through unchanged.
     */
    public Flowable<MyBooKListDataModel> getOtherPublishBookList(String userId, int post, int page) {
        return transformFull(mApi.getOtherPublishBookList(userId, post, page));
    }

    public Flowable<MyBooKListDataModel> getOtherCollectionBookList(String userId, int post,
                                                                    int page) {
        return transformFull(mApi.getOtherCollectionBookList(userId, post, page));
    }

    /**
     * Sends the report body for the given list id through the API's reportBookListComment method,
     * without a token.
     */
    public Flowable<BookListResultRoot> reportBookList(String bookListId, BookListReportBody body) {
        return transformFull(mApi.reportBookListComment(bookListId, body));
    }
}
