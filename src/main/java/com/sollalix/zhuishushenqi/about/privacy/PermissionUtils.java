package com.sollalix.zhuishushenqi.about.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.android.zhuishushenqi.widget.PopupDialog;
import com.sollalix.zhuishushenqi.about.privacy.widget.OpenTipsPopupView;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

import app.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rows of the privacy settings: the system permissions behind each row, the personalised
 * recommendation switch (on unless the user turned it off), the system settings page where
 * permissions are changed, and the policy pages the rows link to.
 */
public class PermissionUtils {
    static final String KEY_PERSONAL_RECOMMEND = "sp_privacy_personal_recommend";

    /**
     * The system permissions a row stands for.
     */
    public static List<String> getPermissions(String... permissions) {
        return new ArrayList<>(Arrays.asList(permissions));
    }

    /**
     * Whether content may be recommended from the user's own behaviour.
     */
    public static boolean isAllGranted() {
        return AppPrefs.getSessionPrefs().getBoolean(KEY_PERSONAL_RECOMMEND, true);
    }

    /**
     * The rule names in a row's text (in 《》) are shown as links.
     */
    public static SpannableStringBuilder formatRationale(String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        int start = builder.toString().indexOf('《');
        int end = builder.toString().lastIndexOf('》');
        if (start >= 0 && end > start) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), start, end + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * The system page of this app, where its permissions are granted or taken back.
     */
    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void openPolicy(Context context, String title, String url) {
        context.startActivity(WebIntentFactory.createWebIntent(context, title, url));
    }

    /**
     * Asks before the personalised recommendation is turned back on.
     */
    public static void showCloseConfirm(Activity activity, final RevokeCallback callback) {
        OpenTipsPopupView openTipsPopupView = new OpenTipsPopupView(activity);
        openTipsPopupView.setTitleAndContent("开启个性化推荐", "开启后将根据你的阅读偏好为你推荐更适合你的书籍内容");
        final PopupDialog dialog = cn.jzvd.Utils.createCenterDialog(activity, openTipsPopupView);
        openTipsPopupView.setOnResultPopupListener(new PrivacyTipsHelper.OpenTipsListener(dialog, callback));
        dialog.show();
    }
}
