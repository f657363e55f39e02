/*
 * Retrofit interface for category and tag browsing on ApiService.getBookApiHost(): tag and
 * category lists, static home-page data, and paged fuzzy searches that filter books by category or
 * by tag.
 */
package com.android.zhuishushenqi.model.http.api;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.category.CategoryCatsBean;
import com.sollalix.zhuishushenqi.model.category.CategoryCatsModel;
import com.sollalix.zhuishushenqi.model.category.CategoryDetailModel;
import com.sollalix.zhuishushenqi.model.category.CategoryHomePageModel;
import com.sollalix.zhuishushenqi.model.category.CategoryTagsBean;
import com.sollalix.zhuishushenqi.model.category.CategoryV2StaticsModel;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CategoryApis {
    String HOST = ApiService.getBookApiHost();

    @GET("/category/tags")
    Flowable<CategoryTagsBean> getCategoryTags(@Query("packageName") String packageName, @Query("userid") String userId);

    /**
     * Two overloads hit /category/cats; this one sends only packageName and userid and decodes a
     * CategoryCatsModel, while the next adds gender and major and decodes a CategoryCatsBean.
     */
    @GET("/category/cats")
    Flowable<CategoryCatsModel> getCategoryCats(@Query("packageName") String packageName, @Query("userid") String userId);

    @GET("/category/cats")
    Flowable<CategoryCatsBean> getCategoryCats(@Query("gender") String gender, @Query("major") String major, @Query("packageName") String packageName, @Query("userid") String userId);

    /**
     * Each String filter left null is omitted by Retrofit, while start and limit are ints and
     * always sent; passing only alias with start=0 and limit=20 yields just those three queries.
     */
    @GET("/category/fuzzy-search")
    Flowable<CategoryDetailModel> getCategoryDetailBooks(@Query("alias") String alias, @Query("packageName") String packageName, @Query("sort") String sort, @Query("cat") String cat, @Query("isserial") String isSerial, @Query("price") String price, @Query("updated") String updated, @Query("wordCount") String wordCount, @Query("start") int start, @Query("limit") int limit, @Query("token") String token, @Query("isnew") String isNew, @Query("userid") String userId);

    @GET("/tag/fuzzy-search")
    Flowable<CategoryDetailModel> getTagDetailBooks(@Query("query") String query, @Query("packageName") String packageName, @Query("sort") String sort, @Query("price") String price, @Query("status") String status, @Query("updated") String updated, @Query("wordCount") String wordCount, @Query("start") int start, @Query("limit") int limit, @Query("token") String token, @Query("userid") String userId);

    /**
     * Takes no parameters, unlike the v2 variant below that passes packageName, hasTag and userid.
     */
    @GET("/category/statics")
    Flowable<CategoryHomePageModel> getCategoryHomePageDetail();

    @GET("/v2/category/statics")
    Flowable<CategoryV2StaticsModel> getCategoryV2HomePageDetail(@Query("packageName") String packageName, @Query("hasTag") String hasTag, @Query("userid") String userId);
}
