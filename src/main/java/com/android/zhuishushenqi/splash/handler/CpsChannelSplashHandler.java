/*
 * Routes a user who arrived through an ad delivery channel to the place that channel points at.
 * The constructor keeps a CpsChannelInfo, and prepare() calls fillModel, which copies the
 * channel's latest book id, scene type, type value, channel id and name into the shared
 * intentData. Later, handle() calls dispatch, which uses session preferences to decide whether
 * this launch should jump at all. On a jump it applies the scene through PromoterUtils, and
 * handleScene chooses by scene type: the reader plus shelf records, book details, a web page or
 * the home screen.
 */
package com.android.zhuishushenqi.splash.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.zhuishushenqi.promoter.PromoterUtils;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.api.DistributeBookRelativeHostManager;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.CpsChannelInfo;
import com.sollalix.zhuishushenqi.model.NewUserRecommendBookModel;
import com.sollalix.zhuishushenqi.model.NewUserWelfareModel;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookRequests;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.newuserwelfare.NewUserWelfareManager;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;

import app.info.AppInfoHolder;
import analytics.ExposureReporter;

import java.util.HashMap;
import java.util.List;

/**
 * 投放渠道处理方式
 */
public class CpsChannelSplashHandler extends SplashSceneHandler {

    /**
     * Source for fillModel; when it is null, fillModel leaves intentData unfilled.
     */
    private CpsChannelInfo channelInfo;

    public CpsChannelSplashHandler(CpsChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    /**
     * Runs only after dispatch has decided to jump. Scene "1" loads book info asynchronously, and
     * ReaderAndRecordCallback opens the reader and shelves the book once the info arrives. Scenes
     * "1" to "3" record the channel jump even when the book id or URL is empty, while scene "4"
     * records none.
     */
    private void handleScene(Activity activity) {
        if (intentData == null) {
            return;
        }
        // An empty or "-1" scene type means there is nothing to open, so no channel jump is
        // recorded either.
        if (TextUtils.isEmpty(intentData.getSceneType()) || "-1".equals(intentData.getSceneType())) {
            return;
        }
        if ("1".equals(intentData.getSceneType())) {
            String bookId = intentData.getBookId();
            if (!TextUtils.isEmpty(bookId)) {
                // 打开阅读器并加入书架
                BookRequests.loadBookInfo(bookId, new ReaderAndRecordCallback(this, bookId, activity));

                // get recommend books
                List<BookReadRecord> books = BookReadRecordHelper.getInstance().getAllNotDeleted();
                // Recommendations are fetched only when the shelf holds zero or one non-deleted
                // read record; RecommendBookCallback then adds the returned books.
                if (cn.jzvd.Utils.isEmpty(books) || books.size() <= 1) {
                    RecommendBookCallback callback = new RecommendBookCallback(this);
                    NewUserWelfareModel.Data welfareData = NewUserWelfareManager.welfareData;
                    // The query carries the book id, the app channel as packageName and, for
                    // signed-in users only, the token.
                    String url = DistributeBookRelativeHostManager.getCurrentHost() + "/book/cps/recommand";
                    HashMap params = new HashMap<>(2);
                    params.put("book", bookId);
                    params.put("packageName", AppInfoHolder.getInstance().getChannel());
                    if (AppHelper.hasAccount()) {
                        params.put("token", AppHelper.getTokenOrEmpty());
                    }
                    HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
                    builder.setUrl(url);
                    builder.setParams(params);
                    builder.setMethod(HttpRequestMethod.GET);
                    builder.setUiThread(HttpRequestBody.HttpUiThread.ISBACKGROUND);
                    builder.setCallback(callback);
                    // RecommendBookCallback casts its result to this class, so the two must stay
                    // in step.
                    builder.setResponseClass(NewUserRecommendBookModel.class);
                    HttpRequestBody body = builder.build();
                    HttpManager.getInstance().execute2(body);
                }
            }
            // Recorded for scene "1" whether or not a book id was present.
            PromoterUtils.recordChannelJump(intentData.getChannelId());
        } else if ("2".equals(intentData.getSceneType())) {
            // 书籍详情
            String bookId = intentData.getBookId();
            if (!TextUtils.isEmpty(bookId)) {
                ExposureReporter.trackRedirectExposure(
                        "点击归因", "book", bookId, null, null);
                activity.startActivity(NewBookInfoActivity.createIntent(activity, bookId));
            }
            PromoterUtils.recordChannelJump(intentData.getChannelId());
        } else if ("3".equals(intentData.getSceneType())) {
            // 网页
            String typeValue = intentData.getTypeValue();
            if (!TextUtils.isEmpty(typeValue)) {
                ExposureReporter.trackRedirectExposure("点击归因", "url", typeValue, null, null);
                activity.startActivity(WebIntentFactory.createWebIntent(activity, "", typeValue));
            }
            PromoterUtils.recordChannelJump(intentData.getChannelId());
        } else if ("4".equals(intentData.getSceneType())) {
            // 书架
            ExposureReporter.trackRedirectExposure("点击归因", "book-shelf", null, null, null);
            // When the home screen is already showing, its pager jumps to item 0 without animation
            // instead of starting another HomeActivity.
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).getTabHost().viewPager.setCurrentItem(0, false);
            } else {
                activity.startActivity(new Intent(activity, HomeActivity.class));
            }
        }
    }

    @Override
    protected void dispatch(Activity activity) {
        // The very first launch always jumps, whatever intentData holds. Later launches jump only
        // when both a channel id and a book id are present and the channel id is not found in the
        // stored channel_jump_ids string.
        boolean needJump = false;
        // 判断是否走启动分支
        if (!SessionPrefs.getInstance().getBoolean("has_channel_jump_key", Boolean.FALSE)) {
            // 第一次进入
            needJump = true;
            // The flag is written before the jump runs, so the next launch is no longer treated as
            // the first even if handling fails.
            SessionPrefs.getInstance().putBoolean("has_channel_jump_key", true);
        } else {
            // 不是第一次进入
            if (intentData != null && !TextUtils.isEmpty(intentData.getChannelId())) {
                if (!TextUtils.isEmpty(intentData.getBookId())) {
                    // The default is the empty string, so with nothing stored any non-empty
                    // channel id makes contains false and needJump true.
                    String channelIds = SessionPrefs.getInstance().getString("channel_jump_ids",
                            "");
                    // 包含投放渠道ID的就不弹，不包含的弹
                    needJump = !channelIds.contains(intentData.getChannelId());
                }
            }
        }
        if (!needJump) {
            return;
        }
        // Called on every jump, including scene types that handleScene then ignores.
        PromoterUtils.applySplashScene(intentData);
        handleScene(activity);
    }

    @Override
    protected void fillModel() {
        // Without channel info intentData keeps its defaults, and dispatch has only the
        // first-launch rule to act on.
        if (channelInfo == null) {
            return;
        }
        intentData.setBookId(channelInfo.getLatestBookId());
        intentData.setSceneType(
                channelInfo.getLatestSceneType());
        intentData.setTypeValue(channelInfo.getLatestTypeValue());
        intentData.setChannelId(channelInfo.getLatestChannelId());
        intentData.setChannelName(channelInfo.getLatestChannelName());
    }
}
