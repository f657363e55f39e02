/*
 * Declares Retrofit Calls that fetch a ChapterRoot by an encoded link id. getChapter fixes
 * platform=android in the query, while getChapterNew sends the bare path. HOST is read once from
 * the ApiClient singleton.
 */
package com.android.zhuishushenqi.httpcore.api.chapter;

import com.sollalix.zhuishushenqi.api.client.ApiClient;
import com.sollalix.zhuishushenqi.model.ChapterRoot;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ChapterApis {
    public static final String HOST = ApiClient.getInstance().getHost(null);

    @GET("/chapter/{encodeLink}?platform=android")
    Call<ChapterRoot> getChapter(@Path("encodeLink") String encodeLink);

    @GET("/chapter/{encodeLink}")
    Call<ChapterRoot> getChapterNew(@Path("encodeLink") String encodeLink);
}
