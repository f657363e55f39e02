/*
 * Carries one text-to-speech voice model, fixed at construction and read through getVoice.
 */
package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;

public class VoiceEvent {
  private TtsVoiceModel voice;

  public VoiceEvent(TtsVoiceModel ttsVoiceModel) {
    this.voice = ttsVoiceModel;
  }

  public TtsVoiceModel getVoice() {
    return voice;
  }
}
