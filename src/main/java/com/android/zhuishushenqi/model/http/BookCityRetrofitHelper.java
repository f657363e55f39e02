/*
 * Builds the book-city requests. Each method gathers context at the moment it is called: the
 * account token and user id, cached profile values from UserProfileCache, the first-launch time
 * from preferences, the permission state and the app version code. It passes these, with the fixed
 * platform text "android" and a fixed package-style client string, to BookCityApis. Because
 * nothing is cached in the helper, a request reflects the login and profile state when it is
 * built. Missing account data becomes null parameters rather than an error. Each result is wrapped
 * with the inherited transformFull.
 */
package com.android.zhuishushenqi.model.http;

import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.model.http.api.BookCityApis;
import com.sollalix.zhuishushenqi.about.privacy.PermissionUtils;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.SearchBookRecommend;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityAllPagesBean;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityNativeInfoModel;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityTabBubbleBean;
import com.sollalix.zhuishushenqi.model.homebookcity.CurrentUserRecommendBook;
import com.sollalix.zhuishushenqi.model.homebookcity.ban.BanBookRequestBean;
import com.sollalix.zhuishushenqi.model.homebookcity.ban.BanBookResponseBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookCityNativePageBean;
import com.sollalix.zhuishushenqi.ui.newuserwelfare.NewUserWelfareManager;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.android.zhuishushenqi.module.homebookcity.helper.UserProfileCache;

import app.info.AppInfoHolder;

import io.reactivex.Flowable;

/**
 * Description : 书城一些公共信息
 */

public class BookCityRetrofitHelper extends BaseRetrofitHelper<BookCityApis> {
    /**
     * Fixed type value sent by the favorite-ids and more-books requests. It is private and never
     * reassigned in this class.
     */
    private String paramType = "main_free";

    @Override protected String getRequestHost() {
        return BookCityApis.HOST;
    }

    public Flowable<CurrentUserRecommendBook> getUserFavoritebookIds() {
        Account account = AppHelper.getAccount();
        // uid and token stay null when there is no account, and uid also stays null when the
        // account has no user object. The request is still sent with these nulls.
        String token = null;
        String uid = null;
        if (account != null) {
            token = account.getToken();
            if (account.getUser() != null) {
                uid = account.getUser().getId();
            }
        }
        // The package-style string here is the same literal sent by every request in this class
        // that carries a client string.
        return transformFull(
                mApi.getUserFavoritebookIds(uid, token, paramType, "com.android.sys.ctscom.kyy.mlxx"));
    }

    public Flowable<SearchBookRecommend> getSearchBookRecommend() {
        // Here the user id comes from UserHelper's cache, not from the account object; only the
        // token depends on the account.
        String uid = UserHelper.getInstance().getCachedUserId();
        Account account = AppHelper.getAccount();
        String token = null;
        if (account != null) {
            token = account.getToken();
        }
        return transformFull(
                mApi.getSearchBookRecommend(uid, token, "com.android.sys.ctscom.kyy.mlxx"));
    }

    public Flowable<BookCityAllPagesBean> getBookCityAllPages() {
        // 0L is passed as the fallback for when the first-launch preference is missing.
        long pref_first_launch_time = ToastUtil.getLong(AppInfoHolder.getInstance().getContext(),
                "PREF_FIRST_LAUNCH_TIME", 0L);
        // new_user is set only when an account exists and the welfare data is loaded. It is then
        // the string form of isNewUser(), for example "true"; otherwise it stays null.
        String new_user = null;
        if (AppHelper.hasAccount()) {
            if (NewUserWelfareManager.welfareData != null) {
                new_user = NewUserWelfareManager.welfareData.isNewUser() + "";
            }
        }
        String uid = UserHelper.getInstance().getCachedUserId();
        // The result of PermissionUtils.isAllGranted is sent as the agreePrivacy flag.
        boolean agreePrivacy = PermissionUtils.isAllGranted();

        // The argument order must match BookCityApis.getBookCityAllPages exactly. Several
        // neighbours are Strings, so swapping them would still compile and send wrong values.
        return transformFull(mApi.getBookCityAllPages(
                UserProfileCache.getInstance().getUserGroup(),
                "android",
                UserProfileCache.getInstance().getGender2(),
                "com.android.sys.ctscom.kyy.mlxx",
                new_user, pref_first_launch_time, uid,
                AppInfoHolder.getInstance().getVersionCode(),
                agreePrivacy));
    }

    /**
     * Builds the same context as getBookCityAllPages, but sends no privacy flag.
     */
    public Flowable<BookCityTabBubbleBean> getBookCityTabBubbles() {
        long pref_first_launch_time = ToastUtil.getLong(AppInfoHolder.getInstance().getContext(),
                "PREF_FIRST_LAUNCH_TIME", 0L);
        String new_user = null;
        if (AppHelper.hasAccount()) {
            if (NewUserWelfareManager.welfareData != null) {
                new_user = NewUserWelfareManager.welfareData.isNewUser() + "";
            }
        }
        String uid = UserHelper.getInstance().getCachedUserId();
        return transformFull(mApi.getBookCityTabBubbles(
                UserProfileCache.getInstance().getUserGroup(),
                "android",
                UserProfileCache.getInstance().getGender2(),
                "com.android.sys.ctscom.kyy.mlxx",
                new_user, pref_first_launch_time, uid,
                AppInfoHolder.getInstance().getVersionCode()));
    }

    /**
     * id, bookId, index and belongTo come from the caller. Liked categories, user group,
     * recommended books, paramType, token, uid, version code and the privacy flag are filled in
     * here.
     */
    public Flowable<BookCityNativeInfoModel> getBookCityNoteMoreBook(
            String id, String bookId, String index, String belongTo) {
        String token = null;
        // The token stays null when no account exists. Without the account, the request goes out
        // with only the cached uid.
        if (AppHelper.getAccount() != null) {
            token = AppHelper.getAccount().getToken();
        }
        String uid = UserHelper.getInstance().getCachedUserId();
        boolean agreePrivacy = PermissionUtils.isAllGranted();
        return transformFull(mApi.getBookCityNoteMoreBook(id,bookId,index,
                UserProfileCache.getInstance().getLikeCates(),
                UserProfileCache.getInstance().getUserGroup(),
                UserProfileCache.getInstance().getRecommendBooks(),
                paramType,
                "com.android.sys.ctscom.kyy.mlxx", token, belongTo, uid,
                AppInfoHolder.getInstance().getVersionCode(),agreePrivacy));
    }

    /**
     * isMoreGuess and fixedOffset come from the caller. This request does not send paramType,
     * unlike the more-books request.
     */
    public Flowable<BookCityNativePageBean> getNativePageData(
            String id, boolean isMoreGuess, int fixedOffset) {
        String uid = UserHelper.getInstance().getCachedUserId();
        Account account = AppHelper.getAccount();
        String token = null;
        if (account != null) {
            token = account.getToken();
        }
        long pref_first_launch_time = ToastUtil.getLong(AppInfoHolder.getInstance().getContext(),
                "PREF_FIRST_LAUNCH_TIME", 0L);
        // This is the only request here that sends the stored open_app_city value, with an empty
        // string as the fallback.
        String openAppCity = ToastUtil.getString(AppInfoHolder.getInstance().getContext(),
                "open_app_city", "");
        boolean agreePrivacy = PermissionUtils.isAllGranted();
        return transformFull(mApi.getNativePageData(
                id,
                "android",
                UserProfileCache.getInstance().getGender2(),
                UserProfileCache.getInstance().getLikeCates(),
                UserProfileCache.getInstance().getUserGroup(),
                UserProfileCache.getInstance().getRecommendBooks(),
                "com.android.sys.ctscom.kyy.mlxx",
                token,
                isMoreGuess,
                fixedOffset,
                uid,
                openAppCity,
                pref_first_launch_time,
                AppInfoHolder.getInstance().getVersionCode(),
                agreePrivacy));
    }

    /**
     * Builds the request body from the caller's book id and reason, then adds the token and user
     * id when the account has them.
     */
    public Flowable<BanBookResponseBean> postBanBook(String bookId, String banStateTab) {
        BanBookRequestBean reuqestBean = new BanBookRequestBean();
        reuqestBean.setBook(bookId);
        reuqestBean.setBanReason(banStateTab);
        Account account = AppHelper.getAccount();
        String uid = null;
        if (account != null) {
            reuqestBean.setToken(account.getToken());
            if (account.getUser() != null) {
                uid = account.getUser().getId();
                reuqestBean.setUserId(uid);
            }
        }
        // uid is sent both as its own argument and inside the body. It is null in both places when
        // there is no account or user, and the body's token is left unset when there is no
        // account.
        return transformFull(mApi.postBanBook(uid, reuqestBean));
    }

}
