/*
 * Declares a single Retrofit GET for book-aid info, decoded only as a plain Object; its HOST is
 * set to the fixed community address when the interface is initialized.
 */
package com.android.zhuishushenqi.model.http.api;

import com.sollalix.zhuishushenqi.api.ApiService;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface BookAidApis {
    String HOST = createHost();

    static String createHost() {
        // Touches ApiService before returning the fixed host.
        String communityHost = ApiService.COMMUNITY_HOST;
        return "https://community.bookapp.example";
    }

    @GET("/bookAid/info")
    Flowable<Object> getBookAidInfo();
}
