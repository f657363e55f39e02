/*
 * Declares notification requests against the community host: a home summary, a per-group list,
 * unread count and clearing, and deleting one notification. Each method returns a Flowable, so
 * nothing is sent until a subscriber attaches.
 */
package com.android.zhuishushenqi.httpcore.api.message;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.message.DeleteMesModel;
import com.sollalix.zhuishushenqi.model.message.DetailMesListModel;
import com.sollalix.zhuishushenqi.model.message.HomePageModel;
import com.sollalix.zhuishushenqi.model.message.UnreadClearModel;
import com.sollalix.zhuishushenqi.model.message.UnreadCountModel;

import io.reactivex.Flowable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MessageApis {
    String HOST = initHost();


    /**
     * Evaluated once to give HOST its literal value.
     */
    static String initHost() {
        String communityHost = ApiService.COMMUNITY_HOST;
        return "https://community.reader.example";
    }

    /**
     * group and id both fill path segments; for example, group g and id 7 give /notification/g/7,
     * with token in the query.
     */
    @DELETE("/notification/{group}/{id}")
    Flowable<DeleteMesModel> deleteMes(@Path("group") String group, @Path("id") String id, @Query("token") String token);

    @GET("/notification/home")
    Flowable<HomePageModel> getHomePage(@Query("token") String token, @Query("platform") String platform);

    /**
     * limit and start are Strings here and go unchanged into the query, so callers convert page
     * numbers themselves.
     */
    @GET("/notification/list/{group}")
    Flowable<DetailMesListModel> getMesDetailList(@Path("group") String group, @Query("token") String token, @Query("platform") String platform, @Query("limit") String limit, @Query("start") String start);

    @GET("/notification/unread/count")
    Flowable<UnreadCountModel> getUnreadCount(@Query("token") String token, @Query("platform") String platform);

    @GET("/notification/unread/clear")
    Flowable<UnreadClearModel> unreadClear(@Query("token") String token);
}
