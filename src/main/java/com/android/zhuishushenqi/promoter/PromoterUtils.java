/*
 * Keeps promoter bookkeeping in SessionPrefs and reports it to the server. savePromoter adds a
 * bookId_promoterId pair to a comma-joined string under current_book_promoter for books not on the
 * shelf; when an account exists, uploadPromoterSales posts that whole string and clears it after
 * an ok reply. recordChannelJump keeps a separate pipe-joined list of channel ids, and
 * applySplashScene derives the static promoterPosition from splash data.
 */
package com.android.zhuishushenqi.promoter;

import android.text.TextUtils;

import app.util.AppUtils;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.NewPostRoot;
import com.sollalix.zhuishushenqi.model.SplashIntentDataModel;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.mineno.encrypt.sdk.ZsApiClient;

import java.util.HashMap;

public class PromoterUtils {
    public static boolean jumpEnabled;
    /**
     * Zero-based position; stays 0 until applySplashScene parses a value.
     */
    public static int promoterPosition;

    public static void recordChannelJump(String channelId) {
        SessionPrefs instance = SessionPrefs.getInstance();
        String string = instance.getString("channel_jump_ids", "");
        // An empty store takes the id alone so the list never starts with a separator; otherwise
        // the value is rebuilt from the old list, "|" and the new id, e.g. "a" then "b" gives
        // "a|b".
        if (TextUtils.isEmpty(string)) {
            SessionPrefs.getInstance().putString("channel_jump_ids", channelId);
            return;
        }
        SessionPrefs.getInstance().putString("channel_jump_ids",
                AppUtils.concatThree(string, "|", channelId));
    }

    public static void savePromoter(String bookId, String promoterId) {
        // An empty promoter id is ignored, and a book already found on the shelf is skipped, so
        // only books not yet shelved record a promoter.
        if (!TextUtils.isEmpty(promoterId)) {
            if (BookReadRecordHelper.getInstance().getOnShelf(bookId) == null) {
                String promoter = getCurrentPromoter();
                // The first entry is stored as bookId_promoterId and later ones follow a comma,
                // e.g. "b1_p1" then "b1_p1,b2_p2"; duplicates are not filtered.
                if (TextUtils.isEmpty(promoter)) {
                    SessionPrefs.getInstance().putString("current_book_promoter",
                            AppUtils.concatThree(bookId, "_", promoterId));
                } else {
                    SessionPrefs.getInstance().putString("current_book_promoter",
                            AppUtils.concatFive(promoter, ",", bookId, "_", promoterId));
                }
                // Without an account the list keeps growing until a later uploadPromoterSales call
                // sends it.
                if (AppHelper.hasAccount()) {
                    uploadPromoterSales();
                }
            }
        }
    }

    public static void applySplashScene(SplashIntentDataModel splashIntentDataModel) {
        if (splashIntentDataModel != null) {
            // An empty or "-1" scene type leaves promoterPosition unchanged.
            if (!(TextUtils.isEmpty(splashIntentDataModel.getSceneType()) ||
                    "-1".equals(splashIntentDataModel.getSceneType()))) {
                try {
                    // The type value is one-based: "3" gives 2, while "0" or a negative number
                    // clamps to 0; a null or non-numeric value throws, is logged below, and keeps
                    // the previous position.
                    promoterPosition = Math.max(
                            Integer.parseInt(splashIntentDataModel.getTypeValue()) - 1, 0);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    public static String getCurrentPromoter() {
        return SessionPrefs.getInstance().getString("current_book_promoter", "");
    }

    public static void uploadPromoterSales() {
        // Nothing is sent when no promoter string is stored.
        if (!TextUtils.isEmpty(getCurrentPromoter())) {
            String url = AppUtils.appendApiHost(new StringBuilder(), "/book/crypto/sales-push");
            HashMap params2 = new HashMap();
            // The whole accumulated list goes out in one request, with the user token as a
            // parameter and a third-token header from ZsApiClient.
            params2.put("bcIds", getCurrentPromoter());
            params2.put("appName", "shiyuan");
            params2.put("type", "group");
            params2.put("token", AppHelper.getTokenOrEmpty());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("third-token", ZsApiClient.getToken());
            HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
            builder.setUrl(url);
            builder.setHeaders(headers);
            builder.setParams(params2);
            builder.setMethod(HttpRequestMethod.POST);
            builder.setResponseClass(NewPostRoot.class);
            builder.setUiThread(HttpRequestBody.HttpUiThread.ISBACKGROUND);
            builder.setCallback(new HttpCallback() {
                // A failed request leaves the stored list in place, so it is sent again on the
                // next upload.
                @Override
                public void onFailure(HttpError httpError) {
                }

                @Override
                public void onSuccess(Object object) {
                    // A null or not-ok reply also keeps the list for a later retry.
                    NewPostRoot root = (NewPostRoot) object;
                    // Clear the stored promoter once the server has accepted it.
                    if (root != null && root.isOk()) {
                        SessionPrefs.getInstance().putString("current_book_promoter", "");
                    }
                }
            });
            HttpManager.getInstance().execute2(builder.build());
        }
    }
}
