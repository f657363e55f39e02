/*
 * Groups three things: shelf deletion helpers, a period-based counter store for the top-of-shelf
 * ad, and setters that wire collaborators into shelf processors. Single deletes run inline in
 * deleteReadItem, while batch deletes hand the item list to BatchDeleteTask inside a Completable.
 * The ad side keeps all its state in the shelf UserPrefs. saveTopAdCounters stores packed limits,
 * recordAdClick and recordAdExposure record the id and raise counters, and getClickedAdIds
 * compares the counters with the limits. Every ad key embeds getTodayDateKey, so counters start
 * fresh whenever that method opens a new period.
 */
package com.android.zhuishushenqi.module.booksshelf.bookcache

import android.text.TextUtils
import app.info.AppInfoHolder
import com.sollalix.zhuishushenqi.util.LogUtil
import app.prefs.UserPrefs
import app.util.AppUtils
import com.android.zhuishushenqi.base.UserHelper
import com.android.zhuishushenqi.model.db.dbhelper.AudioRecordHelper
import com.android.zhuishushenqi.model.db.dbhelper.BookNetReadRecordHelper
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper
import com.android.zhuishushenqi.model.db.dbhelper.BookRecordV3Helper
import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper
import com.android.zhuishushenqi.model.db.dbhelper.CloudReadRecordHelper
import com.android.zhuishushenqi.model.db.dbhelper.TocReadRecordHelper
import com.android.zhuishushenqi.model.event.BookSyncEvent
import com.android.zhuishushenqi.model.event.FormBookListSynEvent
import com.android.zhuishushenqi.model.http.BookShelfHttpHelper
import com.android.zhuishushenqi.rx.RxTransformers
import com.sollalix.zhuishushenqi.event.BookShelfUpdateEvent
import com.sollalix.zhuishushenqi.event.BusHolder
import com.sollalix.zhuishushenqi.model.BookShelfTopRecommendBookResponse
import com.sollalix.zhuishushenqi.model.TxtFileObject
import com.sollalix.zhuishushenqi.push.PushSubscribeManager
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonDownloadManager
import com.sollalix.zhuishushenqi.AppConstants
import com.sollalix.zhuishushenqi.util.ToastUtil
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils
import io.reactivex.Completable
import java.util.ArrayList
import java.util.Calendar

object BookCacheHelper {

    /**
     * Every set method in this object only assigns the given collaborator to a field on the
     * processor, sorter, manager or uploader; none of them checks for null.
     */
    fun setProcessorListener(processor: BookShelfSyncProcessor, userInfo: UserHelper?) {
        processor.userHelper = userInfo
    }

    fun setAdapterListener(shelfProcessor: BookShelfV3Processor, userInfo: UserHelper?) {
        shelfProcessor.accountManager = userInfo
    }

    /**
     * Returns true only for a read record whose contentType is picture; an item without a read
     * record gives false.
     */
    @JvmStatic
    fun isPictureRecord(item: ShelfItem): Boolean {
        val record = item.getReadRecord()
        return record != null && "picture" == record.contentType
    }

    /**
     * The id goes into the list only when it is non-empty, but it is passed as given, possibly
     * null or empty, to the unsubscribe and sync-record calls. Three bus events are posted in a
     * fixed order around those calls.
     */
    private fun notifyBookRecordRemoved(recordBookId: String?) {
        val list: MutableList<String> = ArrayList()
        if (!recordBookId.isNullOrEmpty()) list.add(recordBookId)
        BusHolder.getBus().post(BookSyncEvent())
        LogUtil.error("jiaEEE", "enter onBookRecordRemoved")
        PushSubscribeManager.getInstance().unsubscribeBook(recordBookId)
        BusHolder.getBus().post(BookShelfUpdateEvent())
        BookSyncRecordHelper.onBookRemoved(AppInfoHolder.getInstance().context, recordBookId)
        BusHolder.getBus().post(FormBookListSynEvent(list))
    }

    /**
     * Throws NullPointerException when getShelfPrefs returns null; every ad method below depends
     * on this call.
     */
    private fun getShelfTopPreference2(): UserPrefs {
        return UserPrefs.getShelfPrefs()!!
    }

    /**
     * Unlike recordAdExposure, this passes a null id through to saveClickId and the key builder.
     * Both methods add the id to the period's list that getClickedAdIds walks, then raise one
     * counter by one.
     */
    fun recordAdClick(adId: String?) {
        saveClickId(adId)
        incrementCounter(buildClickKey(adId))
    }

    fun recordAdExposure(adId: String?) {
        if (adId != null) {
            saveClickId(adId)
            incrementCounter(buildExposureKey(adId))
        }
    }

    /**
     * Removes one shelf item through the first branch that matches: read record, then local file,
     * then audio with type 4. Read-record errors are printed, not thrown, and chapter files are
     * removed on a separate thread only when includeChapters is set. A local file has its record
     * deleted and its cache removed on another thread. The picture check at the end can only pass
     * for read-record items, so it also clears the cartoon cache for them.
     */
    @JvmStatic
    fun deleteReadItem(item: ShelfItem, includeChapters: Boolean) {
        if (item.getReadRecord() != null) {
            val record = item.getReadRecord()!!
            val bookId = record.bookId

            try {
                BookReadRecordHelper.getInstance().delete(bookId)
                notifyBookRecordRemoved(bookId)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (includeChapters) {
                BookFileRemoveThread(bookId).start()
            }
            record.title
            record.isRecommended

        } else if (item.getBookFile() != null) {
            val file = item.getBookFile()
            if (file != null) {
                TxtFileObject.delete(file)
                BusHolder.getBus().post(BookSyncEvent())
                val path = file.filePath
                BookCacheDeleteThread(path).start()
            }

        } else if (item.getType() == 4) {
            AudioRecordHelper.getInstance().delete(item.getAudioRecord())
            AppUtils.postBookSync(BusHolder.getBus())

        } else if (item.getType() == 5) {
            BookNetReadRecordHelper.getInstance()
            throw NullPointerException()
        }

        if (isPictureRecord(item)) {
            CartoonDownloadManager.deleteBookCache(item.getReadRecord()!!.bookId)
        }
    }

    /**
     * Only ads whose style is 一大图 store limits; any other style returns without writing. Example:
     * exposure 3 and click 2 pack as (3 shl 16) or 2 = 196610. Each value must stay within
     * 0..32767 to be read back unchanged by getClickedAdIds.
     */
    @JvmStatic
    fun saveTopAdCounters(ad: BookShelfTopRecommendBookResponse.RecommendActivityBean?) {
        if (ad == null || "一大图" != ad.style) return
        val prefs = getShelfTopPreference2()
        val keyLimit = buildLimitKey(ad.adid)
        // 高 16 位存曝光上限，低 16 位存点击上限
        prefs.putInt(keyLimit, (ad.exposure shl 16) or ad.click)
    }

    /**
     * Keeps a comma-joined id list under the current period key. A missing or empty list is
     * replaced by the id alone; otherwise the id is appended only when the joined string does not
     * already contain it.
     */
    private fun saveClickId(adId: String?) {
        val idsKey = "shelf_top_ad_click_ids_" + getTodayDateKey()
        val prefs = getShelfTopPreference2()
        val s = prefs.getString(idsKey, "") ?: ""
        if (s.isEmpty()) {
            prefs.putString(idsKey, adId)
        } else if (!s.contains(adId.toString())) {
            prefs.putString(idsKey, "$s,$adId")
        }
    }

    /**
     * Subscribes at once with no callbacks, so neither completion nor the count message from
     * BatchDeleteTask reaches the caller. createBatchDeleteCompletable returns the same source
     * unsubscribed, for callers that need the result.
     */
    @JvmStatic
    fun batchDeleteBooks(items: List<ShelfItem>, includeChapters: Boolean) {
        Completable.create(BatchDeleteTask(items, includeChapters))
            .compose(RxTransformers.completableTransformer())
            .subscribe()
    }

    /**
     * Deletes rootPath plus each non-empty id, so rootPath must end with a separator. An exception
     * stops the remaining ids and is only logged. Lists that cn.jzvd.Utils.isEmpty reports as
     * empty return at once.
     */
    fun batchDeleteCartoonFiles(rootPath: String, bookIds: List<String?>?) {
        if (cn.jzvd.Utils.isEmpty(bookIds)) return
        try {
            for (bookId in bookIds!!) {
                if (TextUtils.isEmpty(bookId)) continue
                val fullPath = rootPath + bookId
                FileCacheUtils.deleteFile(fullPath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.debug("batchDeleteCartoonBookFile", "failed")
        }
    }

    @JvmStatic
    fun createBatchDeleteCompletable(items: List<ShelfItem>, includeChapters: Boolean): Completable {
        return Completable.create(BatchDeleteTask(items, includeChapters))
    }

    /**
     * Click, exposure and limit keys join a fixed prefix, the current period key and the id. A new
     * period therefore produces new keys, and the old counters are no longer read.
     */
    private fun buildClickKey(adId: String?): String {
        return "_shelf_top_ad_click_id_" + getTodayDateKey() + adId
    }

    private fun buildExposureKey(exposureId: String): String {
        return "_shelf_top_ad_expo_id_" + getTodayDateKey() + exposureId
    }

    /**
     * Returns the saved ids whose exposure count has reached the exposure limit, or whose click
     * count has reached the click limit, joined by commas. Returns an empty string when none
     * qualify.
     */
    @JvmStatic
    fun getClickedAdIds(): String {
        val prefs = getShelfTopPreference2()
        val idsStr = prefs.getString(
            "shelf_top_ad_click_ids_" + getTodayDateKey(),
            ""
        )
        if (TextUtils.isEmpty(idsStr)) {
            return ""
        }

        var ids: List<String>? = null
        try {
            ids = idsStr!!.split(",")
        } catch (ex: Exception) {
        }
        if (ids == null || ids.isEmpty()) {
            return ""
        }

        val followLimit: MutableList<String> = ArrayList()
        for (id in ids) {
            val prefs2 = getShelfTopPreference2()

            val keyLimit = buildLimitKey(id)
            val limit = prefs2.getInt(keyLimit, 0)

            val keyExposure = buildExposureKey(id)
            // A missing counter reads as -1 and a zero limit half disables that check, so an id
            // with no stored limit never qualifies.
            val exposures = prefs2.getInt(keyExposure, -1)

            val keyClick = buildClickKey(id)
            val clicks = prefs2.getInt(keyClick, -1)

            // Decodes the packed limit, so 196610 gives l = 3 and c = 2. Shifting left by 16 and
            // then right by 16 keeps only the low half, sign-extended.
            val l = limit shr 16
            val c = limit shl 16 shr 16

            // With l = 3 and 3 exposures the id qualifies even when clicks is -1.
            if ((1 <= l && exposures >= l)
                || ((1 <= c) && clicks >= c)
            ) {
                followLimit.add(id)
            }
        }

        if (followLimit.isEmpty()) {
            return ""
        }

        return TextUtils.join(",", followLimit)
    }

    /**
     * Every key builder and list read calls this, so each call rereads the stored date and the
     * online period.
     */
    fun getTodayDateKey(): Int {
        val prefs = getShelfTopPreference2()
        val preTime: Int = prefs.getInt("shelf_top_ad_last_date", 0)


        // todayTime stays 0 if the Calendar math throws. That 0 is then stored, and because a
        // stored 0 counts as never set, the next call starts a new period again.
        var todayTime = 0
        try {
            val today = Calendar.getInstance()
            // The count of local days since 1970-01-01, so the difference of two keys is the
            // number of days between them, across month and year ends too.
            todayTime = ((today.timeInMillis + today.get(Calendar.ZONE_OFFSET) + today.get(Calendar.DST_OFFSET)) / 86400000L).toInt()

        } catch (e: Exception) {

        }

        // The stored period is kept while the day difference is from 0 to below the clear period; a
        // stored key later than today starts a new one. That period is 7 by default, or the online
        // value when it parses as an Int.
        if (preTime != 0) {
            // Example with the default period 7: a stored 19000 and today 19005 give d = 5, so
            // 19000 is kept. Today 19007 gives d = 7, so 19007 is stored and returned.
            val d = todayTime - preTime
            val clearTime = AppConstants.getConfigValue(cn.jzvd.Utils.getAppContext(), "shelf_top_ad_clear_period")
            var applimit = 7
            if (!clearTime.isNullOrEmpty()) {
                try {
                    applimit = clearTime.toInt()
                } catch (e: Exception) {

                }
            }

            if (d in 0 until applimit) {
                return preTime
            }
        }
        UserPrefs.releaseShelf()
        getShelfTopPreference2().putInt("shelf_top_ad_last_date", todayTime)
        return todayTime
    }

    private fun buildLimitKey(adId: String?): String {
        return "shelf_top_ad_limit" + getTodayDateKey() + adId
    }

    /**
     * A missing counter starts from 0 here, so the first increment stores 1, while getClickedAdIds
     * reads a missing counter as -1.
     */
    private fun incrementCounter(key: String?) {
        val prefs = getShelfTopPreference2()
        prefs.putInt(key, prefs.getInt(key, 0) + 1)
    }

    fun setShelfListener(shelfProcessor: BookShelfV3Processor, listener: BookShelfListener?) {
        shelfProcessor.shelfListener = listener
    }

    @JvmStatic
    fun setReadRecordHelper(sorter: ShelfSorter, readRecordHelper: BookReadRecordHelper?) {
        sorter.readRecordHelper = (readRecordHelper)
    }

    fun setProcessorReadRecordHelper(shelfProcessor: BookShelfV3Processor, bookReadRecordHelper: BookReadRecordHelper?) {
        shelfProcessor.bookReadRecordHelper = (bookReadRecordHelper)
    }

    @JvmStatic
    fun setSyncManagerReadRecordHelper(syncManager: BookShelfSyncManager, readRecordHelper: BookReadRecordHelper?) {
        syncManager.bookReadRecordHelper = readRecordHelper
    }

    fun setRecordV3Helper(shelfProcessor: BookShelfV3Processor, recordV3Helper: BookRecordV3Helper?) {
        shelfProcessor.bookRecordV3Helper = recordV3Helper
    }

    fun setShelfSecondaryListener(shelfProcessor: BookShelfV3Processor, sorter: ShelfSorter?) {
        shelfProcessor.bookShelfDataSource = sorter
    }

    fun setShelfHttpHelper(shelfProcessor: BookShelfV3Processor, bookShelfHttpHelper: BookShelfHttpHelper?) {
        shelfProcessor.bookShelfHttpHelper = bookShelfHttpHelper
    }

    @JvmStatic
    fun setSyncManagerHttpHelper(syncManager: BookShelfSyncManager, httpHelper: BookShelfHttpHelper?) {
        syncManager.bookShelfHttpHelper = httpHelper
    }

    @JvmStatic
    fun setUploaderHttpHelper(uploader: BookShelfSyncUploader, httpHelper: BookShelfHttpHelper?) {
        uploader.httpHelper = httpHelper
    }

    fun setProcessorShelf(processor: BookShelfSyncProcessor, shelfProcessor: BookShelfV3Processor?) {
        processor.bookShelfProcessor = shelfProcessor
    }

    fun setSyncRecordHelper(shelfProcessor: BookShelfV3Processor, syncRecordHelper: BookSyncRecordHelper?) {
        shelfProcessor.bookSyncRecordHelper = syncRecordHelper
    }

    fun setProcessorSyncManager(processor: BookShelfSyncProcessor, syncManager: BookShelfSyncManager?) {
        processor.syncManager = syncManager
    }

    fun setShelfSyncManager(shelfProcessor: BookShelfV3Processor, shelfSyncCallback: BookShelfSyncManager?) {
        shelfProcessor.shelfSyncCallback = (shelfSyncCallback)
    }

    fun setShelfUploader(shelfProcessor: BookShelfV3Processor, syncRecordManager: BookShelfSyncUploader?) {
        shelfProcessor.syncRecordManager = (syncRecordManager)
    }

    fun setCloudReadHelper(shelfProcessor: BookShelfV3Processor, cloudReadRecordHelper: CloudReadRecordHelper?) {
        shelfProcessor.cloudReadRecordHelper = (cloudReadRecordHelper)
    }

    fun setTocReadHelper(shelfProcessor: BookShelfV3Processor, tocReadRecordHelper: TocReadRecordHelper?) {
        shelfProcessor.tocReadRecordHelper = tocReadRecordHelper
    }

    fun setAccountManager(shelfProcessor: BookShelfV3Processor, accountManager: UserHelper?) {
        shelfProcessor.accountManager = accountManager
    }

    fun setShelfDecorator(shelfProcessor: BookShelfV3Processor, bookShelfDecorator: BookShelfDecorator?) {
        shelfProcessor.bookShelfDecorator = bookShelfDecorator
    }

    @JvmStatic
    fun setHolderListener(uploader: BookShelfSyncUploader, userHelper: UserHelper?) {
        uploader.userInfo = userHelper
    }
}
