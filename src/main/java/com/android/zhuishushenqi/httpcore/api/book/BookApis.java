/*
 * Retrofit interface for book data. It covers book details, listings by category and by tag,
 * ranking details, the category trees, price info, post counts, the mystery box, related books,
 * and the user's v3 bookshelf with its diff. Only getBookInfo returns a Flowable; every other
 * method returns a Call. Several paths carry a fixed packageName query, so callers supply only the
 * varying values.
 */
package com.android.zhuishushenqi.httpcore.api.book;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookListRoot;
import com.sollalix.zhuishushenqi.model.BookPriceInfo;
import com.sollalix.zhuishushenqi.model.BookRankDetailRoot;
import com.sollalix.zhuishushenqi.model.BookRecordNew;
import com.sollalix.zhuishushenqi.model.BookTagRoot;
import com.sollalix.zhuishushenqi.model.CategoryLevelRoot;
import com.sollalix.zhuishushenqi.model.CategoryRoot;
import com.sollalix.zhuishushenqi.model.MysteryBookList;
import com.sollalix.zhuishushenqi.model.PostCountRoot;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;

import io.reactivex.Flowable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookApis {

    /**
     * This constant is read once when the interface is initialised, and none of the methods here
     * use it.
     */
    String HOST = AppConfig.getUserAgent();

    //获取小说详情
    @GET("/book/{bookId}?packageName=com.android.sys.ctscom.kyy.mlxx")
    Flowable<BookInfo> getBookInfo(@Path("bookId") String bookId, @Query("t") long time);

    /**
     * start and limit are sent as plain integers next to the fixed packageName, and the four
     * string filters are sent as separate query parameters.
     */
    @GET("/book/by-categories?packageName=com.android.sys.ctscom.kyy.mlxx")
    Call<BookListRoot> getBookListByLevel(@Query("gender") String gender,
                                                         @Query("type") String type,
                                                         @Query("major") String major,
                                                         @Query("minor") String minor,
                                                         @Query("start") int start,
                                                         @Query("limit") int limit);

    /**
     * All tags are passed as one string, so any joining of several tags happens before this call.
     */
    @GET("/book/by-tags?packageName=com.android.sys.ctscom.kyy.mlxx")
    Call<BookTagRoot> getBookListByTags(@Query("tags") String tags,
                                                       @Query("start") int start,
                                                       @Query("limit") int limit);

    //分类排行
    @GET("/ranking/{bookListId}")
    Call<BookRankDetailRoot> getBookRankDetailList(@Path("bookListId") String bookListId);

    @GET("/cats/lv2")
    Call<CategoryLevelRoot> getCategoryLevelMap();

    @GET("/cats/lv2/statistics")
    Call<CategoryRoot> getCategoryList();

    @GET("/book/{bookId}/price-info")
    Call<BookPriceInfo> getBookPriceInfo(@Path("bookId") String bookId);

    //得到某一本书相关的社区帖子数
    @GET("/post/post-count-by-book")
    Call<PostCountRoot> getPostCountByBook(@Query("bookId") String bookId);

    @GET("/book/mystery-box")
    Call<MysteryBookList> getMysteryBook();

    //获取相关小说
    @GET("/book/{bookId}/recommend?packageName=com.android.sys.ctscom.kyy.mlxx")
    Call<RelateBookRoot> getRelateBooks(@Path("bookId") String bookId);

    /**
     * This is a POST with no body: both token and books go into the query string, and the static
     * x-app-name header is added to every call.
     */
    @Headers({"x-app-name: shiyuan"})
    @POST("/v3/user/bookshelf/diff")
    Call<RemoteBookShelf> getBookShelfDiff(@Query("token") String token, @Query("books") String books);

    //获取书架小说列表
    @GET("/v3/user/bookshelf")
    @Headers({"x-app-name: shiyuan"})
    Call<BookRecordNew> getV3BookShelf(@Query("token") String token);

}
