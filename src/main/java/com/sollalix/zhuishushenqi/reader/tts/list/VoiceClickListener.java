package com.sollalix.zhuishushenqi.reader.tts.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.reader.tts.control.TtsManager;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.HashMap;

/**
 * Handles a tap on a voice label. Every row except the last selects its voice through TtsManager.
 * The last row opens the voice manager page for signed-in users, or the login screen otherwise.
 * Inside ReaderNewActivity with a non-empty book id, the last row also logs an event carrying that
 * book id. Exceptions are printed and swallowed, so the tracking exit call always runs.
 */
@NBSInstrumented
class VoiceClickListener implements View.OnClickListener {
    final VoiceListAdapter adapter;
    final int position;
    final TtsVoiceModel voice;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // The position is the one captured at bind time. With four items, positions 0 to 2
            // select voices and position 3 takes the manager branch.
            if (this.position < this.adapter.getItems().size() - 1) {
                TtsManager.getInstance().selectVoice(this.voice);
            } else {
                // the last item opens the voice manager
                if (AppHelper.hasAccount()) {
                    // Without an account the login screen opens instead; this code does not open
                    // the manager after login.
                    VoiceListAdapter.openVoiceManager(this.adapter, this.voice);
                } else {
                    this.adapter.context.startActivity(ZssqLoginActivity.createIntent(this.adapter.context));
                }
                // The event is logged whether the manager or the login screen was opened.
                if (this.adapter.context instanceof ReaderNewActivity) {
                    ReaderNewActivity activity = (ReaderNewActivity) this.adapter.context;
                    ReaderIntentBookInfo info = activity.intentBookInfo;
                    if (info != null && !TextUtils.isEmpty(info.bookId)) {
                        HashMap paramMap = new HashMap<>();
                        paramMap.put("param1", activity.intentBookInfo.bookId);
                        Context context = this.adapter.context;
                        // The book id is sent under the key "param1".
                        AppHelper.recordEventWithParams("T50", AppHelper.buildEventId(), null, paramMap);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    VoiceClickListener(VoiceListAdapter adapter, int i, TtsVoiceModel voice) {
        this.adapter = adapter;
        this.position = i;
        this.voice = voice;
    }
}
