package com.android.zhuishushenqi.feature.redpacket.reader.event;

/**
 * Asks the reader to hide its task web panel. Has no fields.
 */
public final class HideWebViewEvent {}
