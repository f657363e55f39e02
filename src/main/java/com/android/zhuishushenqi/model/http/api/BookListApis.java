/*
 * Retrofit interface for book lists: reading a list's detail and comments, paging a user's posted,
 * collected, pending-audit and draft lists, and writing comments, reports, drafts and published
 * lists. Lists for the signed-in user are selected by token, while those for another user put the
 * userId in the path and send no token. Paged calls take int start and limit values. HOST comes
 * from createHost, which returns a fixed address whatever AppConfig.host holds.
 */
package com.android.zhuishushenqi.model.http.api;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.BookList.AddBookListResult;
import com.sollalix.zhuishushenqi.model.BookList.BookListCommentBody;
import com.sollalix.zhuishushenqi.model.BookList.BookListCommentModel;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailBody;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailModel;
import com.sollalix.zhuishushenqi.model.BookList.BookListReportBody;
import com.sollalix.zhuishushenqi.model.BookList.BookListResultRoot;
import com.sollalix.zhuishushenqi.model.BookList.MyBooKListDataModel;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookListApis {
    /**
     * Initialized through createHost below; a static interface method can be called here because
     * it belongs to the interface itself.
     */
    String HOST = createHost();

    @GET("/freebooklist/api/book-list/{bookListId}")
    Flowable<BookListDetailModel> getBookListDetail(@Path("bookListId") String bookListId, @Query("token") String token);

    /**
     * start and limit are ints, so both always appear in the query, for example start=0&limit=20.
     */
    @GET("/freebooklist/api/book-list-comment/list")
    Flowable<BookListCommentModel> getBookListCommentList(@Query("token") String token, @Query("bookListId") String bookListId, @Query("start") int start, @Query("limit") int limit);

    /**
     * The caller's own posted lists are looked up by token; getOtherPublishBookList below reaches
     * another user's lists through the path instead.
     */
    @GET("/freebooklist/api/book-list/posted-book-list")
    Flowable<MyBooKListDataModel> getPublishBookList(@Query("token") String token, @Query("start") int start, @Query("limit") int limit);

    @GET("/freebooklist/api/book-list/{userId}/posted-book-list")
    Flowable<MyBooKListDataModel> getOtherPublishBookList(@Path("userId") String userId, @Query("start") int start, @Query("limit") int limit);

    @GET("/freebooklist/api/book-list/collected-book-list")
    Flowable<MyBooKListDataModel> getCollectionBookList(@Query("token") String token, @Query("start") int start, @Query("limit") int limit);

    @GET("/freebooklist/api/book-list/{userId}/collected-book-list")
    Flowable<MyBooKListDataModel> getOtherCollectionBookList(@Path("userId") String userId, @Query("start") int start, @Query("limit") int limit);

    @GET("/freebooklist/api/book-list/audit-book-list")
    Flowable<MyBooKListDataModel> getWaitCheckBookList(@Query("token") String token, @Query("start") int start, @Query("limit") int limit);

    @GET("/freebooklist/api/book-list/draft-book-list")
    Flowable<MyBooKListDataModel> getDraftBookList(@Query("token") String token, @Query("start") int start, @Query("limit") int limit);

    @GET("/freebooklist/api/book-list/{bookListId}/draft")
    Flowable<BookListDetailModel> getDraftBookListDetail(@Path("bookListId") String bookListId, @Query("token") String token);

    /**
     * A praise is sent as a GET with the comment id in the query rather than as a POST.
     */
    @GET("/freebooklist/api/book-list-comment/praise")
    Flowable<BookListResultRoot> priseBookListComment(@Query("token") String token, @Query("commentId") String commentId);

    @POST("/freebooklist/api/book-list-comment/add")
    Flowable<BookListResultRoot> postBookListComment(@Query("token") String token, @Query("version") String version, @Body BookListCommentBody bookListCommentBody);

    /**
     * Unlike the other writes, a report carries no token; it sends only the comment id in the path
     * and the report body.
     */
    @POST("/freebooklist/api/book-list-comment/{commentId}/report")
    Flowable<BookListResultRoot> reportBookListComment(@Path("commentId") String commentId, @Body BookListReportBody bookListReportBody);

    @POST("/freebooklist/api/book-list")
    Flowable<AddBookListResult> publishBookList(@Query("token") String token, @Query("version") String version, @Body BookListDetailBody bookListDetailBody);

    /**
     * Updating a draft uses PUT on the draft path, whereas upDateBookList below POSTs to the list
     * path itself with a version query.
     */
    @PUT("/freebooklist/api/book-list/{bookListId}/draft")
    Flowable<AddBookListResult> upDateDraft(@Path("bookListId") String bookListId, @Query("token") String token, @Body BookListDetailBody bookListDetailBody);

    /**
     * Creating a draft passes no id; compare upDateDraft, which takes the existing bookListId.
     */
    @POST("/freebooklist/api/book-list/draft")
    Flowable<AddBookListResult> saveDraft(@Query("token") String token, @Body BookListDetailBody bookListDetailBody);

    @POST("/freebooklist/api/book-list/{bookListId}")
    Flowable<AddBookListResult> upDateBookList(@Path("bookListId") String bookListId, @Query("token") String token, @Query("version") String version, @Body BookListDetailBody bookListDetailBody);

    static String createHost() {
        // Touches AppConfig before returning the fixed host.
        String host = AppConfig.host;
        return "https://apinew.bookapp.example";
    }
}
