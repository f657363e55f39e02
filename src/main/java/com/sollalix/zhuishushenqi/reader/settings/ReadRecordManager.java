/*
 * Keeps a book's shelf membership and reading position in step between the reader screen, local
 * records and the account's remote records. addToShelf saves the current progress through
 * ReaderManager and registers the book, unless teenager mode is on or the record list is full.
 * syncReadRecord runs on a TaskExecutor thread and writes the position into two local tables, one
 * keyed by toc id and one by book id. It then uploads the position as a one-element JSON array
 * when an account is present.
 */
package com.sollalix.zhuishushenqi.reader.settings;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.content.Context;
import android.widget.Toast;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.CloudReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.TocReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.CloudReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.TocReadRecord;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.JsonUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import analytics.BookExposureCache;
import com.sollalix.zhuishushenqi.util.LogUtil;

public class ReadRecordManager {
    /**
     * Created on the first getInstance call and kept in this static field for the rest of the
     * process.
     */
    private static ReadRecordManager instance = null;

    private ReadRecordManager() {
    }

    public static ReadRecordManager getInstance() {
        if (instance == null) {
            instance = new ReadRecordManager();
        }
        return instance;
    }


    /**
     * 添加到书架
     **/
    public void addToShelf(final Context context, final String bookId, String bookName, int chpId, int charIndex, int elementIndex, int paragraphIndex) {
        // 青少年模式不支持加入书架, 提示用户即可
        if (TeenagerModeManager.isTeenagerModeOn()) {
            ToastUtil.showToast("青少年模式暂不支持加入书架");
            return;
        }
        // The full check comes before any write, so a full list leaves progress and shelf state
        // untouched and only shows the overflow message.
        if (AppHelper.isReadRecordFull()) {
            ToastUtil.showToast(context, context.getString(R.string.book_add_overflow), Toast.LENGTH_SHORT);
        } else {
            try {
                // Any exception from these steps is caught below and only printed, so a failing
                // step stops the later ones without telling the user.
                ReaderManager.getInstance().saveProgress(chpId, charIndex, elementIndex, paragraphIndex);
                BookSyncRecordHelper.onBookAdded(context, bookId);
                ToastUtil.showToast(context, String.format(context.getString(R.string.add_book_event), bookName), Toast.LENGTH_SHORT);
                // context must be a ReaderNewActivity. Otherwise the cast throws after
                // progress is saved and both toasts are shown. The exception is only printed, so
                // the exposure is not recorded.
                ReaderNewActivity activity = (ReaderNewActivity) context;
                BookExposureCache.saveWithOperationPage(activity.bookInfoDecorator, "阅读器");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断是否已经加入书架
     **/
    public boolean isOnShelf(String bookId) {
        // A book counts as on the shelf when the read-record helper returns any record for its id.
        return BookReadRecordHelper.getInstance().getOnShelf(bookId) != null;
    }

    /**
     * Upserts the position twice. The toc record, looked up by tocId, keeps the element and
     * paragraph indices, while the cloud record, looked up by book id, keeps only the chapter
     * order and character index. New records of both kinds are created with ReaderManager's user
     * name.
     */
    static void saveReadRecord(ReadRecordManager manager, String book, String tocId, int chapter, int charIndex, int element, int paragraph, String chapterTitle) {
        // 保存或者更新本地记录
        TocReadRecord mTocReadRecord = TocReadRecordHelper.getInstance().get(tocId);
        if (mTocReadRecord != null) {
            mTocReadRecord.setTocId(tocId);
            mTocReadRecord.setChapterTitle(chapterTitle);
            mTocReadRecord.setChapterIndex(chapter);
            mTocReadRecord.setElementIndex(element);
            mTocReadRecord.setParagraphIndex(paragraph);
            mTocReadRecord.setCharIndex(charIndex);
            mTocReadRecord.setBookId(book);
            TocReadRecordHelper.getInstance().update(mTocReadRecord);
        } else {
            TocReadRecordHelper.getInstance().create(book, tocId, ReaderManager.getInstance().getUserName(), chapterTitle, chapter, charIndex, element, paragraph);
        }
        // 保存或者更新本地记录 云端的记录
        CloudReadRecord mCloudReadRecord = CloudReadRecordHelper.getInstance().get(book);
        if (mCloudReadRecord != null) {
            mCloudReadRecord.setTocId(tocId);
            mCloudReadRecord.setReadTitle(chapterTitle);
            mCloudReadRecord.setBookOrder(chapter);
            mCloudReadRecord.setWordIndex(charIndex);
            mCloudReadRecord.setBookId(book);
            CloudReadRecordHelper.getInstance().update(mCloudReadRecord);
        } else {
            CloudReadRecordHelper.getInstance().create(book, tocId, ReaderManager.getInstance().getUserName(), chapterTitle, chapter, charIndex, "");
        }
        LogUtil.debug("saveReadRecord", new StringBuilder().append(book).append(" ").append(chapterTitle).append(" ").append(tocId).append(" ").append(chapter).append(" ").append(charIndex).append(" ").append(element).append(" ").append(paragraph).toString());

    }

    /**
     * 保存并同步阅读记录
     *
     * @param book          当前阅读的书籍id
     * @param tocId         阅读到的目录id
     * @param bookOrder     阅读到的章节序号
     * @param charIndex     阅读到的字符位置
     * @param chapterTitle  阅读到的章节标题
     */
    public void syncReadRecord(final String book, final String tocId, final int bookOrder, final int charIndex, final int element, final int paragraph, final String chapterTitle) {
        // The work runs off the calling thread, so this method returns before anything is saved or
        // uploaded.
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    RemoteBookShelf mRemoteBookShelf = new RemoteBookShelf();
                    // ReadRecord is an inner class, so it can only be created through an enclosing
                    // RemoteBookShelf instance.
                    RemoteBookShelf.ReadRecord mRecord = mRemoteBookShelf.new ReadRecord();
                    mRecord.setBook(book);
                    mRecord.setTocName(ReaderManager.getInstance().getUserName());
                    mRecord.setTocId(tocId);
                    mRecord.setOrder(bookOrder);
                    mRecord.setWordIndex(charIndex);
                    mRecord.setTitle(chapterTitle);

                    // The local save happens before the upload, so if it throws, the catch below
                    // skips the upload as well.
                    saveReadRecord(ReadRecordManager.this, book, tocId, bookOrder, charIndex, element, paragraph, chapterTitle);
                    // Wraps the single serialized record in square brackets so that it is sent as
                    // a JSON array of length one.
                    String serializedAllRecords = "[" + JsonUtils.toJson(mRecord) + "]";
                    // Without an account the position is kept only in the local records.
                    if (AppHelper.getAccount() != null) {
                        ReaderManager.getInstance().uploadRecords(AppHelper.getAccount().getToken(), serializedAllRecords);
                    }
                } catch (Exception locationException) {
                    // do nothing...
                }
            }
        });
    }

}
