package com.android.zhuishushenqi.bookopen.common.audio;

/**
 * Marks the object handed along with a voice preview play request (VoiceDialogView's
 * VoicePlayListener.play), so the player can tell which request a play belongs to.
 */
public interface EventMarker {
}
