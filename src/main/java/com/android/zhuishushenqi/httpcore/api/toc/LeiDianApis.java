/*
 * Declares Retrofit endpoints for an external chapter source: a table of contents, a raw String
 * response for index 0, and a chapter fetched by book id, index and tk value.
 */
package com.android.zhuishushenqi.httpcore.api.toc;

import com.sollalix.zhuishushenqi.model.mixtoc.LdChapterRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.LdTocRoot;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface LeiDianApis {
    public static final String HOST = "http://m.leidian.com";

    @GET("/index.php?c=ebook&a=chapterData&fmt=json&bid={bid}&idx={index}&tk={tk}")
    Call<LdChapterRoot> getLdChapter(@Path("bid") String bid, @Path("index") int index, @Path("tk") String tk);

    /**
     * A Call<String> return needs a converter on the Retrofit instance that can produce a plain
     * String.
     */
    @GET("/index.php?c=ebook&a=chapterData&bid={bid}&idx=0")
    Call<String> getLdTk(@Path("bid") String bid);

    @GET("/ebook/detail/index.php?c=ebook&a=chapterlist&bid={bid}&total=100000")
    Call<LdTocRoot> getLdToc(@Path("bid") String bid);
}
