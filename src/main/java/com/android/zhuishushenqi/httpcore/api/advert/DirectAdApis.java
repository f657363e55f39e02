/*
 * Retrofit interface for two ad endpoints, the prioritised recommended-app menu list and the
 * splash screen data. Both return Calls and take no arguments.
 */
package com.android.zhuishushenqi.httpcore.api.advert;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.MenuAd;
import com.sollalix.zhuishushenqi.model.SplashRoot;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DirectAdApis {

    String HOST = AppConfig.getUserAgent();

    @GET("/recommend-app/android/piority")
    Call<List<MenuAd>> getMenuAds();

    @GET("/splashes/android?version=2")
    Call<SplashRoot> getSplashesAd();
}
