/*
 * Handles the invite-id reply by copying promoter, group, prentice and params into session
 * preferences, each only when non-empty, so an empty field never overwrites an earlier value. A
 * non-empty group also posts ShituChangedEvent. InviteFinishedEvent follows on any success that
 * does not throw, even when the reply is not ok. On failure the popup manager is reset instead,
 * and no event is posted.
 */
package com.sollalix.zhuishushenqi.ui.coin.task;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.InviteFinishedEvent;
import com.sollalix.zhuishushenqi.event.ShituChangedEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.InviteIDBean;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.ui.popup.PopupManager;

class InviteIdCallback implements HttpCallback {
    InviteIdCallback(InviteIdRequest request) {

    }

    @Override
    public void onFailure(HttpError err) {
        PopupManager.getInstance().reset();
    }

    @Override
    public void onSuccess(Object resultModle) {
        InviteIDBean shituInfoBean = (InviteIDBean) resultModle;
        try {
            // A null, not-ok or doc-less reply skips every store but still reaches the finished
            // event below.
            if (shituInfoBean != null && shituInfoBean.isOk() && shituInfoBean.getDoc() != null) {
                String promoter = shituInfoBean.getDoc().getPromoter();
                String group = shituInfoBean.getDoc().getGroup();
                String prentice = shituInfoBean.getDoc().getPrentice();
                String paramsStr = shituInfoBean.getDoc().getParams();
                if (!TextUtils.isEmpty(promoter))
                    SessionPrefs.getInstance().putString("shitu_id", promoter);
                if (!TextUtils.isEmpty(group))
                    SessionPrefs.getInstance().putString("shitu_group", group);
                if (!TextUtils.isEmpty(prentice))
                    SessionPrefs.getInstance().putString("shitu_prentice", prentice);
                if (!TextUtils.isEmpty(paramsStr))
                    SessionPrefs.getInstance().putString("shitu_params", paramsStr);
                // This fires only after the new group has been stored, so listeners read the
                // updated value.
                if (!TextUtils.isEmpty(group)) BusHolder.getBus().post(new ShituChangedEvent());
            }
            // If anything above throws, the exception is printed and InviteFinishedEvent is not
            // posted.
            BusHolder.getBus().post(new InviteFinishedEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
