/*
 * Declares requests for editor comments on a book, invited users for a question, subscribing and
 * unsubscribing to a critic user, and a user's subscribed count. Some methods return a Call that
 * the caller runs, and others return an RxJava Flowable that emits the parsed reply once
 * subscribed.
 */
package com.android.zhuishushenqi.httpcore.api.community;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.bookhelp.InvitedBigGodBeans;
import com.sollalix.zhuishushenqi.model.starcircle.BookEditorCommentsResult;
import com.sollalix.zhuishushenqi.model.starcircle.SubscribedCountResult;
import com.sollalix.zhuishushenqi.model.starcircle.TopicResult;

import io.reactivex.Flowable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CriticUserApis {
    /**
     * Set once from initHost when the interface is first initialized.
     */
    String HOST = initHost();

    @GET("/api/book/editorComments")
    Call<BookEditorCommentsResult> getBookEditorComments(@Query("book") String book, @Query("n") int n);

    /**
     * token, questionId and limit all travel in the query string of a GET.
     */
    @GET("/api/criticUser/questionInvite")
    Flowable<InvitedBigGodBeans> getInvitedBigGodList(@Query("token") String token, @Query("questionId") String questionId, @Query("limit") int limit);

    /**
     * These POST requests carry token and criticUserId as query parameters rather than a form
     * body, so no FormUrlEncoded annotation is needed.
     */
    @POST("/api/criticUser/subscribe")
    Flowable<TopicResult> postCriticUserSubscribe(@Query("token") String token, @Query("criticUserId") String criticUserId);

    @POST("/api/criticUser/unSubscribe")
    Flowable<TopicResult> postCriticUserUnSubscribe(@Query("token") String token, @Query("criticUserId") String criticUserId);

    @GET("/api/criticUser/subscribedCount")
    Call<SubscribedCountResult> getCriticUserSubscribedCount(@Query("userId") String userId);

    /**
     * Its returned literal is the value HOST holds.
     */
    static String initHost() {
        String host = AppConfig.host;
        return "https://apinew.reader.example";
    }
}
