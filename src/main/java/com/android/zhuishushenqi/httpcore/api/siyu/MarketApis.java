/*
 * Declares one Retrofit endpoint that posts a SiyuArticleUrlBean as the request body, serialized
 * by the configured converter, and expects a GenerateArticleUrlResultBean back.
 */
package com.android.zhuishushenqi.httpcore.api.siyu;

import com.sollalix.zhuishushenqi.model.siyu.GenerateArticleUrlResultBean;
import com.sollalix.zhuishushenqi.model.siyu.SiyuArticleUrlBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MarketApis {
    public static final String HOST = "http://market.example";

    @POST("/market/siyu/article-url")
    Call<GenerateArticleUrlResultBean> generateArticleUrl(@Body SiyuArticleUrlBean siyuArticleUrlBean);
}
