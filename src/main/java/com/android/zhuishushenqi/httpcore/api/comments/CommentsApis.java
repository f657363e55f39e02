/*
 * Declares the Retrofit HTTP endpoints for the community features: forum posts and their comments,
 * book reviews and short reviews, tweets with their comments and votes, picture upload, follower
 * and following lists, and user profiles. Retrofit generates the implementation from the
 * annotations, and each method returns a Call that does nothing until the caller runs execute or
 * enqueue. Every path starts with a slash, so Retrofit resolves it against the host of the base
 * URL configured on the builder and drops any path that base URL carries. Write operations
 * identify the user by a token sent as a form field, a query parameter or a multipart part.
 * Methods share no state apart from the single constant.
 */
package com.android.zhuishushenqi.httpcore.api.comments;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.BookReviewRoot;
import com.sollalix.zhuishushenqi.model.CommentDetail;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.FollowersResult;
import com.sollalix.zhuishushenqi.model.FollowingsResult;
import com.sollalix.zhuishushenqi.model.GirlTopicResult;
import com.sollalix.zhuishushenqi.model.HotCommentRoot;
import com.sollalix.zhuishushenqi.model.HotTweetResult;
import com.sollalix.zhuishushenqi.model.PostCommentResult;
import com.sollalix.zhuishushenqi.model.PostDetail;
import com.sollalix.zhuishushenqi.model.PostDetailComment;
import com.sollalix.zhuishushenqi.model.PostPublish;
import com.sollalix.zhuishushenqi.model.PostShort;
import com.sollalix.zhuishushenqi.model.ReEditBookReview;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.model.ReviewHistory;
import com.sollalix.zhuishushenqi.model.ReviewResult;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.model.ShortComment;
import com.sollalix.zhuishushenqi.model.ShortCommentLike;
import com.sollalix.zhuishushenqi.model.Topic;
import com.sollalix.zhuishushenqi.model.TopicCount;
import com.sollalix.zhuishushenqi.model.TopicEntrty;
import com.sollalix.zhuishushenqi.model.TopicSummary;
import com.sollalix.zhuishushenqi.model.TweetResult;
import com.sollalix.zhuishushenqi.model.TweetsResult;
import com.sollalix.zhuishushenqi.model.UpLoadPicture;
import com.sollalix.zhuishushenqi.model.UserInfoResult;
import com.sollalix.zhuishushenqi.model.VoteResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Lists use three paging styles, and callers must pick the one each endpoint expects. Offset
 * paging passes an int start plus a limit. Cursor paging passes a last id string, where the fixed
 * pageSize=30 is already in the URL. The follow lists pass page and pageSize as strings. Fixed
 * query pairs written in a path, such as type=normal,vote or total=true, are sent together with
 * the annotated parameters on every call.
 */
public interface CommentsApis {

    /**
     * Fields in an interface are implicitly public static final, so this value is computed once,
     * when the interface is first initialised. Later changes to what AppConfig.getUserAgent
     * returns do not reach it. None of the endpoint annotations below read it, so the request host
     * comes only from the base URL given to Retrofit.
     */
    String HOST = AppConfig.getUserAgent();

    /**
     * 获取帖子列表（综合）
     */
    @GET("/v2/posts/list")
    Call<TopicEntrty> getHomeTopic();

    /**
     * 按书籍获取帖子列表
     */
    @GET("/post/by-book?type=normal,vote")
    Call<Topic> getBookTopicList(@Query("book") String bookId, @Query("sort") String field, @Query("start") int
            skip, @Query("limit") int limit);

    /**
     * 获取书单各个分类的帖子数量 (社区，讨论区区)
     */
    @GET("/post/post-count")
    Call<TopicSummary> getTopicSummaryList();

    /**
     * 获取书单数量 (社区，讨论区区)
     */
    @GET("/post/total-count")
    Call<TopicCount> getTotalTopicCount(@Query("books") String bookids);

    /**
     * This uses the same URL template as getPostDetail, including the fixed keepImage=1 pair, but
     * decodes the body into GirlTopicResult. The same server response can therefore be read with
     * either model. Retrofit percent-encodes the helpId path value, so an id containing a slash
     * stays inside a single path segment.
     */
    @GET("/post/{helpId}?keepImage=1")
    Call<GirlTopicResult> getGirlTopic(@Path("helpId") String helpId);

    /**
     * 删除帖子
     */
    @DELETE("/posts/{postId}")
    Call<Root> deletePost(@Path("postId") String postId, @Query("book") String bookId, @Query("token") String
            token);

    /**
     * 设置帖子状态
     */
    @POST("/posts/{postId}/set-state")
    @FormUrlEncoded
    Call<Root> distillatePost(@Path("postId") String postId, @Query("book") String bookId, @Field("state") String
            state, @Field("token") String token);

    /**
     * 设置帖子置顶
     */
    @POST("/posts/{postId}/set-stick")
    @FormUrlEncoded
    Call<Root> setTopPost(@Path("postId") String postId, @Query("book") String bookId, @Field("isStick") String
            isStick, @Field("token") String token);

    /**
     * 获取热门推文
     */
    @GET("/user/twitter/hottweets?pageSize=30")
    Call<HotTweetResult> getHotTweet(@Query("last") String last);

    /**
     * 获取帖子的热评
     */
    @GET("/post/{postId}/comment/best")
    Call<HotCommentRoot> getHotComments(@Path("postId") String postId);

    /**
     * 获取帖子的评论
     */
    @GET("/post/{postId}/comment")
    Call<PostDetailComment> getPostComment(@Path("postId") String postId, @Query("start") int last, @Query("limit")
            int limit);

    /**
     * 获取推文详情
     */
    @GET("/user/twitter/{tweetid}")
    Call<TweetResult> getTweetDetail(@Path("tweetid") String bookId);

    /**
     * 获取推文评论
     */
    @GET("/user/twitter/{tweetid}/comments")
    Call<PostDetailComment> getTweetComments(@Path("tweetid") String bookId, @Query("last") String lastCommentId);

    /**
     * 获取某个人发布的推文 (社区，讨论区)
     */
    @GET("/user/{userId}/twitter?pageSize=30")
    Call<TweetsResult> getSomeOneTweet(@Path("userId") String userId, @Query("last") String lastCommentId);

    /**
     * 发表书评推文
     */
    @POST("/user/twitter/book")
    @FormUrlEncoded
    Call<PostPublish> postBookReview(@Field("token") String token, @Field("bookId") String
            bookId, @Field("title") String title, @Field("content") String content, @Field("score") String score);

    /**
     * A FormUrlEncoded method must declare at least one Field, or Retrofit rejects it when the
     * service method is first parsed. The token is the only form field here. The tweet being
     * retweeted travels only in the path.
     */
    @POST("/user/twitter/retweet/{tweetId}")
    @FormUrlEncoded
    Call<PostPublish> postReTweet(@Field("token") String token, @Path("tweetId") String
            tweetId);

    /**
     * 发表短评 (社区，讨论区)
     */
    @POST("/post/short-review")
    @FormUrlEncoded
    Call<PostShort> postShortComment(@Field("token") String token, @Field("book") String
            bookId, @Field("rating") String score, @Field("content") String content, @Field("from") String from);

    /**
     * 短评点赞
     */
    @POST("/post/short-review/{shortId}/like")
    @FormUrlEncoded
    Call<ShortCommentLike> getShortCommentLike(@Path("shortId")
                                                       String bookId, @Field("token") String token);

    /**
     * Both ids are substituted into the path in the order they are declared, for example postId p1
     * and commentId c9 give /post/p1/comment/c9/like. The token goes in the form body. This
     * endpoint likes a single comment inside a post, which differs from agreePost, which likes the
     * post itself.
     */
    @POST("/post/{postId}/comment/{commentId}/like")
    @FormUrlEncoded
    Call<ResultStatus> postLikeComment(@Path("postId") String postId, @Path("commentId")
            String commentId, @Field("token") String token);

    /**
     * Retrofit gives DELETE requests no body, so a Field parameter here would fail validation and
     * the token has to travel as a query parameter. This endpoint takes only the post id and the
     * token under the plural posts prefix. deletePost uses the same prefix without the trailing
     * delete segment and also sends a book id.
     */
    @DELETE("/posts/{postId}/delete")
    Call<DeleteResult> deletePostCommunity(@Path("postId") String postId, @Query("token") String
            token);

    /**
     * No review id is sent. The argument named postId goes out as the book query parameter, so the
     * request names only a book plus the caller's token. As with the other DELETE endpoints, the
     * token is a query parameter because a DELETE here carries no body.
     */
    @DELETE("/post/short-review")
    Call<DeleteResult> deleteShortReview(@Query("book") String postId, @Query("token") String
            token);

    /**
     * Two path values and a query token build a URL such as /posts/p1/comment/c9/delete?token=abc.
     * Both ids must be non-null, because Retrofit throws for a null path value, while a null query
     * value is simply left out.
     */
    @DELETE("/posts/{postId}/comment/{commentId}/delete")
    Call<DeleteResult> deletePostCommunityComment(@Path("postId") String postId, @Path
            ("commentId") String commentId, @Query("token") String token);

    /**
     * Offset paging: start is the number of reviews skipped and limit is the page size. With limit
     * 20, the third page is start 40, giving /post/review/by-book?book=B&sort=S&start=40&limit=20.
     * A null sort string makes Retrofit omit that parameter, so the server's default ordering
     * applies.
     */
    @GET("/post/review/by-book")
    Call<BookReviewRoot> getBookReviewList(@Query("book") String bookId, @Query("sort") String
            sort, @Query("start") int start, @Query("limit") int limit);

    /**
     * This takes only the book id and has no paging parameters, so each call fetches the whole
     * best list the server returns. It decodes into the same BookReviewRoot model as
     * getBookReviewList, so callers can render both lists through the same code.
     */
    @GET("/post/review/best-by-book")
    Call<BookReviewRoot> getBookReviewBestList(@Query("book") String bookId);

    /**
     * 获取某本书的短评
     */
    @GET("/post/short-review?total=true")
    Call<ShortComment> getNewShortComment(@Query("book") String bookId, @Query("start") int start, @Query
            ("sortType") String sortType, @Query("limit") int limit);

    /**
     * 获取某本书的短评
     */
    @GET("/post/short-review?total=true&sortType=lastUpdated")
    Call<ShortComment> getHotShortComment(@Query("book") String bookId, @Query("limit") int limit);

    /**
     * 获取书评详情
     */
    @GET("/post/review/{reviewId}")
    Call<ReviewResult> getBookReview(@Path("reviewId") String reviewId);

    /**
     * 获取我的书单列表(个人中心)
     */
    @GET("/user/posted")
    Call<Topic> getMyPublishPostList(@Query("token") String token, @Query("start") int skip);

    /**
     * 获取我的收藏书单列表(个人中心)
     */
    @GET("/user/collected-post")
    Call<Topic> getMyFavourPostList(@Query("token") String token, @Query("start") int skip);

    /**
     * 收藏帖子
     */
    @POST("/user/collected-post")
    @FormUrlEncoded
    Call<ResultStatus> postCollectPost(@Field("post") String postId, @Field("token") String token);

    /**
     * 取消收藏帖子
     */
    @POST("/user/collected-post/remove")
    @FormUrlEncoded
    Call<ResultStatus> postDeletePost(@Field("post") String postId, @Field("token") String token);

    /**
     * 举报帖子
     */
    @POST("/post/{postId}/report")
    @FormUrlEncoded
    Call<ResultStatus> postReportPost(@Path("postId") String postId, @Field("reason") String token);

    /**
     * 举报帖子评论
     */
    @POST("/post/{postId}/comment/{commentId}/report")
    @FormUrlEncoded
    Call<ResultStatus> postReportPostComment(@Path("postId") String postId, @Path
            ("commentId") String commentId, @Field("reason") String token);

    /**
     * 发表话题
     */
    @POST("/post")
    @FormUrlEncoded
    Call<PostPublish> postPublishPost(@Field("token") String token, @Field("book") String
            bookId, @Field("title") String title, @Field("content") String content);

    /**
     * 发表话题(按板块)
     */
    @POST("/post")
    @FormUrlEncoded
    Call<PostPublish> postPublishPostByBlock(@Field("token") String token, @Field("title")
            String title, @Field("content") String content, @Field("block") String block);

    /**
     * 发表话题(带投票)
     */
    @POST("/post")
    @FormUrlEncoded
    Call<PostPublish> postPublishPostWithVote(@Field("token") String token, @Field("book")
            String bookId, @Field("block") String block, @Field("title") String title, @Field("content") String content,
                                              @Field("votes") String votes);

    /**
     * 发表书评
     */
    @POST("/post/review")
    @FormUrlEncoded
    Call<PostPublish> postPublishBookReview(@Field("token") String token, @Field("book") String
            bookId, @Field("title") String title, @Field("content") String content, @Field("rating") String
                                                    rating, @Field("from") String from);

    /**
     * 发表评论
     */
    @POST("/post/{postId}/comment")
    @FormUrlEncoded
    Call<PostCommentResult> postSendComment(@Path("postId") String
                                                    postId, @Field("token") String token, @Field("content") String content, @Field("type") String type);

    /**
     * 回复评论
     */
    @POST("/post/{postId}/comment")
    @FormUrlEncoded
    Call<PostCommentResult> postReplyComment(@Path("postId") String
                                                     postId, @Field("token") String token, @Field("content") String content, @Field("replyTo") String replyTo, @Field("type") String type);

    /**
     * 点赞帖子
     */
    @POST("/post/{postId}/like")
    @FormUrlEncoded
    Call<Root> agreePost(@Path("postId") String postId, @Field("token") String token);

    /**
     * 投票
     */
    @POST("/post/{postId}/vote")
    @FormUrlEncoded
    Call<VoteResult> postSendVote(@Path("postId") String postId, @Field("token") String token,
                                  @Field("n") String votes);

    /**
     * 发表推文评论
     */
    @POST("/user/twitter/{tweetid}/comment")
    @FormUrlEncoded
    Call<PostPublish> postTweetComment(@Field("token") String token,
                                       @Path("tweetid")String tweetid, @Field("content") String votes);
    /**
     * 回复推文评论
     */
    @POST("/user/twitter/{tweetid}/reply/comment/{commentId}")
    @FormUrlEncoded
    Call<PostPublish> postTweetReplyComment(@Field("token") String token,
                                            @Path("tweetid") String tweetid,
                                            @Path("commentId") String commentId,
                                            @Field("content") String votes);

    /**
     * 发表推文
     */
    @POST("/user/twitter")
    @FormUrlEncoded
    Call<PostPublish> postTweet(@Field("token") String token,
                                @Field("content") String content);

    /**
     * 举报推文评论
     */
    @POST("/user/twitter/{tweetId}/comment/{commentId}/report")
    @FormUrlEncoded
    Call<PostPublish> postCommentReport(@Field("token") String token, @Path
            ("tweetId") String postId, @Path("commentId") String commentId, @Field("reason") String reason);

    /**
     * 删除推文
     */
    @POST("/user/twitter/delete/{tweetId}")
    @FormUrlEncoded
    Call<DeleteResult> postDelete(@Field("token") String token, @Path
            ("tweetId") String postId);

    /**
     * 举报推文
     */
    @POST("/user/twitter/{tweetId}/report")
    @FormUrlEncoded
    Call<PostPublish> postReport(@Field("token") String token, @Path
            ("tweetId") String bookId, @Field("reason") String reason);

    /**
     * 推文投票
     */
    @POST("/user/twitter/{tweetId}/vote")
    @FormUrlEncoded
    Call<VoteResult> postTweetVote(@Field("token") String token, @Path
            ("tweetId") String bookId, @Field("n") String votes);

    /**
     * 发表文章推文
     */
    @POST("/user/twitter/article")
    @FormUrlEncoded
    Call<PostPublish> postArticle(@Field("token") String token, @Field("title")
                                  String title, @Field("content") String content);

    /**
     * 图片上传
     */
    @POST("/picture/upload")
    @Multipart
    Call<UpLoadPicture> upLoadPicture(@Part MultipartBody.Part file,
                                      @Part("token") RequestBody token,
                                      @Part("type") RequestBody type,
                                      @Part("block") RequestBody block,
                                      @Part("fileHash") RequestBody fileHash);


    /**
     * 书评历史
     *
     * @param book
     * @param token
     */
    @GET("/post/review/one-by-book-user")
    Call<ReviewHistory> getReviewHistory(@Query("book") String book, @Query("token") String token);

    /**
     * 再次编辑
     *
     * @param bookId
     * @param token
     */
    @GET("/post/review/re-edit-info")
    Call<ReEditBookReview> getReEditBookReview(@Query("book") String bookId, @Query("token") String token);

    /**
     * 获取评论详情
     */
    @GET("/post/{postId}/comment/{commentId}")
    Call<CommentDetail> getPostDetailComment(@Path("postId") String postId, @Path
            ("commentId") String commentId);

    /**
     * 获取帖子详情
     */
    @GET("/post/{postId}?keepImage=1")
    Call<PostDetail> getPostDetail(@Path("postId") String postId);

    /**
     * 获取书评的评论
     *
     * @param limit
     */
    @GET("/post/review/{reviewId}/comment")
    Call<PostDetailComment> getReviewComment(@Path("reviewId") String reviewId, @Query
            ("start") int last, @Query("limit") int limit);

    /**
     * 标记书评是否有用
     */
    @POST("/post/review/{reviewId}/helpful")
    @FormUrlEncoded
    Call<ResultStatus> postReviewHelpful(@Path("reviewId") String postId, @Field("token")
            String token, @Field("is_helpful") String isHelpful);


    /**
     * 获取用户的粉丝列表
     */
    @GET("/user/followers/{userid}")
    Call<FollowersResult> getFollowers(@Path("userid") String userid, @Query
            ("page") String page, @Query("pageSize") String pageSize);

    /**
     * 获取用户的关注列表
     */
    @GET("/user/followings/{userid}")
    Call<FollowingsResult> getFollowees(@Path("userid") String userid, @Query
            ("page") String page, @Query("pageSize") String pageSize);

    /**
     * 获取某个人信息（个人中心）
     */
    @GET("/user/info/{userid}")
    Call<UserInfoResult> getSomeoneInfo(@Path("userid") String userid);


}
