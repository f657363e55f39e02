/*
 * Retrofit interface with one endpoint that POSTs a UserAppInfoPostBody. The body is serialised by
 * the client's converter, and the method returns a Flowable, so the request runs only when that
 * Flowable is subscribed.
 */
package com.android.zhuishushenqi.httpcore.api.analysis;

import com.android.zhuishushenqi.module.analysis.appevent.appinstall.UserAppInfoPostBody;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.Root;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppInfoCollectApis {

    /**
     * The value comes from ApiService.getAnalysisHost() and is captured once when the interface is
     * initialised.
     */
    String HOST = ApiService.getAnalysisHost();

    @POST("/app/list")
    Flowable<Root> postAppList(@Body UserAppInfoPostBody userAppInfoPostBody);
}
