/*
 * Deletes a batch of shelf items as an RxJava Completable source. Each item is sorted into book
 * ids, local file paths or audio ids, and each group is removed in its own database transaction.
 * The loop also collects picture ids and recommended ids, which only the follow-up work uses: sync
 * records, cartoon and optional chapter folders, shelf records and exposure rows. That follow-up
 * runs only when the book transaction reports success. The emitter completes when all three
 * transactions report success; otherwise it errors with a message built from per-group counts.
 */
package com.android.zhuishushenqi.module.booksshelf.bookcache


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper
import android.text.TextUtils
import analytics.BookExposureCache
import com.android.zhuishushenqi.model.db.DBHelper
import com.android.zhuishushenqi.model.db.dbhelper.AudioRecordHelper
import com.android.zhuishushenqi.model.db.dbhelper.BookReadExposureRecordHelper
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper
import com.android.zhuishushenqi.module.booksshelf.BookShelfRecordManager
import com.sollalix.zhuishushenqi.AppConstants
import com.sollalix.zhuishushenqi.cartoondownload.storage.CartoonPathConfig
import com.sollalix.zhuishushenqi.model.TxtFileObject
import com.sollalix.zhuishushenqi.push.PushSubscribeManager
import com.sollalix.zhuishushenqi.util.ToastUtil
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.io.File
import java.util.concurrent.Callable

/**
 * Holds the item list and the chapter flag until subscribe, so each subscription runs the whole
 * deletion again on the same list.
 */
internal class BatchDeleteTask(
    private val items: List<ShelfItem>,
    private val deleteChapters: Boolean,
) : CompletableOnSubscribe {
    @Throws(java.lang.Exception::class)
    override fun subscribe(emitter: CompletableEmitter) {
        val bookIds: MutableList<String?> = ArrayList()           // 删除的 bookId 列表
        val cartoonIds: MutableList<String?> = ArrayList(5)   // 漫画书籍 ID
        val audioIds: MutableList<String?> = ArrayList(5)   // 听书记录 ID
        val filePaths: MutableList<String?> = ArrayList(5)   // 本地书籍文件路径
        val markedIds: MutableList<String?> = ArrayList(5)

        for (item in items) {
            // Branch order decides the group. A read record with a non-empty bookId wins, so an
            // item whose record has an empty bookId falls through to the file check. Audio also
            // needs type 4. An item that matches no branch goes into no list.
            val bookId: String?
            if (item.getReadRecord() != null && !TextUtils.isEmpty(item.getReadRecord()!!.bookId)) {
                bookId = item.getReadRecord()!!.bookId
                if (item.isPicture()) {
                    cartoonIds.add(bookId)
                }
                if (item.isRecommended()) {
                    markedIds.add(bookId)
                }
                bookIds.add(bookId)
                // Removal is reported for each item inside the loop, before any deletion has run.
                BookExposureCache.postRemoveFromShelf(
                    item.getReadRecord()!!.bookId,
                    item.getReadRecord()!!.title,
                    "书籍批量管理"
                )
            } else if (item.getBookFile() != null) {
                // 如果子条目包含本地书籍信息，记录下来文件路径
                filePaths.add(item.getBookFile()!!.filePath)
                // A local file has no bookId, so only its name is sent, with a null id.
                BookExposureCache.postRemoveFromShelf(
                    null,
                    item.getBookFile()!!.name,
                    "书籍批量管理"
                )
            } else if (item.getAudioRecord() != null && item.getType() == 4) {
                audioIds.add(item.getAudioRecord()!!.bookId)
            }
        }

        // 删除所有 bookRecord
        val idsArr = bookIds.toTypedArray<String?>()
        // Each Callable body returns true, so each flag depends only on how doThingsInTransaction
        // handles that body. Push unsubscription runs inside the same transaction as the record
        // delete.
        val booksDeleted = DBHelper.getInstance()
            .doThingsInTransaction(object : Callable<Boolean> {
                @Throws(java.lang.Exception::class)
                override fun call(): Boolean {
                    BookReadRecordHelper.getInstance().deleteBooks(idsArr)
                    PushSubscribeManager.getInstance().unsubscribeBooks(idsArr);
                    return true
                }
            })
        val localAudio = DBHelper.getInstance()
            .doThingsInTransaction(object : Callable<Boolean> {
                @Throws(java.lang.Exception::class)
                override fun call(): Boolean {
                    AudioRecordHelper.getInstance()
                        .delete(audioIds)
                    return true
                }
            })
        // 删除所有 本地书籍文件记录
        val localBooksDeleted = DBHelper.getInstance()
            .doThingsInTransaction(object : Callable<Boolean> {
                @Throws(java.lang.Exception::class)
                override fun call(): Boolean {
                    TxtFileObject.delete(filePaths)
                    return true
                }
            })
        // 删除对应文件
        if (booksDeleted) {
            // Any exception here is only printed, so a failed file or record cleanup never changes
            // whether the emitter completes.
            try {
                BookSyncRecordHelper.onBooksRemoved(idsArr)

                // 删除对应文件  漫画
                BookCacheHelper.batchDeleteCartoonFiles(
                    AppConstants.appRoot + CartoonPathConfig.cartoonDirectory,
                    cartoonIds
                )
                // 删除书架对应记录
                BookShelfRecordManager.getInstance().removeBookRecords(idsArr)
                // The same helper deletes rootPath plus each book id, so the chapter root is built
                // ending with File.separator.
                if (deleteChapters) {
                    // 批量移除对应缓存
                    BookCacheHelper.batchDeleteCartoonFiles(
                        AppConstants.appRoot + AppConstants.chapterDir + File.separator,
                        bookIds
                    )
                }

                // Recommended items get an exposure row with type 3 and the current time.
                val bookIds1 = markedIds.toTypedArray<String?>()
                val timeMillis = System.currentTimeMillis()
                BookReadExposureRecordHelper.getInstance()
                    .add(
                        bookIds1,
                        3,
                        timeMillis
                    )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (localAudio && localBooksDeleted && booksDeleted) {
            emitter.onComplete()
        } else {
            // Example: 5 items split into 3 book ids, 1 file and 1 audio id, where only the file
            // transaction fails, give deletedCount 4 and the message 成功删除4本书  1本书删除失败. The failed
            // figure is items.size minus deletedCount, so items that matched no branch are counted
            // there too.
            var deletedCount: Long = 0
            if (booksDeleted) {
                deletedCount += bookIds.size.toLong()
            }
            if (localBooksDeleted) {
                deletedCount += filePaths.size.toLong()
            }
            if (localAudio) {
                deletedCount += audioIds.size.toLong()
            }
            val msg: String =
                ((if (deletedCount > 0) "成功删除" + deletedCount + "本书  " else "") + (items.size - deletedCount) + "本书删除失败");
            emitter.onError(Throwable(msg))
        }
    }
}
