package com.sollalix.zhuishushenqi.event;

/**
 * Posted when an audio book starts playing, so the shelf shows its audio bar.
 */
public class PlayAudioReaderEvent {
}
