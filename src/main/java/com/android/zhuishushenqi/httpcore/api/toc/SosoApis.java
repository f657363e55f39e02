/*
 * Declares Retrofit endpoints that read a chapter, a catalog count and a page of the table of
 * contents from an external host. Each request carries the same fixed extra header.
 */
package com.android.zhuishushenqi.httpcore.api.toc;

import com.sollalix.zhuishushenqi.model.mixtoc.SsTocRoot;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface SosoApis {
    public static final String HOST = "http://bookshelf.html5.qq.com";

    @GET("/ajax?m=show_bookdetail")
    @Headers({"Refer: http://bookshelf.html5.qq.com/page?t=pad"})
    Call<String> getSoSoChapter(@Query("resourceid") String id, @Query("serialid") int index);

    @GET("/ajax?m=show_bookcatalog")
    @Headers({"Refer: http://bookshelf.html5.qq.com/page?t=pad"})
    Call<Integer> getSoSoCount(@Query("resourceid") String resourceId);

    /**
     * count and sort are fixed in the path, so only start, serialNum and resourceId vary from one
     * request to the next.
     */
    @GET("/ajax?sort=asc&m=list_charpter&count=200")
    @Headers({"Refer: http://bookshelf.html5.qq.com/page?t=pad"})
    Call<SsTocRoot> getSoSoToc(@Query("start") int start, @Query("serialnum") int serialNum, @Query("resourceid") String resourceId);
}
