/*
 * Audio counts as live whenever the shared counter is not -1.
 */
package com.android.zhuishushenqi.module.audio.chapter.cache

import java.util.concurrent.atomic.AtomicInteger

private val AUD_LIVE by lazy { AtomicInteger(-1) }

fun isAudLive(): Boolean {
    return AUD_LIVE.get() != -1
}
