/*
 * Declares Retrofit requests for a book's hot forum reviews and for contact-based book
 * recommendations, each returning a Call that the caller runs. HOST holds the base address and is
 * computed once when the interface is initialized.
 */
package com.android.zhuishushenqi.httpcore.api.community;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.BookGenderRecommend;
import com.sollalix.zhuishushenqi.model.community.BookBestReviewRoot;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommunityApis {

    String HOST = initHost();

    /**
     * Runs once during interface initialization, and the literal it returns becomes HOST.
     */
    static  String initHost() {
        String communityHost = ApiService.COMMUNITY_HOST;
        return "https://community.reader.example";
    }

    /**
     * bookId fills the path segment, and type and number become the block and limit query
     * parameters.
     */
    @GET("/forum/book/{id}/hot")
    Call<BookBestReviewRoot> getBookBestReviews(@Path("id") String bookId, @Query("block") String type, @Query("limit") int number);

    @GET("/community/books/contacts")
    Call <BookGenderRecommend> contactsRecBook(@Query("token") String token);

}
