/*
 * Implements BookShelfApis by forwarding each interface method to the same-named call on the inner
 * mApi and wrapping it with the inherited transformFull. Callers can therefore hold this helper as
 * a plain BookShelfApis. It covers shelf and feed sync, book updates, sign-in and new-user
 * rewards, ads and popups, VIP info and bought chapter keys. It reads no account or preference
 * state itself: every token, id and other value comes from the caller.
 */
package com.android.zhuishushenqi.model.http;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.model.http.api.BookShelfApis;
import com.sollalix.zhuishushenqi.model.AdsResult;
import com.sollalix.zhuishushenqi.model.BookGenderRecommend;
import com.sollalix.zhuishushenqi.model.BookRecordNew;
import com.sollalix.zhuishushenqi.model.BookUpdate;
import com.sollalix.zhuishushenqi.model.ChapterKeysRoot;
import com.sollalix.zhuishushenqi.model.NewUserRewardStatus;
import com.sollalix.zhuishushenqi.model.NewUserSendVourBean;
import com.sollalix.zhuishushenqi.model.OkRoot;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;
import com.sollalix.zhuishushenqi.model.ShelfMsgRoot;
import com.sollalix.zhuishushenqi.model.SignEntrty;
import com.sollalix.zhuishushenqi.model.SyncUploadResult;
import com.sollalix.zhuishushenqi.model.UserSignStateModel;
import com.sollalix.zhuishushenqi.model.UserVipInfo;

import io.reactivex.Flowable;

import java.util.List;

public class BookShelfHttpHelper extends BaseRetrofitHelper<BookShelfApis>
        implements BookShelfApis {
    @Override
    protected String getRequestHost() {
        return BookShelfApis.HOST;
    }

    @Override public Flowable<OkRoot> getNewUserWalfare(String unique) {
        return transformFull(mApi.getNewUserWalfare(unique));
    }

    @Override public Flowable<SignEntrty> getSignEntrty(String unique) {
        return transformFull(mApi.getSignEntrty(unique));
    }

    @Override public Flowable<BookGenderRecommend> getGenderRecommend(String gender, String appId) {
        return transformFull(mApi.getGenderRecommend(gender, appId));
    }

    /**
     * The books argument is a single String; no splitting or joining happens here.
     */
    @Override public Flowable<List<BookUpdate>> getBookUpdates(String books) {
        return transformFull(mApi.getBookUpdates(books));
    }

    @Override public Flowable<AdsResult> getActivityPopupTask(String platform, String distinctId) {
        return transformFull(mApi.getActivityPopupTask(platform, distinctId));
    }

    /**
     * The token is a parameter rather than read from the account, so the caller decides which
     * session the chapter keys belong to.
     */
    @Override public Flowable<ChapterKeysRoot> getBoughtChapterKeys(String token, String bookId,
                                                                    String cid) {
        return transformFull(mApi.getBoughtChapterKeys(token, bookId, cid));
    }

    /**
     * The feed and shelf add and delete methods share the (book, key) shape and differ only in the
     * API method they call.
     */
    @Override public Flowable<SyncUploadResult> addToFeed(String book, String key) {
        return transformFull(mApi.addToFeed(book, key));
    }

    @Override public Flowable<SyncUploadResult> deleteFromFeed(String book, String key) {
        return transformFull(mApi.deleteFromFeed(book, key));
    }

    @Override public Flowable<SyncUploadResult> addToShelf(String book, String key) {
        return transformFull(mApi.addToShelf(book, key));
    }

    @Override public Flowable<SyncUploadResult> deleteFromShelf(String book, String key) {
        return transformFull(mApi.deleteFromShelf(book, key));
    }

    /**
     * Takes the token from the caller; the one-argument overload further down sends only the uid.
     */
    @Override public Flowable<BookRecordNew> getV3BookShelf(String uid, String token) {
        return transformFull(mApi.getV3BookShelf(uid, token));
    }

    @Override public Flowable<RemoteBookShelf> getBookShelfDiff(String userId, String unique) {
        return transformFull(mApi.getBookShelfDiff(userId, unique));
    }

    @Override public Flowable<AdsResult> getMultiAds(String adsKey, String bookId, String id) {
        return transformFull(mApi.getMultiAds(adsKey, bookId, id));
    }

    @Override public Flowable<UserVipInfo> getVipInfo(String userToken) {
        return transformFull(mApi.getVipInfo(userToken));
    }

    @Override public Flowable<NewUserSendVourBean> getNewUserSendVour(String userToken, String distinctId) {
        return transformFull(mApi.getNewUserSendVour(userToken, distinctId));
    }

    @Override public Flowable<NewUserRewardStatus> getNewUserRewardStatus(String userToken) {
        return transformFull(mApi.getNewUserRewardStatus(userToken));
    }

    @Override public Flowable<ShelfMsgRoot> getShelfMsg(String token, String distinctId) {
        return transformFull(mApi.getShelfMsg(token, distinctId));
    }

    @Override public Flowable<UserSignStateModel> getSignEntrtyFree(String unique) {
        return transformFull(mApi.getSignEntrtyFree(unique));
    }

    /**
     * The same method is also declared by BookAidApis; BookAidHttpHelper forwards the same-named
     * call on its own API.
     */
    @Override public Flowable<Object> getBookAidInfo() {
        return transformFull(mApi.getBookAidInfo());
    }

    /**
     * Overload without a token that forwards to the matching one-argument mApi overload.
     */
    @Override public Flowable<BookRecordNew> getV3BookShelf(String uid) {
        return transformFull(mApi.getV3BookShelf(uid));
    }
}
