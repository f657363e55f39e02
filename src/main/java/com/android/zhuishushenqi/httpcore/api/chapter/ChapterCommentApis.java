/*
 * Declares Retrofit Calls for chapter comments: add, manage, praise, list and an on/off switch
 * check. Each POST hands its params object to @Body, which serializes it with the Retrofit
 * instance's converter. Every path hard-codes its channel, apptype and appversion query values, so
 * changing them means editing each annotation.
 */
package com.android.zhuishushenqi.httpcore.api.chapter;

import com.sollalix.zhuishushenqi.model.ChapterCommentBean;
import com.sollalix.zhuishushenqi.model.ChapterCommentParams;
import com.sollalix.zhuishushenqi.model.ChapterCommentSwitch;
import com.sollalix.zhuishushenqi.model.DeleteChapterCommentModel;
import com.sollalix.zhuishushenqi.model.DeleteChapterCommentParams;
import com.sollalix.zhuishushenqi.model.PriseChapterCommentParams;
import com.sollalix.zhuishushenqi.model.SendChapterCommentParams;
import com.sollalix.zhuishushenqi.model.SendChapterCommentRespone;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ChapterCommentApis {
    /**
     * HOST is a compile-time constant, so the compiler copies it into the classes that read it.
     * Changing it therefore requires recompiling those callers.
     */
    public static final String HOST = "https://api.chaptercomment.example";

    /**
     * This path's apptype value differs from the one the other four calls send.
     */
    @POST("/blog/blogadd?channel=appstore&apptype=21&appversion=3.8.0")
    Call<SendChapterCommentRespone> sendChapterComment(@Body SendChapterCommentParams sendChapterCommentParams);

    @POST("/blog/blogmanage?channel=appstore&apptype=1&appversion=3.8.0")
    Call<DeleteChapterCommentModel> deleteComment(@Body DeleteChapterCommentParams deleteChapterCommentParams);

    @POST("/blog/blogpraise?channel=appstore&apptype=1&appversion=3.8.0")
    Call<SendChapterCommentRespone> priseChapterComments(@Body PriseChapterCommentParams priseChapterCommentParams);

    /**
     * The list query travels entirely inside the ChapterCommentParams body, not as URL parameters.
     */
    @POST("/blog/bloglist?channel=appstore&apptype=1&appversion=3.8.0")
    Call<ChapterCommentBean> getChapterComments(@Body ChapterCommentParams chapterCommentParams);

    /**
     * Whether chapter comments are open: info 1 open, 0 closed for maintenance.
     */
    @GET("/blog/blogswitch?channel=appstore&apptype=1&appversion=3.8.0")
    Call<ChapterCommentSwitch> getChapterCommentSwitch();
}
