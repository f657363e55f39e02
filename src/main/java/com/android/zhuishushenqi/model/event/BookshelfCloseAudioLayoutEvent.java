package com.android.zhuishushenqi.model.event;

/**
 * Posted when the audio bar on the shelf should close.
 */
public class BookshelfCloseAudioLayoutEvent {
}
