/*
 * Serves the reader's end-of-book page. The helper implements ReaderEndPageApis itself, so it can
 * stand wherever that interface is expected. Each method forwards its arguments unchanged and in
 * the same order to the matching mApi method, then returns what transformFull makes of the result.
 * Tokens, channels, versions and timestamps all come from the caller; none are filled in here.
 */
package com.android.zhuishushenqi.model.http;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.model.http.api.ReaderEndPageApis;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.MenuAd;
import com.sollalix.zhuishushenqi.model.ReEditShortComment;
import com.sollalix.zhuishushenqi.model.Topic;
import com.sollalix.zhuishushenqi.model.endpage.FreeLimitBuyModel;
import com.sollalix.zhuishushenqi.model.endpage.FreeLimitRecommendModel;
import com.sollalix.zhuishushenqi.model.endpage.FreeLimitStatusModel;

import io.reactivex.Flowable;

import java.util.List;

public class ReaderEndPageRetrofitHelper extends BaseRetrofitHelper<ReaderEndPageApis> implements ReaderEndPageApis {

    @Override
    protected String getRequestHost() {
        return ReaderEndPageApis.HOST;
    }

    /**
     * The interface method and the proxy method share one signature, so adding a parameter to
     * ReaderEndPageApis forces a matching change in this override.
     */
    @Override
    public Flowable<ReEditShortComment> getEditShortComment(String bookId, String token) {
        return transformFull(mApi.getEditShortComment(bookId,token));
    }

    @Override
    public Flowable<Topic> getBookDiscussion(String bookId, String type, String sort, String start, String limit) {
        return transformFull(mApi.getBookDiscussion(bookId,type,sort,start,limit));
    }

    /**
     * The long timestamp is passed straight through; this class neither generates nor checks it.
     */
    @Override
    public Flowable<FreeLimitStatusModel> getFreeLimitStatus(String bookId, String token, String channel, long timestamp) {
        return transformFull(mApi.getFreeLimitStatus(bookId, token, channel, timestamp));
    }

    @Override
    public Flowable<FreeLimitRecommendModel> getFreeLimitRecommend(String bookId, String gender, String platform, String version) {
        return transformFull(mApi.getFreeLimitRecommend(bookId, gender, platform, version));
    }

    @Override
    public Flowable<FreeLimitBuyModel> purchaseFreeLimitBook(String bookId, String token, String channel, String version) {
        return transformFull(mApi.purchaseFreeLimitBook(bookId, token, channel, version));
    }

    /**
     * The one call with no parameters; transformFull returns it as Flowable<List<MenuAd>>.
     */
    @Override
    public Flowable<List<MenuAd>> getBannerAdsList() {
        return transformFull(mApi.getBannerAdsList());
    }

    @Override
    public Flowable<BookInfo> getBookInfo(String bookId, String token) {
        return transformFull(mApi.getBookInfo(bookId,token));
    }
}
