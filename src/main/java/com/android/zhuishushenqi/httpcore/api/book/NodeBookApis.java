/*
 * Retrofit interface for the book show-detail lookup and first-chapter content, both returned as
 * Flowables.
 */
package com.android.zhuishushenqi.httpcore.api.book;

import com.sollalix.zhuishushenqi.api.DistributeBookRelativeHostManager;
import com.sollalix.zhuishushenqi.model.ChapterRoot;
import com.sollalix.zhuishushenqi.model.homebookcity.BookShowDetailResult;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NodeBookApis {

    /**
     * Because this is a static final field, it is captured once when the interface is initialised.
     * Later host changes from getCurrentHost() are not reflected here.
     */
    String HOST = DistributeBookRelativeHostManager.getCurrentHost();

    /**
     * Several ids are passed in one book string, so the caller formats them before the call.
     */
    @GET("/book/show/detail")
    Flowable<BookShowDetailResult> getBookShowDetail(@Query("book") String ids);

    /**
     * Argument names and wire names differ. The token argument becomes the third-token header, the
     * post argument becomes the token query value, and key becomes useNewCat.
     */
    @GET("/book/crypto/chapterContent/{bookId}")
    Flowable<ChapterRoot> getBookFirstChapterContent(@Header("third-token") String token, @Path("bookId") String bookId, @Query("token") String post, @Query("useNewCat") boolean key, @Query("packageName") String packageName);

}
