package com.sollalix.zhuishushenqi.purchase;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.NewUserEpubChapterKey;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.mineno.encrypt.sdk.ZsApiClient;
import app.util.AppUtils;

import java.util.HashMap;

public class PurchaseManager {
    private static PurchaseManager instance;

    private PurchaseManager() {
    }

    /**
     * The instance is created on the first call and returned on every later one.
     */
    public static PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    public void buyFreeBook(String bookId, String token, final ResultCallback resultCallback) {
        // The form fields are token and bookId. The request header map is kept separate and passed
        // as the last argument to postWithHeaders.
        HashMap params = AppUtils.newMapTwoPairs("token", token, "bookId", bookId);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("third-token", ZsApiClient.getToken());
        HttpManager manager = HttpManager.getInstance();
        HttpRequestMethod httpRequestMethod = HttpRequestMethod.POST;
        StringBuilder sb = new StringBuilder();
        String authHost = ApiService.authHost;
        // The host here is a fixed string literal.
        String url = AppUtils.appendTwoStrings(sb, "https://auth.novelreader.example", "/purchase/crypto/freeBuy");
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onFailure(HttpError httpError) {
                resultCallback.onError(httpError);
            }

            @Override
            public void onSuccess(Object result) {
                resultCallback.onSuccess(result);
                if (result != null) {
                    try {
                        // The cast is inside the try, so a result of another type is caught and
                        // printed rather than thrown.
                        NewUserEpubChapterKey newUserEpubChapterKey = (NewUserEpubChapterKey) result;
                        if (!newUserEpubChapterKey.isOk() && "COPYRIGHT_EXPIRED".equals(newUserEpubChapterKey.getCode())) {
                            ToastUtil.showToast(newUserEpubChapterKey.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        manager.postWithHeaders(httpRequestMethod, url, params, NewUserEpubChapterKey.class, callback, hashMap);
    }

    /**
     * Reuses the freeBuy endpoint. It adds cp, startSeqId and chapterNum to the book-level fields
     * and parses the reply as BatchPayResponse instead.
     */
    public void buyFreeChapters(String bookId, String cp, String token, String startSeqId, String chapterNum, final ResultCallback resultCallback) {
        HashMap params = AppUtils.newMapTwoPairs("token", token, "bookId", bookId);
        params.put("cp", cp);
        params.put("startSeqId", startSeqId);
        params.put("chapterNum", chapterNum);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("third-token", ZsApiClient.getToken());
        HttpManager manager = HttpManager.getInstance();
        HttpRequestMethod httpRequestMethod = HttpRequestMethod.POST;
        StringBuilder sb = new StringBuilder();
        String authHost = ApiService.authHost;
        String url = AppUtils.appendTwoStrings(sb, "https://auth.novelreader.example", "/purchase/crypto/freeBuy");
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onFailure(HttpError httpError) {
                resultCallback.onError(httpError);
            }

            @Override
            public void onSuccess(Object result) {
                resultCallback.onSuccess(result);
                if (result != null) {
                    try {
                        BatchPayResponse batchPayResponse = (BatchPayResponse) result;
                        if (!batchPayResponse.isOk() && "COPYRIGHT_EXPIRED".equals(batchPayResponse.getCode())) {
                            ToastUtil.showToast(batchPayResponse.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The response class here must match the cast in onSuccess. Otherwise the check is skipped
        // through the catch.
        manager.postWithHeaders(httpRequestMethod, url, params, BatchPayResponse.class, callback, hashMap);
    }
}
