/*
 * Retrofit interface for the book-city pages: category tabs and their bubbles, native page data
 * and node listings, search recommendations, favourite-book ids and a ban-book POST. Every method
 * returns a Flowable, so a request is sent only when the caller subscribes. HOST is read from
 * ApiService.getBookApiHost() when the interface is initialized and serves as the base for these
 * relative paths.
 */
package com.android.zhuishushenqi.model.http.api;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.SearchBookRecommend;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityAllPagesBean;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityNativeInfoModel;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityTabBubbleBean;
import com.sollalix.zhuishushenqi.model.homebookcity.CurrentUserRecommendBook;
import com.sollalix.zhuishushenqi.model.homebookcity.ban.BanBookRequestBean;
import com.sollalix.zhuishushenqi.model.homebookcity.ban.BanBookResponseBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookCityNativePageBean;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BookCityApis {
    /**
     * As a constant interface field this is evaluated once, so a later host change inside
     * ApiService does not reach this value.
     */
    String HOST = ApiService.getBookApiHost();

    /**
     * Retrofit leaves out any null String query, so only the primitive versionCode and recommend
     * are always sent; here ishome travels as a String, unlike the boolean in getNativePageData.
     */
    @GET("/category/native-info")
    Flowable<BookCityNativeInfoModel> getBookCityNoteMoreBook(@Query("node") String node, @Query("page") String page, @Query("size") String size, @Query("cv") String cv, @Query("groupid") String groupId, @Query("bookid") String bookId, @Query("type") String type, @Query("packageName") String packageName, @Query("token") String token, @Query("ishome") String isHome, @Query("userid") String userId, @Query("versionCode") long versionCode, @Query("recommend") boolean recommend);

    @GET("/category/group-tabs")
    Flowable<BookCityAllPagesBean> getBookCityAllPages(@Query("groupid") String groupId, @Query("pl") String pl, @Query("sex") String sex, @Query("packageName") String packageName, @Query("isNewUser") String isNewUser, @Query("time") long time, @Query("userid") String userId, @Query("versionCode") long versionCode, @Query("recommend") boolean recommend);

    @GET("/category/group-tabs-bubble")
    Flowable<BookCityTabBubbleBean> getBookCityTabBubbles(@Query("groupid") String groupId, @Query("pl") String pl, @Query("sex") String sex, @Query("packageName") String packageName, @Query("isNewUser") String isNewUser, @Query("time") long time, @Query("userid") String userId, @Query("versionCode") long versionCode);

    /**
     * page is an int and ishome a boolean here, so both always appear in the URL, for example
     * ishome=true&page=1.
     */
    @GET("/category/native-page")
    Flowable<BookCityNativePageBean> getNativePageData(@Query("node") String node, @Query("pl") String pl, @Query("sex") String sex, @Query("cv") String cv, @Query("groupid") String groupId, @Query("bookid") String bookId, @Query("packageName") String packageName, @Query("token") String token, @Query("ishome") boolean isHome, @Query("page") int page, @Query("userid") String userId, @Query("city") String city, @Query("time") long time, @Query("versionCode") long versionCode, @Query("recommend") boolean recommend);

    @GET("/books/search-recommend")
    Flowable<SearchBookRecommend> getSearchBookRecommend(@Query("userid") String userId, @Query("token") String token, @Query("packageName") String packageName);

    @GET("/category/favoritebook")
    Flowable<CurrentUserRecommendBook> getUserFavoritebookIds(@Query("userid") String userId, @Query("token") String token, @Query("type") String type, @Query("packageName") String packageName);

    /**
     * userId goes in the query string, while the BanBookRequestBean is serialized into the request
     * body by the Retrofit converter.
     */
    @POST("/user/ban-book")
    Flowable<BanBookResponseBean> postBanBook(@Query("userId") String userId, @Body BanBookRequestBean banBookRequestBean);
}
