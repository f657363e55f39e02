/*
 * Posts comments on book lists and on posts to the community host, and Retrofit's configured
 * converter serializes each comment object as the request body.
 */
package com.android.zhuishushenqi.httpcore.api.message;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.BookList.BookListCommentBody;
import com.sollalix.zhuishushenqi.model.BookList.BookListResultRoot;
import com.sollalix.zhuishushenqi.model.PostCommentResult;
import com.sollalix.zhuishushenqi.model.message.BookCommentBody;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MessageCommentApis {
    String HOST = ApiService.COMMUNITY_HOST;

    /**
     * token and version go in the query string, while the comment object is written as the body.
     */
    @POST("/api/book-list-comment/add")
    Flowable<BookListResultRoot> postBookListComment(@Query("token") String token, @Query("version") String version, @Body BookListCommentBody bookListCommentBody);

    /**
     * postid fills the path, and the reply is parsed as PostCommentResult.
     */
    @POST("/post/{postid}/comment")
    Flowable<PostCommentResult> postComment(@Path("postid") String postid, @Query("token") String token, @Body BookCommentBody bookCommentBody);
}
