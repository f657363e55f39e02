/*
 * Clickable text span that opens a web screen titled "侵权申诉" at a fixed address, and draws its text
 * in the color given to the constructor.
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

@NBSInstrumented
class TortClaimSpan extends ClickableSpan {
    final Context context;
    final int color;

    TortClaimSpan(Context context, int color) {
        this.context = context;
        this.color = color;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // The address is a hard-coded constant, so pointing the link at another page means editing
        // this string. The enter and exit hooks bracket the launch.
        context.startActivity(WebIntentFactory.createWebIntent(context, "侵权申诉",
                "https://h5.reader.example/agreement/public-guidelinesForTortClaims.html?cn=SampleBrandReader&company=DemoCo"));
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Color is set after super, overriding the base span's link color while keeping its
        // underline.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
