/*
 * Chapter map keyed by link that, after openSync has been called, posts each put entry as a
 * ChapBodyEvent on the current book's LiveEventBus channel before storing it; syncDepth never
 * decreases here.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.model

import android.text.TextUtils
import com.android.zhuishushenqi.reader.event.ChapBodyEvent
import com.android.zhuishushenqi.module.audio.chapter.cache.isAudLive
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sollalix.zhuishushenqi.model.Chapter
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager
import java.util.HashMap

class ChapterContentMap : HashMap<String, Chapter>() {

    /**
     * 大于 0（调用过 openSync）时，put 会广播章节正文变化
     */
    @Transient
    private var syncDepth = 0

    fun openSync() { syncDepth++ }

    /**
     * Posts nothing if isAudLive() is false, the book id is empty, or the chapter or link is
     * missing; exceptions are swallowed so put still stores the entry.
     */
    fun postDataChange(enLink: String?, chapter: Chapter?) {
        if (!isAudLive()) return

        val bookId = ReaderManager.getInstance().getBookId()
        if (TextUtils.isEmpty(bookId)) return
        if (chapter == null || TextUtils.isEmpty(enLink)) return
        try {
            val event = ChapBodyEvent(bookId, enLink, chapter)
            if (isAudLive()) {
                LiveEventBus.get("aud_chap_body_in$bookId", ChapBodyEvent::class.java).post(event)
            }
        } catch (ignore: Exception) { }
    }

    override fun put(key: String, value: Chapter): Chapter? {
        if (syncDepth > 0) postDataChange(key, value)
        return super.put(key, value)
    }
}
