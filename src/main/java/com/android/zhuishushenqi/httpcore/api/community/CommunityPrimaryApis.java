/*
 * Sends like votes on long and short book reviews as form-encoded POST requests to the community
 * host taken from ApiService.
 */
package com.android.zhuishushenqi.httpcore.api.community;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.model.ShortCommentLike;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface CommunityPrimaryApis {
    String HOST = ApiService.COMMUNITY_HOST;

    /**
     * Form encoding is needed for the Field parameters: token and is_helpful go in the request
     * body, while reviewId fills the path.
     */
    @FormUrlEncoded
    @POST("/post/review/{reviewId}/helpful")
    Call<ResultStatus> postBookReviewLikeRequest(@Path("reviewId") String reviewId, @Field("token") String token, @Field("is_helpful") String isHelpful);

    /**
     * Only the token goes in the body here, and the reply is parsed as ShortCommentLike rather
     * than ResultStatus.
     */
    @FormUrlEncoded
    @POST("/post/short-review/{reviewId}/like")
    Call<ShortCommentLike> postBookShortReviewLikeRequest(@Path("reviewId") String reviewId, @Field("token") String token);
}
