/*
 * Retrofit interface fetching any full URL; @Streaming keeps the body unbuffered so large files
 * are read incrementally.
 */
package com.sollalix.zhuishushenqi.adcenter.http.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String fileUrl);
}
