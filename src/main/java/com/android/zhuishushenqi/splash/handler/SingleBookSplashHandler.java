/*
 * Handles a build whose channel points at one book. fillModel takes the book id from the channel
 * through ChannelHelper, sets scene type "1" and takes the type value from the Walle channel name.
 * dispatch then applies the scene, loads the book and opens it through ReaderOpenCallback.
 */
package com.android.zhuishushenqi.splash.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.android.zhuishushenqi.promoter.PromoterUtils;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookRequests;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;

import app.info.AppInfoHolder;

public class SingleBookSplashHandler extends SplashSceneHandler {

    @Override
    protected void dispatch(Activity activity) {
        PromoterUtils.applySplashScene(intentData);
        String bookId = intentData.getBookId();
        if (!TextUtils.isEmpty(bookId)) {
            BookRequests.loadBookInfo(bookId, new ReaderOpenCallback(this, bookId, activity));
        }
        // Set even when the book id is empty, so the flag marks that this path ran, not that the
        // reader opened.
        SessionPrefs.getInstance().putBoolean("single_book_direct_key", true);
    }

    @Override
    protected void fillModel() {
        intentData.setBookId(ChannelHelper.getBookIdFromChannel(
                AppInfoHolder.getInstance().getContext().getApplicationContext()));
        intentData.setSceneType("1");
        String channel = com.meituan.android.walle.WalleChannelReader.getChannel(
                AppInfoHolder.getInstance().getContext().getApplicationContext());
        if (TextUtils.isEmpty(channel)) {
            intentData.setTypeValue("");
        } else {
            // 渠道名按"_"分隔，第4段为类型值
            String[] s = channel.split("_");
            // E.g. channel a_b_c_d_e splits into five parts and gives d, while fewer than four
            // parts give an empty value.
            intentData.setTypeValue(s.length >= 4 ? s[3] : "");
        }

    }
}
