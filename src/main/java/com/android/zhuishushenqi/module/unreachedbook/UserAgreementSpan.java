/*
 * Makes the user agreement phrase in the protocol dialog a tappable link; a tap opens an in-app
 * web page for the agreement document, and the phrase is drawn in the app's red text color.
 * Analytics hooks wrap each tap on entry and exit.
 */
package com.android.zhuishushenqi.module.unreachedbook;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.zhuishushenqi.R;

@NBSInstrumented
class UserAgreementSpan extends ClickableSpan {

    final Activity activity;

    UserAgreementSpan(ProtocolDialog protocolDialog, Activity activity_) { activity = activity_; }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // The agreement page address is fixed in this call, so pointing the link at another
        // document means changing this string.
        activity.startActivity(WebIntentFactory.createWebIntent(
                activity,
                "",
                "http://www.user-docs.example/public-user-aggrement.html?cn=青禾阅读"));
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link color and underline; the color is then overridden, so only the
        // underline comes from the default.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.text_red_EE));
    }
}
