/*
 * Receives the response to a search promotion request made for one keyword. When the response
 * reports success, it shows the award dialog for that keyword on the activity. Errors and
 * unsuccessful responses are shown as toasts carrying the message.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.activity;


import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.search.SearchPromotionResult;
import com.sollalix.zhuishushenqi.ui.search.newsearch.award.SearchAwardDialog;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

class SearchPromotionSubscriber extends NormalSubscriber {
    final SearchMainActivity activity;
    final String keyword;

    SearchPromotionSubscriber(SearchMainActivity searchMainActivity, String searchKeyword) {
        this.activity = searchMainActivity;
        this.keyword = searchKeyword;
    }

    @Override // com.android.zhuishushenqi.model.http.response.NormalSubscriber
    public void onError(NormalSubscriber.ErrorType errorType, String message) {
        ToastUtil.showToast(message);
    }

    @Override // com.android.zhuishushenqi.model.http.response.NormalSubscriber
    public void onSuccess(Object result) {
        // The cast expects a SearchPromotionResult, and a null result does nothing.
        SearchPromotionResult searchPromotionResult = (SearchPromotionResult) result;
        if (searchPromotionResult != null) {
            try {
                if (!searchPromotionResult.isOk()) {
                    ToastUtil.showToast(searchPromotionResult.getMsg());
                } else if (SystemUtils.AppUtils.isActivityAlive(this.activity)) {
                    SearchAwardDialog.showAwardDialog(this.activity, searchPromotionResult, this.keyword);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
