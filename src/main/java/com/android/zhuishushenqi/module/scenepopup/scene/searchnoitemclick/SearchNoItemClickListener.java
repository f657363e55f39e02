/*
 * Sets hasClickSearchItem on the shared SceneSearchNoItemClickManager when a search result is
 * clicked. After that, preloadScenePopup and showScenePopup both return early until reset or
 * setHasClickSearchItem(false) clears the flag.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class SearchNoItemClickListener implements View.OnClickListener {

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The flag is set between the instrumentation's enter and exit calls, on every click this
        // listener receives.
        SceneSearchNoItemClickManager.getInstance().setHasClickSearchItem(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
