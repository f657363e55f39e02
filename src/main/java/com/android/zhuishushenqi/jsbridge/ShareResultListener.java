/*
 * Handles the coin request's result for a coin-task share, using the pending CoinTaskShareHandler
 * held in the manager's shareCallback. A failure, or a null or not-ok ShareContent, turns the
 * share loading indicator off and shows a toast. A valid result goes on to
 * WebJsHelper.shareContent. While shareCallback is null, every result is dropped.
 */
package com.android.zhuishushenqi.jsbridge;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.ShareContent;
import com.sollalix.zhuishushenqi.ui.coin.CoinRequest;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class ShareResultListener implements CoinRequest.Callback {
    final BookActionManager manager;

    ShareResultListener(BookActionManager bookActionManager) {
        this.manager = bookActionManager;
    }

    @Override
    public void onFailure(HttpError httpError) {
        if (this.manager.shareCallback != null) {
            CoinTaskShareHandler coinTaskShareHelper = (CoinTaskShareHandler) this.manager.shareCallback;
            WebJsHelper.toggleShareLoading(false, coinTaskShareHelper.activity);
            // The toast shows the HttpError's own message.
            ToastUtil.showToast(coinTaskShareHelper.activity, httpError.getMessage());
        }
    }

    @Override
    public void onSuccess(Object result) {
        ShareContent shareContent = (ShareContent) result;
        if (this.manager.shareCallback != null) {
            CoinTaskShareHandler coinTaskShareHelper = (CoinTaskShareHandler) this.manager.shareCallback;
            if (shareContent == null || !shareContent.isOk()) {
                WebJsHelper.toggleShareLoading(false, coinTaskShareHelper.activity);
                ToastUtil.showToast(coinTaskShareHelper.activity, "分享失败");
                return;
            }
            // The flag is true when the handler's content contains SF, so a content of SF_01
            // passes true and task passes false.
            WebJsHelper.shareContent(shareContent, coinTaskShareHelper.content.contains("SF"), coinTaskShareHelper.activity, coinTaskShareHelper.webView, coinTaskShareHelper.entity);
        }
    }
}
