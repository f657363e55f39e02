/*
 * Handles the outcome of a red-packet verification started from a RedPackagePopup. Both outcomes
 * dismiss the popup and call its copyToClipboard; an error toasts the HttpError message, a reply
 * with ok set and a non-empty link opens that link with a platform parameter in a web page, and
 * any other reply toasts the server message.
 */
package com.sollalix.zhuishushenqi.ui.redpackage;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.VertifyRedPackageModel;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class RedPackageResultHandler implements RedPackageCallback<VertifyRedPackageModel> {

    final RedPackagePopup controller;

    RedPackageResultHandler(RedPackagePopup redPackagePopup) {
        controller = redPackagePopup;
    }

    @Override
    public void onError(HttpError paramHttpError) {
        controller.dismiss();
        ToastUtil.showToast(controller.context, paramHttpError.getMessage(), Toast.LENGTH_SHORT);
        controller.copyToClipboard(controller.context);
    }

    @Override
    public void onSuccess(VertifyRedPackageModel model) {
        controller.dismiss();
        controller.copyToClipboard(controller.context);
        // Failures while building or starting the page, such as a null model, are printed instead
        // of reaching the caller.
        try {
            // Both conditions are needed; an ok reply without a link falls back to toasting
            // model.message.
            if ((model.ok) && (!TextUtils.isEmpty(model.link))) {
                Intent webActivity = WebIntentFactory.createWebIntentWithStyle(controller.context, model.title, RedPackagePopup.addPlatformParam(controller, model.link), 131152);
                // An Application context has no task, so FLAG_ACTIVITY_NEW_TASK is needed to
                // start an activity from it.
                if ((controller.context instanceof Application)) {
                    webActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                controller.context.startActivity(webActivity);
            } else {
                ToastUtil.showToast(controller.context, model.message, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
