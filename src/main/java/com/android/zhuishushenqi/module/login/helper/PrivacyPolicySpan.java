/*
 * Clickable text span that opens a web screen titled "隐私保护" at a fixed address through
 * WebIntentFactory, and draws its text in the color passed to the constructor.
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
class PrivacyPolicySpan extends ClickableSpan {
    final Context context;
    final int color;

    PrivacyPolicySpan(Context context, int color) {
        this.context = context;
        this.color = color;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // The intent is started straight from the stored Context. TortClaimSpan and
        // UserAgreementSpan have the same shape and differ only in title and address.
        context.startActivity(WebIntentFactory.createWebIntent(
                context, "隐私保护", "https://www.privacy.example/public-user-privacy.html?cn=SampleReader&company=ExampleCo&email=contact@mail.example"
        ));
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super applies the base link styling first, then only the color is replaced, so the
        // underline the base span sets stays.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
