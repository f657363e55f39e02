package com.android.zhuishushenqi.booklist2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.android.zhuishushenqi.base.HttpCacheHelper;
import com.android.zhuishushenqi.base.callback.LoadCallback;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;

/**
 * The privacy-consent component handed out by cn.jzvd.Utils.getLoadCallback(). It holds at most one dialog; release()
 * dismisses it when the host activity goes away.
 */
public class ProtocolHelper implements LoadCallback {

    private AlertDialog dialog;

    /**
     * First start: the user must accept the user agreement and privacy policy. Accepting runs
     * onAgree (which stores the consent); declining closes the activity, so the app is not used
     * without consent.
     */
    public void showProtocol(final Activity activity, final Runnable onAgree) {
        show(activity, "用户协议和隐私政策",
                "请您在使用前仔细阅读并了解《用户协议》和《用户隐私保护政策》。\n\n"
                        + "若您同意上述用户协议和隐私保护政策，请点击“同意”并开始使用我们的产品和服务。",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        dialog = null;
                        onAgree.run();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        dialog = null;
                        activity.finish();
                    }
                });
    }

    /**
     * The server has a newer policy version: once accepted the version is stored, so the same
     * version is not shown again. Declining leaves the stored version, and the update is offered
     * again next time.
     */
    public void showPrivacyUpdate(Activity activity, final int version) {
        show(activity, "隐私政策更新",
                "我们更新了《用户隐私保护政策》，请您仔细阅读并了解更新后的内容。",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        dialog = null;
                        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "update_protocal_version", version);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        dialog = null;
                    }
                });
    }

    /**
     * Runs callback once consent is given: at once when it was given before, else after the user
     * accepts the protocol.
     */
    public void checkPrivacy(Activity activity, final Runnable callback) {
        if (HttpCacheHelper.isProtocolAccepted()) {
            callback.run();
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        showProtocol(activity, new Runnable() {
            @Override
            public void run() {
                ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "click_protocal", true);
                callback.run();
            }
        });
    }

    /** Shows the protocol when consent is still missing; onAgree runs once it is given. */
    @Override
    public void show(Context context, Runnable onAgree) {
        if (context instanceof Activity) {
            checkPrivacy((Activity) context, onAgree);
        }
    }

    @Override
    public void dismiss() {
        release();
    }

    /** The consent dialog has no progress to show. */
    @Override
    public void showProgress(Context context, int progress) {
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void show(Activity activity, String title, String message,
                      DialogInterface.OnClickListener agree, DialogInterface.OnClickListener decline) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        release();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", agree)
                .setNegativeButton("不同意", decline)
                .create();
        dialog.show();
    }
}
