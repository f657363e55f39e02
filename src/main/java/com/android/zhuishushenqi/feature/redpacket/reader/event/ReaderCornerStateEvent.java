package com.android.zhuishushenqi.feature.redpacket.reader.event;

/**
 * Tells the reader that its red-packet corner state changed, so the current page is drawn again. Has no fields.
 */
public final class ReaderCornerStateEvent {}
