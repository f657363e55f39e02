/*
 * Declares reader purchase endpoints as Retrofit methods returning RxJava Flowable, so a request
 * runs on subscription and needs an RxJava call adapter on the Retrofit instance. Three GETs read
 * the batch configuration, a batch price for a chapter range and a book price. Two form POSTs buy
 * a chapter range. Every method sends a third-token header.
 */
package com.android.zhuishushenqi.httpcore.api.read;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.model.PurchaseBookPriceInfo;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ReaderBuyApis {
    /**
     * Set once through buildHost when the interface is initialized, so it stays fixed afterwards.
     */
    public static final String HOST = buildHost();

    @GET("/purchase/batchConfig")
    @Headers({"header_retry_buy:1"})
    Flowable<BatchResponse> getBatchConfigList(@Header("third-token") String thirdToken);

    @GET("/purchase/v2/batchInfo?platform=android")
    @Headers({"header_retry_buy:2"})
    Flowable<BatchPayPriceResponse> getBatchPayPrice(@Header("third-token") String thirdToken, @Query("token") String token, @Query("bookId") String bookId, @Query("cp") String cp, @Query("startSeqId") String startSeqId, @Query("chapterNum") String chapterNum);

    @GET("/purchase/book/price")
    @Headers({"header_retry_buy:3"})
    Flowable<PurchaseBookPriceInfo> getPurchaseBookPrice(@Header("third-token") String thirdToken, @Query("platform") String platform, @Query("book") String book);

    @FormUrlEncoded
    @POST("/purchase/crypto/freeBuy")
    Flowable<BatchPayResponse> newUserBatchBuy(@Header("third-token") String thirdToken, @Field("token") String token, @Field("bookId") String bookId, @Field("cp") String cp, @Field("startSeqId") String startSeqId, @Field("chapterNum") String chapterNum);

    /**
     * Sends fifteen form fields; wholeBuy is written in its string form, true or false, and the
     * server sees the field name isiOS whatever the Java parameter is called.
     */
    @FormUrlEncoded
    @POST("/purchase/crypto/v2/batchBuy")
    Flowable<BatchPayResponse> postBatchBuy(@Header("third-token") String thirdToken, @Field("token") String token, @Field("bookId") String bookId, @Field("cp") String cp, @Field("startSeqId") String startSeqId, @Field("chapterNum") String chapterNum, @Field("productLine") String productLine, @Field("rm") String rm, @Field("isiOS") String isIos, @Field("channelId") String channelId, @Field("platform") String platform, @Field("appVersion") String appVersion, @Field("wholeBuy") boolean wholeBuy, @Field("extData") String extData, @Field("deliveryChannel") String deliveryChannel);

    // The ApiService value is read but not used; the auth host is fixed.
    static String buildHost() {
        // Runs during interface initialization, so an exception thrown here surfaces as an
        // ExceptionInInitializerError when HOST is first read.
        String apiHost = ApiService.getApiHost();
        return "https://auth.novelapp.example";
    }
}
