package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.v.HttpCallback;

import java.util.HashMap;

/**
 * What the menus of a post screen do with the post: report it (with a reason picked from a list,
 * or one given), collect it, share a question, copy its text or link.
 */
public class PostHelper {
    static final String[] REPORT_REASONS = {"广告", "色情", "违法", "人身攻击", "其他"};

    private final Activity activity;
    private final String title;
    private final String content;

    public PostHelper(Activity activity) {
        this(activity, null, null);
    }

    public PostHelper(Activity activity, String title, String content) {
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    /** Asks for a reason, then reports the post. */
    public void report(final String postId) {
        new AlertDialog.Builder(activity).setTitle("举报").setItems(REPORT_REASONS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reportPost(postId, REPORT_REASONS[which], false);
            }
        }).show();
    }

    /** Reports the post for reason; a null reason asks for one first. */
    public void reportPost(String postId, String reason, boolean comment) {
        if (reason == null) {
            report(postId);
            return;
        }
        if (!AppHelper.hasAccount()) {
            ToastUtil.showToast(activity, "请登录后再操作");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("reason", reason);
        params.put("token", AppHelper.getTokenOrEmpty());
        send(ApiService.COMMUNITY_HOST + "/post/" + postId + "/report", params, "举报成功", "举报失败");
    }

    /** Adds the post to the user's collected posts. */
    public void collectPost(String token, String postId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        send(ApiService.COMMUNITY_HOST + "/post/" + postId + "/collect", params, "收藏成功", "收藏失败");
    }

    private void send(String url, HashMap<String, String> params, final String okText, final String failText) {
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(url);
        builder.setParams(params);
        builder.setResponseClass(Root.class);
        builder.setMethod(HttpRequestMethod.POST);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setCallback(new HttpCallback<Root>() {
            @Override
            public void onSuccess(Root result) {
                ToastUtil.showToast(activity, result != null && result.isOk() ? okText : failText);
            }

            @Override
            public void onFailure(HttpError error) {
                ToastUtil.showToast(activity, failText);
            }
        });
        HttpManager.getInstance().execute2(builder.build());
    }

    /** Shares the question's page through the system share sheet. */
    public void shareQuestion(String questionId) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, ApiService.COMMUNITY_HOST + "/bookAid/question/" + questionId);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /** Copies the post's address. */
    public void copyPostLink(String url) {
        copy(url);
        ToastUtil.showToast(activity, "链接已复制");
    }

    /** Copies the post's title, text and address. */
    public void copyPost(String url) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(content)) {
            text.append(content).append('\n');
        }
        text.append(url);
        copy(text.toString());
        ToastUtil.showToast(activity, "已复制");
    }

    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("post", text));
    }
}
