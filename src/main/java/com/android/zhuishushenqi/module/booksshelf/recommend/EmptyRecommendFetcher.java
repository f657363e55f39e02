/*
 * Source for the empty-shelf recommendation. On subscribe it reads the signed-in user's gender and
 * liked categories, makes one blocking API call and passes the response body to onNext. With no
 * account or user, both values are empty strings. With a user but no liked categories, only the
 * categories are empty. onComplete is never signalled.
 */
package com.android.zhuishushenqi.module.booksshelf.recommend;

import com.android.zhuishushenqi.network.ApiClientFactory;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.bookshelf.BookShelfEmptyRecommendResponse;
import com.sollalix.zhuishushenqi.util.AppHelper;

import com.sollalix.zhuishushenqi.util.LogUtil;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.IOException;

class EmptyRecommendFetcher implements FlowableOnSubscribe<BookShelfEmptyRecommendResponse> {

    /**
     * The presenter argument is not kept.
     */
    EmptyRecommendFetcher(EmptyRecommendPresenter presenter) {
    }

    @Override
    public void subscribe(FlowableEmitter<BookShelfEmptyRecommendResponse> emitter) throws Exception {
        LogUtil.debug("getEmptyRecommendBook", "subscribe ok");
        Account account = AppHelper.getAccount();
        String empty = "";
        String gender;
        String userCats;
        if (account != null && AppHelper.getAccount().getUser() != null) {
            gender = AppHelper.getAccount().getUser().getGender();
            if (AppHelper.getAccount().getUser().getLikeCate() != null) {
                userCats = AppHelper.getAccount().getUser().getLikeCate().getUserCats();
            } else {
                userCats = empty;
            }
        } else {
            userCats = "";
            gender = "";
        }

        // An IOException is printed and leaves body null, and that value still goes to onNext.
        // Other exceptions propagate out of subscribe into the stream.
        BookShelfEmptyRecommendResponse body = null;
        try {
            // execute runs synchronously on the subscribing thread, so the chain's subscribe
            // scheduler decides where the network call happens.
            body = ApiClientFactory.getInstance()
                    .getApi()
                    .getBookShelfRecommend("com.android.sys.ctscom.kyy.mlxx", userCats, gender, "zssq", AppHelper.getTokenOrEmpty())
                    .execute()
                    .body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        emitter.onNext(body);
    }
}
