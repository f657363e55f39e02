/*
 * Handles a private deep link whose extras name a function to run. fillModel marks the intent as
 * deep_link and, only when the extras contain function, copies function, param, promoteId, type,
 * title and icon into intentData. dispatch then records an f04 event and, by function name, opens
 * book details, an in-app web page, or a topic article or video.
 */
package com.android.zhuishushenqi.splash.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.promoter.PromoterUtils;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;

import analytics.ExposureReporter;

import java.util.HashMap;

/**
 * 私域DeepLink跳转
 */
public class DeepLinkSplashHandler extends SplashSceneHandler {

    /**
     * Launch intent kept until prepare() reads its extras through fillModel.
     */
    private Intent intent;

    public DeepLinkSplashHandler(Intent intent) {
        this.intent = intent;
    }

    @Override
    protected void dispatch(Activity activity) {
        // Any exception thrown while routing is printed and swallowed, so the splash flow carries
        // on.
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            AppHelper.recordEventWithParams("f04", AppHelper.buildEventId(), null, hashMap);
            String functionName = intentData.getFunctionName();
            // A function name that matches no case only leaves the f04 event recorded.
            switch (functionName) {
                case "bookDetail":
                    ExposureReporter.trackRedirectExposure("私域deeplink", "book", intentData.getParam(), null, intentData.getPromoteId());
                    Intent intent = NewBookInfoActivity.createIntent(activity, intentData.getParam());
                    // The promote id is handed to the details page under the exposure question
                    // title key, and after the page starts savePromoter stores it with the book
                    // id.
                    intent.putExtra("localCode", "V2");
                    intent.putExtra("extra_book_exposure_question_title", intentData.getPromoteId());
                    activity.startActivity(intent);
                    PromoterUtils.savePromoter(intentData.getParam(), intentData.getPromoteId());
                    break;
                case "innerUrl":
                    ExposureReporter.trackRedirectExposure("私域deeplink",
                            "link", intentData.getParam(), null, intentData.getPromoteId());
                    activity.startActivity(
                            WebIntentFactory.createWebIntent(activity, "添\u748e麻辣小说", intentData.getParam()));
                    break;
                case "topicDetail":
                    // Topic links without an id are dropped, and a type other than article or
                    // video opens nothing.
                    if (TextUtils.isEmpty(intentData.getParam())) {
                        return;
                    }
                    String type = intentData.getType();
                    if ("article".equals(type)) {
                        BookCityTracker.openTopicArticle(activity, intentData.getParam(), "通用deeplink");
                    } else if ("video".equals(type)) {
                        BookCityTracker.openTopicVideo(activity, intentData.getParam(), "通用deeplink");
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void fillModel() {
        intentData.setIntentType("deep_link");
        Bundle bundle = intent.getExtras();
        // Without a function extra, only the intent type is set and dispatch finds no function
        // name.
        if (bundle == null || !bundle.containsKey("function")) {
            return;
        }
        intentData.setFunctionName(bundle.getString("function"));
        intentData.setParam(bundle.getString("param"));
        intentData.setPromoteId(bundle.getString("promoteId"));
        intentData.setType(bundle.getString("type"));
        intentData.setTitle(bundle.getString("title"));
        intentData.setIcon(bundle.getString("icon"));
    }
}
