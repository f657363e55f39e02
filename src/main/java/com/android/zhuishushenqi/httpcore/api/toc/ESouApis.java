/*
 * Declares Retrofit endpoints that fetch a chapter list and a single chapter from an external
 * host, both keyed by the gid and nid query arguments.
 */
package com.android.zhuishushenqi.httpcore.api.toc;

import com.sollalix.zhuishushenqi.model.mixtoc.EsChapterRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.EsTocRoot;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ESouApis {
    public static final String HOST = "http://api.easou.com";

    /**
     * sort is a primitive int, so it is always sent, including 0.
     */
    @GET("/api/bookapp/chapter.m?cid=eef_")
    Call<EsChapterRoot> getEsChapter(@Query("gid") String gid, @Query("nid") String nid, @Query("sort") int sort, @Query("chapter_name") String chapterName);

    @GET("/api/bookapp/chapter_list.m?size=100000&cid=eef_")
    Call<EsTocRoot> getEsToc(@Query("gid") String gid, @Query("nid") String nid);
}
