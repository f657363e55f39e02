package com.sollalix.sdk.aip.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhuishushenqi.R;

/**
 * The view a splash ad is shown in: the ad's own view goes into the inner container, and the skip
 * label sits over its top right corner, hidden until an ad is shown.
 */
public class AdHostContainer extends FrameLayout {

    public AdHostContainer(Context context) {
        super(context);
        FrameLayout adContainer = new FrameLayout(context);
        adContainer.setId(R.id.clt_sdk_viewid_ad_container);
        addView(adContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView skipText = new TextView(context);
        skipText.setId(R.id.clt_sdk_viewid_skip_ad_txt);
        skipText.setVisibility(View.GONE);
        addView(skipText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
