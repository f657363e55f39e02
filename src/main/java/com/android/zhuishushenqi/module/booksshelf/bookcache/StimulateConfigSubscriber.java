/*
 * Handles the rewarded-video config response for the bookshelf. When both the gift config and the
 * task config allow it, it stores their text in static BookShelfTabView fields and posts
 * showGiftBanner onto the view. The error path and the success path both end with the same
 * cn.jzvd.Utils.getDataCallback() call.
 */
package com.android.zhuishushenqi.module.booksshelf.bookcache;

import android.text.TextUtils;

import com.android.zhuishushenqi.httpcore.api.coin.GoldCoinApis;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.module.booksshelf.sign.BookShelfTabView;
import com.sollalix.zhuishushenqi.model.StimulateoConfig;

class StimulateConfigSubscriber extends NormalSubscriber {
    final GoldCoinApis apis;
    final BookShelfRecommendManager manager;
    final BookShelfTabView view;

    StimulateConfigSubscriber(BookShelfRecommendManager manager, BookShelfTabView view, GoldCoinApis apis) {
        this.manager = manager;
        this.view = view;
        this.apis = apis;
    }

    @Override
    public void onError(NormalSubscriber.ErrorType errorType, String message) {
        cn.jzvd.Utils.getDataCallback();
    }

    @Override
    public void onSuccess(Object o) {
        StimulateoConfig config = (StimulateoConfig) o;
        BookShelfTabView tabView = this.view;
        boolean shown = false;
        if (config != null && config.isOk()) {
            StimulateoConfig.VideoTaskConfigBean taskConfig = config.getVideoTaskConfig();
            StimulateoConfig.VideoGiftConfigBean giftConfig = config.getVideoGiftConfig();
            // The banner needs gift text that is non-empty, a gift config that is on with leftNum
            // above 0, and a task config that is present, on and showable. If any check fails, the
            // static fields are left untouched.
            if (giftConfig != null && !TextUtils.isEmpty(giftConfig.getShowWriter()) && giftConfig.isStatus() && giftConfig.getLeftNum() > 0 && taskConfig != null && taskConfig.isStatus() && taskConfig.isCanShow()) {
                BookShelfTabView.giftText = giftConfig.getShowWriter();
                BookShelfTabView.redPacketAvailable = true;
                BookShelfTabView.rewardTitle = taskConfig.getTitle();
                if (tabView != null) {
                    // post queues showGiftBanner on the view's UI thread.
                    tabView.post(() -> {
                        tabView.showGiftBanner();
                    });
                    shown = true;
                }
            }
        }

        // The same call is made whether or not the banner was scheduled.
        if (!shown) {
            cn.jzvd.Utils.getDataCallback();
        } else {
            cn.jzvd.Utils.getDataCallback();
        }

    }
}
