/*
 * Handles the recommend-books response for a PayNoBuyPushBookManager. The books field arrives as
 * an encrypted string, which is decrypted with AesStringDecryptor, parsed with Gson into a list of
 * SceneRecommendBook, and stored in the manager's recommendBooks. A failed request only logs.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.paynobuy.pushview;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.crypto.AesStringDecryptor;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.EncryptedRecommendBooksModel;
import com.sollalix.zhuishushenqi.v.HttpCallback;

import com.sollalix.zhuishushenqi.util.LogUtil;

@NBSInstrumented
class RecommendBooksCallback implements HttpCallback {
    final PayNoBuyPushBookManager presenter;

    RecommendBooksCallback(PayNoBuyPushBookManager paySucPushBookModel) {
        this.presenter = paySucPushBookModel;
    }

    @Override
    public void onSuccess(Object result) {
        EncryptedRecommendBooksModel encryptedRecommendBooksModel = (EncryptedRecommendBooksModel) result;
        // A null response or a null books field leaves recommendBooks untouched.
        if (encryptedRecommendBooksModel != null && encryptedRecommendBooksModel.books != null) {
            String books = encryptedRecommendBooksModel.books;
            // A decrypt or parse error is swallowed, so recommendBooks keeps its previous value.
            try {
                books = AesStringDecryptor.decrypt(books);
                Gson gson = new Gson();
                // The parse goes through the instrumentation wrapper with this Gson instance, and
                // the element type comes from RecommendBooksTypeToken.
                presenter.recommendBooks = NBSGsonInstrumentation.fromJson(gson, books, new RecommendBooksTypeToken().getType());
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onFailure(HttpError httpError) {
        LogUtil.debug(PayNoBuyPushBookManager.TAG, "loadSceneRecommendBooks onFailure");
    }
}
