/*
 * Declares Retrofit Calls used around reading a book. They cover book info, a chapter error
 * report, a batch free purchase with custom headers, a post count per book, and uploading reading
 * records. All return Call, which callers run themselves.
 */
package com.android.zhuishushenqi.httpcore.api.chapter;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.PostCountRoot;
import com.sollalix.zhuishushenqi.model.UpReadRecord;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ChapterRelativeApis {
    public static final String HOST = AppConfig.getUserAgent();

    @GET("/book/{bookId}")
    Call<BookInfo> getInfoBook(@Path("bookId") String bookId);

    @FormUrlEncoded
    @POST("/post/post-count-by-book?bookId=%s")
    Call<String> postReportChapterError(@Field("bookId") String bookId, @Field("channel") String package_name, @Field("chapterTitle") String chapterTitle, @Field("reason") String reason, @Field("token") String token, @Field("source") String source);

    @FormUrlEncoded
    @POST("/purchase/crypto/freeBuy")
    Call<BatchPayResponse> newUserBatchBuy(@Field("token") String token, @Field("bookId") String bookId, @Field("cp") String cp, @Field("startSeqId") String startSeqId, @Field("chapterNum") String chapterNum, @HeaderMap Map<String, String> map);

    /**
     * The bookId travels as a query parameter, and the response is parsed into PostCountRoot.
     */
    @GET("/post/post-count-by-book")
    Call<PostCountRoot> getHoverViewNumber(@Query("bookId") String bookId);

    /**
     * records is a single form field holding a caller-built string. Any structure inside it is up
     * to the caller.
     */
    @FormUrlEncoded
    @POST("/v3/user/bookRecord")
    Call<UpReadRecord> postCloudReadRecord(@Field("token") String token, @Field("records") String form);
}
