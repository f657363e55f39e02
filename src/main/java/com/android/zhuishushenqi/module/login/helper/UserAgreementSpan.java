/*
 * Clickable text span that opens a web screen titled "用户协议" at a fixed address, and paints its
 * text in the color given to the constructor.
 */
package com.android.zhuishushenqi.module.login.helper;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

/**
 * 用户协议点击
 */
@NBSInstrumented
class UserAgreementSpan extends ClickableSpan {
    final Context context;
    final int color;

    UserAgreementSpan(Context context, int color) {
        this.context = context;
        this.color = color;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // Title and address go straight to WebIntentFactory.createWebIntent, and the returned
        // intent is started from the stored context.
        context.startActivity(WebIntentFactory.createWebIntent(context, "用户协议", "http://www.agreement.example/public-user-aggrement.html?cn=SampleBrandReader"));
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Setting the color after super replaces only the base link color and leaves its underline
        // on.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
