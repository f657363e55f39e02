/*
 * Handles a tap on one entry of VoicerAdapter. Entries before the last select their voice in
 * TtsManager. The last entry is an action: a logged-in user gets the voice manager page, a user
 * whose TTS status is 0 or 1 gets the login screen, and anyone else gets the VIP dialog. When that
 * last entry is tapped inside ReaderNewActivity with a non-empty book id, event "T50" is also
 * recorded with the book id as param1.
 */
package com.android.zhuishushenqi.tts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.tts.download.TtsManager;
import com.android.zhuishushenqi.tts.util.TtsStateHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.HashMap;

@NBSInstrumented
class VoiceClickListener implements View.OnClickListener {
    final VoicerAdapter adapter;
    /**
     * Adapter index captured when the row was bound, compared with the item count on each tap.
     */
    final int position;
    final TtsVoiceModel voice;

    VoiceClickListener(VoicerAdapter voicerAdapter, int i, TtsVoiceModel ttsVoiceModel) {
        this.adapter = voicerAdapter;
        this.position = i;
        this.voice = ttsVoiceModel;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With n items, positions 0 to n-2 select a voice and position n-1 is the action entry.
        // For example, with 5 items position 3 selects and position 4 triggers the action. With an
        // empty list the bound is -1, so every tap takes the else branch.
        if (this.position < this.adapter.getItems().size() - 1) {
            TtsManager.getInstance().selectVoice(this.voice);
        } else {
            if (AppHelper.isLoggedIn()) {
                VoicerAdapter.openVoiceManager(this.adapter);
            } else if (TtsStateHelper.getTtsStatus(TtsManager.getInstance().getTtsState()) == 1 || TtsStateHelper.getTtsStatus(TtsManager.getInstance().getTtsState()) == 0) {
                Context context = this.adapter.context;
                context.startActivity(ZssqLoginActivity.createIntent(context));
            } else {
                TtsStateHelper.showBecomeVipDialog(this.adapter.context);
            }
            // Recording runs after whichever of the three branches above ran, provided the context
            // is the reader activity and it has a book id.
            if (this.adapter.context instanceof ReaderNewActivity) {
                ReaderNewActivity readerNewActivity = (ReaderNewActivity) this.adapter.context;
                if (!(readerNewActivity.intentBookInfo == null || TextUtils.isEmpty(readerNewActivity.intentBookInfo.bookId))) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("param1", readerNewActivity.intentBookInfo.bookId);
                    Context context = this.adapter.context;
                    AppHelper.recordEventWithParams("T50", AppHelper.buildEventId(), null, hashMap);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
