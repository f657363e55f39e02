/*
 * Declares the Retrofit endpoints for the book-help question-and-answer community: listing,
 * posting, following, voting on, reporting and deleting questions, answers and comments on
 * answers. Each method returns an RxJava Flowable, and Retrofit builds the request from the
 * annotations. @Path values are substituted into the URL, @Query values are appended to the query
 * string, and @Field values form the url-encoded body of the POSTs. Most calls take the user
 * token, as a query parameter on GETs and DELETEs and mostly as a form field on POSTs. List calls
 * take a next value, and some also take a limit, for paging.
 */
package com.android.zhuishushenqi.httpcore.api.bookhelp;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.CommentDetail;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.PostCommentResult;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.model.bookhelp.ActiveRanking;
import com.sollalix.zhuishushenqi.model.bookhelp.AnswerCommentList;
import com.sollalix.zhuishushenqi.model.bookhelp.AttentionResult;
import com.sollalix.zhuishushenqi.model.bookhelp.HotCommentAnswer;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.model.bookhelp.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.model.bookhelp.PostQuestionResult;
import com.sollalix.zhuishushenqi.model.bookhelp.PriseAnswerResult;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionTag;
import com.sollalix.zhuishushenqi.model.bookhelp.SuggestAddQuestion;

import io.reactivex.Flowable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookHelpApis {
    /**
     * HOST comes from a method call, so it is not a compile-time constant and is not inlined into
     * callers. It is computed once, when the interface is first initialized through a read of
     * HOST.
     */
    public static final String HOST = createHost();

    /**
     * The result is the same literal on every call, whatever AppConfig.host holds.
     */
    static String createHost() {
        // reads the config value before the fixed community host is returned
        String apiHost = AppConfig.host;
        return "https://community.novelapp.example";
    }

    /**
     * Following a question is a POST to this path. cancelAttentionQuestion at the end sends a
     * DELETE to the same path, with the token moved to the query string because that call has no
     * form body.
     */
    @FormUrlEncoded
    @POST("/bookAid/question/{questionId}/follow")
    Flowable<AttentionResult> attentionQuestion(@Path("questionId") String questionId, @Field("token") String token);

    @GET("/bookAid/activeRanking")
    Flowable<ActiveRanking> getActiveUser();

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for nextUrl sends
     * the request with no next parameter at all.
     */
    @GET("/bookAid/answer/{answerId}/comments")
    Flowable<AnswerCommentList> getCommentList(@Path("answerId") String answerId, @Query("token") String token, @Query("next") String nextUrl);

    /**
     * The int limit is always sent, even as 0, because a primitive cannot be null. The String
     * parameters drop out of the URL when they are null.
     */
    @GET("/bookAid/question/{questionId}/answers")
    Flowable<NewBookHelpAnswers> getAnswerList(@Path("questionId") String questionId, @Query("token") String token, @Query("tab") String tab, @Query("next") String nextUrl, @Query("limit") int limit, @Query("packageName") String packageName);

    @GET("/bookAid/answer/{answerId}/bestComments")
    Flowable<HotCommentAnswer> getBestComments(@Path("answerId") String answerId, @Query("token") String token);

    @GET("/bookAid/answer/{answerId}")
    Flowable<NewbookHelpAnswerDetail> getAnswerDetail(@Path("answerId") String answerId, @Query("token") String token, @Query("packageName") String packageName);

    /**
     * postBookHelpComment and replyBookHelpComment share this endpoint. The only difference is the
     * extra replyTo field below, which names the comment being replied to.
     */
    @FormUrlEncoded
    @POST("/bookAid/comment")
    Flowable<PostCommentResult> postBookHelpComment(@Field("answer") String answerId, @Field("content") String content, @Field("token") String token);

    @FormUrlEncoded
    @POST("/bookAid/comment")
    Flowable<PostCommentResult> replyBookHelpComment(@Field("answer") String answerId, @Field("replyTo") String replyCommentId, @Field("content") String content, @Field("token") String token);

    @GET("/bookAid/tags")
    Flowable<QuestionTag> getBooestionTags();

    /**
     * Three methods hit GET /bookAid/questions and differ only in the query parameters they send.
     * This one adds tags and packageName, getInviteAnswerQuestions adds user, and
     * searchBookquestion adds term.
     */
    @GET("/bookAid/questions")
    Flowable<NewBookHelpQuestionBean> getQuestionList(@Query("token") String token, @Query("tab") String tab, @Query("tags") String questionTags, @Query("next") String nextUrl, @Query("limit") int limit, @Query("packageName") String packageName);

    @GET("/bookAid/questions")
    Flowable<NewBookHelpQuestionBean> getInviteAnswerQuestions(@Query("token") String token, @Query("tab") String tab, @Query("next") String nextUrl, @Query("limit") int limit, @Query("user") String user);

    @FormUrlEncoded
    @POST("/bookAid/question")
    Flowable<PostQuestionResult> postBookquestion(@Field("title") String title, @Field("desc") String desc, @Field("tags") String tags, @Field("token") String token);

    @GET("/bookAid/comment/{commentId}")
    Flowable<CommentDetail> getCommentDetail(@Path("commentId") String commentId, @Query("token") String token);

    @GET("/bookAid/question/suggest")
    Flowable<SuggestAddQuestion> getSuggestQuestion(@Query("term") String searchKey);

    @GET("/bookAid/questions")
    Flowable<NewBookHelpQuestionBean> searchBookquestion(@Query("tab") String tab, @Query("term") String term, @Query("token") String token, @Query("next") String next, @Query("limit") int limit, @Query("packageName") String packagename);

    @GET("/bookAid/question/{questionId}")
    Flowable<QuestionDetailBean> getQuestionDetail(@Path("questionId") String questionId, @Query("token") String token);

    @FormUrlEncoded
    @POST("/bookAid/question/{questionId}/report")
    Flowable<PostQuestionResult> reportQuestion(@Path("questionId") String questionId, @Query("token") String token, @Field("reason") String reason);

    @FormUrlEncoded
    @POST("/bookAid/answer/{answerId}/report")
    Flowable<ResultStatus> reportAnswer(@Path("answerId") String answerId, @Query("token") String token, @Field("reason") String reason);

    @FormUrlEncoded
    @POST("/bookAid/comment/{commentId}/like")
    Flowable<ResultStatus> likeAnswerComment(@Path("commentId") String commentId, @Field("token") String token);

    /**
     * This call addresses a comment by both a post id and a comment id, and it sends no token.
     */
    @FormUrlEncoded
    @POST("/post/{postId}/comment/{commentId}/report")
    Flowable<ResultStatus> reportBookHelpComment(@Path("postId") String postId, @Path("commentId") String commentId, @Field("reason") String reason);

    /**
     * Questions, answers and comments each have a plain DELETE and an /admin DELETE on the same
     * id. All of them pass the token as a query parameter.
     */
    @DELETE("/bookAid/question/{questionId}")
    Flowable<DeleteResult> deleteQuestion(@Path("questionId") String questionId, @Query("token") String token);

    @DELETE("/bookAid/question/{questionId}/admin")
    Flowable<DeleteResult> adminDeleteQuestion(@Path("questionId") String questionId, @Query("token") String token);

    /**
     * The token form field is filled from the argument named userId, and the id field from
     * answerId. Any of these fields is left out of the body when its value is null.
     */
    @FormUrlEncoded
    @POST("/bookAid/answer")
    Flowable<PostQuestionResult> postBookAnswer(@Field("question") String questionId, @Field("content") String content, @Field("token") String userId, @Field("id") String answerId);

    @FormUrlEncoded
    @POST("/bookAid/answer/{answerId}/upvote")
    Flowable<PriseAnswerResult> upVoteBookAnswer(@Path("answerId") String answerId, @Field("token") String userId);

    @DELETE("/bookAid/answer/{answerId}")
    Flowable<DeleteResult> deleteAnswer(@Path("answerId") String answerId, @Query("token") String token);

    @DELETE("/bookAid/answer/{answer}/admin")
    Flowable<DeleteResult> adminDeleteAnswer(@Path("answer") String answerId, @Query("token") String token);

    @DELETE("/bookAid/comment/{commentId}")
    Flowable<DeleteResult> deleteBookHelpComment(@Path("commentId") String commentId, @Query("token") String token);

    @DELETE("/bookAid/comment/{commentId}/admin")
    Flowable<DeleteResult> adminDeleteBookHelpComment(@Path("commentId") String commentId, @Query("token") String token);

    @DELETE("/bookAid/question/{questionId}/follow")
    Flowable<AttentionResult> cancelAttentionQuestion(@Path("questionId") String questionId, @Query("token") String token);
}
