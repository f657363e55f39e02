/*
 * Declares Retrofit endpoints that read a directory and chapter content from an external host,
 * with the directory keyed by md as a query argument.
 */
package com.android.zhuishushenqi.httpcore.api.toc;

import com.sollalix.zhuishushenqi.model.mixtoc.SgChapterRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.SgTocRoot;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SoGouApis {
    public static final String HOST = "http://novel.mse.sogou.com";

    @GET("/http_interface/getContData.php?md={md}&url={url}")
    Call<SgChapterRoot> getSgChapter(@Path("md") String md, @Path("url") String url);

    @GET("/http_interface/getDirData.php")
    Call<SgTocRoot> getSgToc(@Query("md") String md);
}
