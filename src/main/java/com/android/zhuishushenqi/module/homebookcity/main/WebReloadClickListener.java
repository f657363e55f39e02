/*
 * Handler for the web tab's reload button. It shows the loading view, loads the fragment's url
 * into its WebView, and reports that load through SensorsDataAutoTrackHelper.loadUrl2. The
 * instrumentation enter and exit calls wrap the handler, and the click is tracked just before
 * exit.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import android.view.View;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class WebReloadClickListener implements android.view.View.OnClickListener {

    final BookCityWebFragment fragment;
    WebReloadClickListener(BookCityWebFragment bookcitywebfragment) {
        fragment = bookcitywebfragment;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {

        NBSActionInstrumentation.onClickEventEnter(view, this);
        BookCityWebFragment.showLoading(fragment);
        WebView webView = fragment.webView;
        // The url is read at click time, so whatever the fragment holds then is what loads.
        final String url = fragment.url;
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);


        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

}
