/*
 * Process-wide holder for the chapter-end configuration fetched from the ad host and for the
 * user's gender flag. fetchChapterEndConfig refreshes the gender flag, then requests the
 * configuration in the background and keeps the response only when it reports ok. release drops
 * the stored data and the instance, so the next getInstance call builds a new one.
 */
package com.sollalix.zhuishushenqi.reader.chapterend;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ChapterEndSpreadLinkData;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.reader.txtreader.widget.ChapterEndSpreadDialogFragment;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import app.util.AppUtils;

import java.util.HashMap;

public class ChapterEndSpreadManager {
    private boolean isMaleUser;

    private ChapterEndSpreadLinkData linkData;
    private ChapterEndSpreadDialogFragment spreadDialog;
    /**
     * Declared volatile so the double-checked creation in getInstance gives other threads a fully
     * built instance.
     */
    private volatile static ChapterEndSpreadManager instance;

    private ChapterEndSpreadManager() {
    }

    public static ChapterEndSpreadManager getInstance() {
        if (instance == null) {
            synchronized (ChapterEndSpreadManager.class) {
                if (instance == null) {
                    instance = new ChapterEndSpreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * isMaleUser is true only when a signed-in account has a user whose gender flag is 1; no
     * account or no user leaves it false.
     */
    public void updateGenderFlag() {
        Account account = AppHelper.getAccount();
        if (account == null) {
            this.isMaleUser = false;
            return;
        }
        User user = AppHelper.getAccount().getUser();
        if (user == null) {
            this.isMaleUser = false;
            return;
        }
        this.isMaleUser = user.getGenderFlag() == 1;
    }

    public void release() {
        if (this.linkData != null) this.linkData = null;
        if (this.spreadDialog != null) this.spreadDialog = null;
        // Callers still holding the old object keep using it, separate from the instance the next
        // getInstance creates.
        instance = null;
    }

    public void fetchChapterEndConfig() {
        updateGenderFlag();

        String url = ApiService.getAdHost() + "/chapterendad/Configs";

        HashMap params = AppUtils.newHashMapSized(2, "platform", "android", "version", "6");

        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(url);
        builder.setParams(params);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setUiThread(HttpRequestBody.HttpUiThread.ISBACKGROUND);
        builder.setResponseClass(ChapterEndSpreadLinkData.class);
        builder.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                ChapterEndSpreadLinkData data = (ChapterEndSpreadLinkData) result;
                // A null or not-ok response is ignored, keeping any earlier configuration.
                if (data != null && data.isOk()) {
                    linkData = data;
                }
            }

            @Override
            public void onFailure(HttpError error) {
            }
        });
        HttpRequestBody requestBody = builder.build();
        HttpManager.getInstance().execute2(requestBody);
    }
}
