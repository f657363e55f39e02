/*
 * Carries the adapter and the row holder that started a sample to the player as its EventMarker
 * callback.
 */
package com.android.zhuishushenqi.module.audio.dialog;

import com.android.zhuishushenqi.bookopen.common.audio.EventMarker;

class VoicePlayCallback implements EventMarker {

    final VoiceDialogView.VoiceAdapter adapter;
    final VoiceDialogView.VoiceItemViewHolder holder;

    VoicePlayCallback(VoiceDialogView.VoiceAdapter adapter, VoiceDialogView.VoiceItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
