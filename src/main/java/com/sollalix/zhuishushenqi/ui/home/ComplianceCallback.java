package com.sollalix.zhuishushenqi.ui.home;

import com.android.zhuishushenqi.base.callback.LoadCallback;
import com.android.zhuishushenqi.booklist2.ProtocolHelper;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.ComplianceResult;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;
import analytics.AnalyticsContext;

/**
 * Handles the compliance response. Failures are ignored, so a failed request shows nothing.
 */
class ComplianceCallback implements HttpCallback {
    final HomeActivity activity;

    ComplianceCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onFailure(HttpError httpError) {
    }

    @Override
    public void onSuccess(Object result) {
        ComplianceResult complianceResult = (ComplianceResult) result;
        // A null or not-ok result does nothing.
        if (complianceResult != null && complianceResult.isOk()) {
            int appVersion = complianceResult.getAppVersion();
            // Only react when the server's protocol version is newer than the stored one
            if (ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "update_protocal_version", 0) < appVersion) {
                LoadCallback provider;
                // With readerFlag set, the newer version is only recorded through ReaderHelper and
                // no dialog is shown.
                if (ReaderHelper.readerFlag) {
                    ReaderHelper.setProtocolVersion(appVersion);
                    return;
                }
                // Otherwise the steps run in order: show the privacy update, set the tracking
                // position property, then run the privacy check with a no-op callback. The
                // provider must be a ProtocolHelper or the cast throws.
                provider = cn.jzvd.Utils.getLoadCallback();
                HomeActivity homeActivity = this.activity;
                ((ProtocolHelper) provider).showPrivacyUpdate(homeActivity, appVersion);
                AnalyticsContext.create().getClass();
                AnalyticsContext.create().setProperty("privacy_position", "书架");
                provider = cn.jzvd.Utils.getLoadCallback();
                HomeActivity homeActivity2 = this.activity;
                ((ProtocolHelper) provider).checkPrivacy(homeActivity2, new EmptyRunnable(this));
            }
        }
    }
}
