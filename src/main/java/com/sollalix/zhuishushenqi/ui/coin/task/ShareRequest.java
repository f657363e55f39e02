/*
 * Holds the share fields given at construction and passes them unchanged to ShituApi.shareImage.
 * The returned ShareContent or the error goes to the first callback. Extra callbacks are ignored,
 * and a call with none still sends the request.
 */
package com.sollalix.zhuishushenqi.ui.coin.task;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.ShareContent;
import com.sollalix.zhuishushenqi.ui.host.ShituApi;
import com.sollalix.zhuishushenqi.ui.coin.CoinRequest;

public class ShareRequest extends CoinRequest {
    private String shareId;
    private String shareTitle;
    private String shareUrl;
    private String shareText;
    /**
     * Passed straight through to shareImage; this class makes no decision based on it.
     */
    private boolean anonymous;

    public ShareRequest(String shareId, String shareTitle, String shareUrl, boolean anonymous, String shareText) {
        this.shareId = shareId;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.shareText = shareText;
        this.anonymous = anonymous;
    }

    public void share(final CoinRequest.Callback... callbacks){
        ShituApi.getInstance().shareImage(shareId, shareTitle, shareUrl, anonymous, shareText, new HttpCallback() {
            @Override
            public void onSuccess(Object resultModle) {
                ShareContent bean = (ShareContent) resultModle;
                if(callbacks != null && callbacks.length > 0){
                    // The first callback must be non-null, because it is called without a check.
                    callbacks[0].onSuccess(bean);
                }
            }

            @Override
            public void onFailure(HttpError err) {
                if(callbacks != null && callbacks.length > 0){
                    callbacks[0].onFailure(err);
                }
            }
        });
    }
}
