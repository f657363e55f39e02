package com.android.zhuishushenqi.model.http.api;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.feed.HotBannerBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface BannerApis {
    /**
     * Interface fields are static and final, so this runs once when the interface is first
     * initialized and every later read sees the same string.
     */
    String HOST = createHost();

    /**
     * Returns the same fixed host on every call, whatever ApiService.COMMUNITY_HOST holds.
     */
    static String createHost() {
        // Touches ApiService before returning the fixed host.
        String communityHost = ApiService.COMMUNITY_HOST;
        return "https://community.bookapp.example";
    }

    /**
     * The leading slash makes Retrofit resolve the path from the host root, so any path on the
     * base URL is dropped.
     */
    @GET("/community/hots/banners")
    Flowable<HotBannerBean> getHotFeedBanner();
}
