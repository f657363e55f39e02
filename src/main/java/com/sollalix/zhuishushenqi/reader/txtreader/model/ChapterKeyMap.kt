/*
 * Order-to-key map that, after openSync has been called, posts each put entry as a ChapKeyEvent on
 * the current book's LiveEventBus channel before storing it.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.model

import android.text.TextUtils
import com.android.zhuishushenqi.reader.event.ChapKeyEvent
import com.android.zhuishushenqi.module.audio.chapter.cache.isAudLive
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager
import java.util.HashMap

class ChapterKeyMap : HashMap<Int, String>() {

    /**
     * Transient, so Java serialization of the map leaves it out and a deserialized map starts with
     * posting off.
     */
    @Transient
    private var syncDepth = 0

    fun openSync() { syncDepth++ }

    fun postDataChange(ord: Int, key: String?) {
        if (!isAudLive()) return

        val bookId = ReaderManager.getInstance().getBookId()
        if (TextUtils.isEmpty(bookId)) return
        // Orders of zero or less and empty keys are not posted, though put still stores them.
        if (ord <= 0 || TextUtils.isEmpty(key)) return
        try {
            val event = ChapKeyEvent(bookId, ord, key!!)
            if (isAudLive()) {
                LiveEventBus.get("aud_chap_key_in$bookId", ChapKeyEvent::class.java).post(event)
            }
        } catch (ignore: Exception) { }
    }

    override fun put(key: Int, value: String): String? {
        if (syncDepth > 0) postDataChange(key, value)
        return super.put(key, value)
    }
}
