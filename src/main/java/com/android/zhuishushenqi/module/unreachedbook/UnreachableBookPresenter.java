/*
 * Loads details for a book plus a recommendation, and delivers both to an UnreachableBookView.
 * loadBookInfo fetches the book info, decrypts the payload with AesStringDecryptor, parses the
 * JSON with Gson and shows the result. It shows "failed" on a not-ok response or a null parse, and
 * shows the error message on request errors. loadRecommendBook hands its response to
 * RecommendBookSubscriber. Both requests are bound to the view's lifecycle and scheduled through
 * RxTransformers.
 */
package com.android.zhuishushenqi.module.unreachedbook;

import android.text.TextUtils;

import com.android.zhuishushenqi.network.ApiClientFactory;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.crypto.AesStringDecryptor;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sollalix.zhuishushenqi.model.unreachbook.OptRecommendBook;
import com.sollalix.zhuishushenqi.model.unreachbook.UnReachableBookEnty;
import com.sollalix.zhuishushenqi.model.unreachbook.UnreachableBookDetail;
import com.sollalix.zhuishushenqi.util.AppHelper;

public class UnreachableBookPresenter extends BasePresenter<UnreachableBookView> implements com.android.base.IPresenter {

    public void loadBookInfo(String bookId) {
        // A null or empty id makes no request and shows nothing.
        if(TextUtils.isEmpty(bookId)){
            return;
        }
        ApiClientFactory.getInstance().getApi()
                .getOptBookInfo(bookId, "mineno", AppHelper.getTokenOrEmpty(), "android")
                .compose(RxTransformers.<UnReachableBookEnty>bindToLifecycle(view))
                .compose(RxTransformers.<UnReachableBookEnty>applySchedulers())
                .safeSubscribe(new NormalSubscriber<UnReachableBookEnty>() {
                    @Override
                    public void onSuccess(UnReachableBookEnty bookEnty) {
                        if(bookEnty == null || !bookEnty.isOk()){
                           view.showMessage("failed");
                           return;
                        }
                        // The payload arrives encrypted, so it must be decrypted before Gson can
                        // parse it into the bean.
                        String decrypt = AesStringDecryptor.decrypt(bookEnty.getData());
                        // A null result, which Gson gives for empty input, falls through to the
                        // failed message below.
                        UnreachableBookDetail.UnreachableBookInfoBean bookInfoBean = NBSGsonInstrumentation.fromJson(new Gson(), decrypt, UnreachableBookDetail.UnreachableBookInfoBean.class);
                        if(bookInfoBean != null){
                            view.showBookInfo(bookInfoBean);
                        }else{
                            view.showMessage("failed");
                        }
                    }

                    @Override
                    public void onError(ErrorType errorType, String message) {
                        view.showMessage(message);
                    }
                });
    }

    public void loadRecommendBook() {
        ApiClientFactory.getInstance().getApi()
                .getOptRecommendBook("com.android.sys.ctscom.kyy.mlxx", 1, 1, "mineno", AppHelper.getTokenOrEmpty())
                .compose(RxTransformers.<OptRecommendBook>applySchedulers())
                .compose(RxTransformers.<OptRecommendBook>bindToLifecycle(view))
                .safeSubscribe(new RecommendBookSubscriber(this));
    }


}
