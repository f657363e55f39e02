/*
 * Brings the local bookshelf in line with the server's v3 shelf for the logged-in account.
 * syncBookShelf first uploads shelf additions still pending on the phone, then fetches the server
 * shelf on an io thread. collectUpdatedIds uses shouldUpdateRecord to pick the books whose stored
 * timestamps or type differ from the server's, and queues them in pendingBookV3List. Those books'
 * diffs are requested as two parallel calls and merged by BookShelfMergeFunction. On the callback
 * executor the merged shelf is written to the database in a fixed order: modifyBooksByServer
 * (which also starts LocalRecordPruner), addNoAccountSyncRecords, saveCloudRecord, and then
 * syncSubscribeRecords for some sync types.
 */
package com.android.zhuishushenqi.module.booksshelf.bookcache;

import android.content.Context;
import android.text.TextUtils;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.base.BaseComponent;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookRecordV3Helper;
import com.android.zhuishushenqi.model.db.dbhelper.BookSubRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.CloudReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.TocReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookRecordV3;
import com.android.zhuishushenqi.model.db.dbmodel.BookSubRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookSyncRecord;
import com.android.zhuishushenqi.model.db.dbmodel.CloudReadRecord;
import com.android.zhuishushenqi.model.event.ZsRemoteToastEvent;
import com.android.zhuishushenqi.model.http.BookShelfHttpHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.BookRecordNew;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;
import com.sollalix.zhuishushenqi.model.SyncUploadResult;
import com.sollalix.zhuishushenqi.push.PushSubscribeManager;
import com.sollalix.zhuishushenqi.reader.core.util.content.ContentTypeChecker;
import com.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.LogUtil;
import app.util.AppUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class BookShelfV3Processor extends BaseComponent
{
    /**
     * Receives the merged shelf in onSuccess only when syncBookShelf was called with b false.
     */
    BookShelfSyncManager shelfSyncCallback;
    BookSyncRecordHelper bookSyncRecordHelper;
    TocReadRecordHelper tocReadRecordHelper;
    BookReadRecordHelper bookReadRecordHelper;
    /**
     * Scratch state written by every shouldUpdateRecord call; after a sync these fields hold the
     * values of the last book checked, not of any particular book.
     */
    BookRecordV3 currentBookRecordV3;
    BookReadRecord currentReadRecord;
    Date localUpdated;
    Date localRecordUpdated;
    Date localModifyTime;
    long localUpdatedMillis;
    long cloudUpdatedMillis;
    long localRecordUpdatedMillis;
    long cloudRecordUpdatedMillis;
    long localModifyTimeMillis;
    long cloudModifyTimeMillis;
    UserHelper accountManager;
    BookShelfSyncUploader syncRecordManager;
    ShelfSorter bookShelfDataSource;
    BookRecordV3Helper bookRecordV3Helper;
    /**
     * Server entries that passed shouldUpdateRecord during the current sync. syncBookShelf empties
     * it at the start, collectUpdatedIds fills it, and saveV3Records turns it into BookRecordV3
     * rows.
     */
    private List<BookRecordNew.BookV3> pendingBookV3List;
    /**
     * Set on every syncBookShelf call, even a null one, and later used for the toast string and in
     * syncSubscribeRecords.
     */
    private Context context;
    BookShelfHttpHelper bookShelfHttpHelper;
    BookShelfDecorator bookShelfDecorator;
    CloudReadRecordHelper cloudReadRecordHelper;
    BookShelfListener shelfListener;

    /**
     * Loads the server's v3 shelf for one sync; BookShelfMergeFunction leaves the merged result
     * here.
     */
    abstract class BookShelfLoader implements Function<BookRecordNew, Flowable<RemoteBookShelf>> {
        final BookShelfV3Processor processor = BookShelfV3Processor.this;
        RemoteBookShelf remoteBookShelf;
    }
    
    @Override
    protected void initialize() {
        // The helper and manager fields above are never assigned in this class, so they stay null
        // until this injection has run.
        this.getDefaultHelper().inject(this);
    }
    
    /**
     * Returns false only when the stored BookRecordV3 matches the server on all three timestamps
     * and the type, and a local read record exists. cloudUpdated, cloudRecordUpdated and
     * date carry the server's values and are compared with the stored record's. Comparison is
     * exact to the millisecond: stored modifyTime 1000 against server 1001 means a refetch.
     */
    private boolean shouldUpdateRecord(final String s, final Date cloudUpdated, final Date cloudRecordUpdated, final String s2, final Date date) {
        try {
            // A book with no stored v3 row has never been recorded here, so it is always
            // refetched.
            this.currentBookRecordV3 = this.bookRecordV3Helper.get(s);
            if (this.currentBookRecordV3 == null) {
                LogUtil.debug("shouldUpdate", "v3Record null" + s);
                return true;
            }
            this.localUpdated = this.currentBookRecordV3.getUpdated();
            this.localRecordUpdated = this.currentBookRecordV3.getRecordUpdated();
            this.localModifyTime = this.currentBookRecordV3.getModifyTime();
            // If any of the six timestamps is missing on either side, the book is refetched rather
            // than treated as a match.
            if (cloudUpdated == null || cloudRecordUpdated == null || this.localUpdated == null || this.localRecordUpdated == null || date == null || this.localModifyTime == null) {
                LogUtil.debug("shouldUpdate", "updated|recordUpdated|mLlocalDate|mLocalRecordDate|modifyTime|mLocalModifyDate null" + s);
                return true;
            }
            this.localUpdatedMillis = this.localUpdated.getTime();
            this.cloudUpdatedMillis = cloudUpdated.getTime();
            this.localRecordUpdatedMillis = this.localRecordUpdated.getTime();
            this.cloudRecordUpdatedMillis = cloudRecordUpdated.getTime();
            this.localModifyTimeMillis = this.localModifyTime.getTime();
            this.cloudModifyTimeMillis = date.getTime();
            if (this.localUpdatedMillis != this.cloudUpdatedMillis || this.localRecordUpdatedMillis != this.cloudRecordUpdatedMillis || this.localModifyTimeMillis != this.cloudModifyTimeMillis) {
                LogUtil.debug("shouldUpdate", "mLocalUpdated != mCloudUpdated " + (this.localUpdatedMillis != this.cloudUpdatedMillis) + " " + (this.localRecordUpdatedMillis != this.cloudRecordUpdatedMillis) + " " + (this.localModifyTimeMillis != this.cloudModifyTimeMillis) + " " + this.localModifyTimeMillis + " " + this.cloudModifyTimeMillis + " " + s);
                return true;
            }
            // Equal timestamps are not enough: a book whose stored type differs from the requested
            // type, for example "0" against "1", is still refetched.
            if (!s2.equals(this.currentBookRecordV3.type)) {
                LogUtil.debug("shouldUpdate", "!type.equals(v3Record.type)" + s);
                return true;
            }
            // Even when the v3 bookkeeping matches, a book with no local read record has to be
            // fetched again.
            this.currentReadRecord = this.bookReadRecordHelper.get(s);
            if (null == this.currentReadRecord) {
                LogUtil.debug("shouldUpdate", "null == mReadRecord" + s);
                return true;
            }
            return false;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.debug("shouldUpdate", "Exception e" + ex.getLocalizedMessage() + s);
            return true;
        }
    }
    
    /**
     * Ids of all books whose type equals type. Returns an empty list when none match and null
     * if any element throws, for example on a null type.
     */
    static List collectIdsByType(final BookShelfV3Processor bookShelfV3Processor, final BookRecordNew.BookV3[] array, final String type) {
        List<String> ids = null;
        try {
            ids = new ArrayList<String>();
            for (final BookRecordNew.BookV3 bookV3 : array) {
                if (bookV3.getType().equals(type)) {
                    ids.add(bookV3.getId());
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            ids = null;
        }
        return ids;
    }
    
    /**
     * Like collectIdsByType, but it keeps only books of the given type that shouldUpdateRecord
     * flags, and it also appends each kept entry to pendingBookV3List. Example: entries A(type
     * "0", changed), B(type "1"), C(type "0", unchanged) with type "0" give [A], and only A is
     * queued. On an exception it returns null, but entries queued before the failure stay in the
     * list.
     */
    static List collectUpdatedIds(final BookShelfV3Processor bookShelfV3Processor, final BookRecordNew.BookV3[] array, final String type) {
        List<String> ids = null;
        try {
            ids = new ArrayList<String>();
            for (final BookRecordNew.BookV3 bookV3 : array) {
                if (bookV3.getType().equals(type) && bookShelfV3Processor.shouldUpdateRecord(bookV3.getId(), bookV3.getUpdated(), bookV3.getRecordUpdated(), type, bookV3.getModifyTime())) {
                    ids.add(bookV3.getId());
                    bookShelfV3Processor.pendingBookV3List.add(bookV3);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            ids = null;
        }
        return ids;
    }
    
    /**
     * Loads the sorted items and then decorates them. If either step throws, an empty list is
     * returned instead of the partly processed one.
     */
    public List<ShelfItem> getBookShelfList() {
        List<ShelfItem> items = null;
        try {
            items = this.bookShelfDataSource.loadShelfItems();
            this.bookShelfDecorator.decorate(items);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            items = new ArrayList<ShelfItem>();
        }
        return items;
    }
    
    /**
     * b true still applies the server data, but it skips shelfSyncCallback and posts a "no change"
     * toast and a book-sync event instead. bookShelfSyncType decides how subscription records are
     * rebuilt afterwards.
     */
    public void syncBookShelf(final boolean b, final Context context, final BookShelfSyncProcessor.BookShelfSyncType bookShelfSyncType) {
        this.context = context;
        if (context == null) {
            return;
        }
        // The queue is reset before any request, so books flagged in an earlier sync are not saved
        // again.
        if (this.pendingBookV3List == null) {
            this.pendingBookV3List = new ArrayList<BookRecordNew.BookV3>();
        }
        else {
            this.pendingBookV3List.clear();
        }
        final String token = this.accountManager.getToken();
        final String userId = this.accountManager.getUserId();
        // This database query runs on the caller's thread, before the Flowable chain is built.
        final String[] pendingAdds = pendingShelfAdds(userId);
        // This is the chain used when nothing is pending; the branch below replaces it with
        // upload-then-fetch.
        Flowable<BookRecordNew> shelf = this.bookShelfHttpHelper.getV3BookShelf(token, "minenoFree");
        if (pendingAdds.length > 0) {
            // books added on this phone go up first, so the shelf fetched below holds them
            shelf = this.bookShelfHttpHelper.addToShelf(token, TextUtils.join(",", pendingAdds))
                    .flatMap(new Function<SyncUploadResult, Flowable<BookRecordNew>>() {
                        @Override
                        public Flowable<BookRecordNew> apply(final SyncUploadResult result) {
                            if (result != null && result.isOk()) {
                                // Only a successful upload rewrites the pending records; on
                                // failure the shelf is still fetched and the records are left
                                // unchanged.
                                new BookSyncRecordTask(pendingAdds, userId, false).run();
                            }
                            return bookShelfHttpHelper.getV3BookShelf(token, "minenoFree");
                        }
                    });
        }
        // The fetch and the diff requests run on io threads, and results are delivered on the
        // callback executor, so the database writes in onSuccess run there.
        final Flowable<RemoteBookShelf> flatMap = shelf.subscribeOn(Schedulers.io()).flatMap(new BookShelfLoader() {
            @Override
            public Flowable<RemoteBookShelf> apply(final BookRecordNew brn) throws Exception {
                // A missing or empty server shelf skips the diffs and yields a shelf with needSync
                // and ok both true and no books. onSuccess then runs the full apply path with null
                // book arrays.
                if (brn != null && brn.getBookShelfs() != null && brn.getBookShelfs().length > 0) {
                    final BookRecordNew.BookV3[] bookShelfs = brn.getBookShelfs();
                    // Both calls append to pendingBookV3List, type "0" first and then "1".
                    final List shelfIds = BookShelfV3Processor.collectUpdatedIds(BookShelfV3Processor.this, bookShelfs, "0");
                    final List feedIds = BookShelfV3Processor.collectUpdatedIds(BookShelfV3Processor.this, bookShelfs, "1");
                    // zip waits for both diff responses before merging. A type with no changed
                    // books sends an empty id string.
                    return Flowable.zip(BookShelfV3Processor.this.bookShelfHttpHelper.getBookShelfDiff(TextUtils.join(",", shelfIds.toArray()), BookShelfV3Processor.this.accountManager.getToken()), BookShelfV3Processor.this.bookShelfHttpHelper.getBookShelfDiff(TextUtils.join(",", feedIds.toArray()), BookShelfV3Processor.this.accountManager.getToken()), new BookShelfMergeFunction(this, bookShelfs));
                }
                final RemoteBookShelf shelf = new RemoteBookShelf();
                shelf.setNeedSync(true);
                shelf.setOk(true);
                return Flowable.just(shelf);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(TaskExecutor.callbackExecutor()));
        final boolean b2=b;
        flatMap.safeSubscribe(new NormalSubscriber() {
            // A failed fetch or upload only logs and posts the book-sync event; no local data is
            // changed.
            public void onError(final NormalSubscriber.ErrorType errorType, final String s) {
                LogUtil.debug("BookShelfV3Processor", s);
                AppUtils.postBookSync(BusHolder.getBus());
            }
            
            public void onSuccess(final Object o) {
                // For a logged-in user these two deletes run before anything from the server is
                // applied, in both the apply and the no-change branches.
                final String userId = BookShelfV3Processor.this.accountManager.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    BookShelfV3Processor.this.bookReadRecordHelper.deleteWithoutAccount(userId);
                    BookShelfV3Processor.this.bookReadRecordHelper.deleteWithoutAccountAndDeleted();
                }
                final RemoteBookShelf remoteBookShelf = (RemoteBookShelf)o;
                // The order matters: modifyBooksByServer creates read records for new server books
                // first, and saveCloudRecord skips any book that has no local record.
                if (remoteBookShelf.isNeedSync() && remoteBookShelf.isOk()) {
                    BookShelfV3Processor.this.modifyBooksByServer(remoteBookShelf);
                    BookShelfV3Processor.this.addNoAccountSyncRecords();
                    BookShelfV3Processor.this.saveCloudRecord(remoteBookShelf);
                    if (!b2) {
                        BookShelfV3Processor.this.shelfSyncCallback.syncShelf(remoteBookShelf);
                    }
                    else {
                        BusHolder.getBus().post(new ZsRemoteToastEvent(BookShelfV3Processor.this.context.getResources().getString(R.string.refurbish_no_change)));
                        AppUtils.postBookSync(BusHolder.getBus());
                    }
                    // Login sync types replace the subscription records outright; home and user
                    // shelf syncs keep closed subscriptions; any other type leaves them untouched.
                    if (bookShelfSyncType == BookShelfSyncProcessor.BookShelfSyncType.LOGIN_IN_APP || bookShelfSyncType == BookShelfSyncProcessor.BookShelfSyncType.LOGIN_IN_FIRST) {
                        syncSubscribeRecords(BookShelfV3Processor.this, true);
                    }
                    else if (bookShelfSyncType == BookShelfSyncProcessor.BookShelfSyncType.BOOKSHELF_HOME_SYNC || bookShelfSyncType == BookShelfSyncProcessor.BookShelfSyncType.BOOKSHELF_USER_SYNC) {
                        syncSubscribeRecords(BookShelfV3Processor.this, false);
                    }
                }
                else {
                    // This is reached when the result is not ok or needs no sync; only the toast
                    // and the sync event are posted.
                    BusHolder.getBus().post(new ZsRemoteToastEvent(BookShelfV3Processor.this.context.getResources().getString(R.string.refurbish_no_change)));
                    AppUtils.postBookSync(BusHolder.getBus());
                }
                // This runs after both branches.
                BookReadRecordHelper.getInstance().cleanShelfWithDeleted();
            }
        });
    }
    
    /**
     * Books this account added to the shelf on the phone that are not uploaded yet.
     */
    private String[] pendingShelfAdds(final String userId) {
        final List<String> ids = new ArrayList<String>();
        if (!TextUtils.isEmpty(userId)) {
            // Only SHELF_ADD sync records of this user are considered. With an empty user id the
            // array is empty, and syncBookShelf fetches without uploading.
            final int added = BookSyncRecordHelper.getTypeId(BookSyncRecordHelper.BookModifyType.SHELF_ADD);
            for (final BookSyncRecord record : this.bookSyncRecordHelper.find(userId, added)) {
                // A queued add is skipped when getOnShelf returns null for its book.
                if (this.bookReadRecordHelper.getOnShelf(record.getBookId()) != null) {
                    ids.add(record.getBookId());
                }
            }
        }
        return ids.toArray(new String[0]);
    }

    /**
     * The pruner runs on the background executor at the same time as the rest of this method, and
     * both read the same read-record table. Ids are matched ignoring case. For an existing shelf
     * record, only the major category and content type change, and only when
     * ContentTypeChecker.needsUpdate says so. A missing record is created from the server book.
     * Example: server shelf [A, B], with A stored locally and needing an update and B absent,
     * saves the updated A plus a new B and drops A's cached contents.
     */
    private void modifyBooksByServer(final RemoteBookShelf remoteBookShelf) {
        final RemoteBookShelf.Book[] bookShelfs = remoteBookShelf.getBookShelfs();
        final RemoteBookShelf.Book[] feedingBooks = remoteBookShelf.getFeedingBooks();
        TaskExecutor.getBackgroundExecutor().execute(new LocalRecordPruner(this, remoteBookShelf));
        final List<BookReadRecord> allNoFeed = this.bookReadRecordHelper.getAllNoFeed();
        final ArrayList<BookReadRecord> records = new ArrayList<BookReadRecord>();
        final ArrayList<String> changedBookIds = new ArrayList<String>();
        if (bookShelfs != null) {
            for (final RemoteBookShelf.Book book : bookShelfs) {
                boolean found = false;
                for (final BookReadRecord record : allNoFeed) {
                    if (!book.getId().equalsIgnoreCase(record.getBookId())) {
                        continue;
                    }
                    // take the server's content type; the cached table of contents of such books is dropped below
                    if (ContentTypeChecker.needsUpdate(record.getContentType())) {
                        record.setMajorCate(book.getMajorCate());
                        record.setContentType(book.getContentType());
                        changedBookIds.add(record.getBookId());
                        records.add(record);
                    }
                    found = true;
                    break;
                }
                if (!found) {
                    records.add(this.bookReadRecordHelper.getCreateBookRecordByRemoteBookShelf(book, null));
                }
            }
            // This runs only when the server sent shelf books, and it is called even with an empty
            // id list.
            this.tocReadRecordHelper.deleteByBookIds(changedBookIds);
        }
        // Feed books are matched against getAllFeedNoDelete rather than getAllNoFeed. A feed book
        // already present is left unchanged; only missing ones are created.
        final List<BookReadRecord> allFeedNoDelete = this.bookReadRecordHelper.getAllFeedNoDelete();
        if (feedingBooks != null) {
            for (final RemoteBookShelf.Book book : feedingBooks) {
                boolean found = false;
                for (final BookReadRecord record : allFeedNoDelete) {
                    if (book.getId().equalsIgnoreCase(record.getBookId())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    records.add(this.bookReadRecordHelper.getCreatedFeedBook(book, null));
                }
            }
        }
        // New and changed records from both passes are saved in one batch.
        this.bookReadRecordHelper.save(records);
    }
    
    /**
     * Books that the helper reports as shelved or fed without an account are uploaded as SHELF_ADD
     * and FEED_ADD changes. Each call is made only for a non-empty id array.
     */
    private void addNoAccountSyncRecords() {
        final String[] shelfBookIdsNoAccount = this.bookReadRecordHelper.getShelfBookIdsNoAccount();
        final String[] feedBookIdsNoAccount = this.bookReadRecordHelper.getFeedBookIdsNoAccount();
        if (!cn.jzvd.Utils.isEmpty(shelfBookIdsNoAccount)) {
            this.syncRecordManager.uploadBookChanges(BookSyncRecordHelper.BookModifyType.SHELF_ADD, true, shelfBookIdsNoAccount);
        }
        if (!cn.jzvd.Utils.isEmpty(feedBookIdsNoAccount)) {
            this.syncRecordManager.uploadBookChanges(BookSyncRecordHelper.BookModifyType.FEED_ADD, true, feedBookIdsNoAccount);
        }
    }
    
    /**
     * Copies the server's flag and purchase fields onto existing local records, and upserts a
     * CloudReadRecord with the server's reading position. Books with no local record are skipped
     * entirely. Shelf books are processed before feed books.
     */
    private void saveCloudRecord(final RemoteBookShelf remoteBookShelf) {
        LogUtil.debug("getV3BookShelf saveCloudRecord ", remoteBookShelf.toString());
        // The pattern has no zone field, so parsed times are read in the device's default time
        // zone.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
        if (remoteBookShelf.isOk()) {
            final ArrayList<RemoteBookShelf.Book> bookList = new ArrayList<RemoteBookShelf.Book>();
            if (remoteBookShelf.getBookShelfs() != null && remoteBookShelf.getBookShelfs().length > 0) {
                Collections.addAll(bookList, remoteBookShelf.getBookShelfs());
            }
            if (remoteBookShelf.getFeedingBooks() != null && remoteBookShelf.getFeedingBooks().length > 0) {
                Collections.addAll(bookList, remoteBookShelf.getFeedingBooks());
            }
            final ArrayList<BookReadRecord> readRecords = new ArrayList<BookReadRecord>();
            final ArrayList<CloudReadRecord> cloudRecords = new ArrayList<CloudReadRecord>();
            LogUtil.debug("getV3BookShelf saveCloudRecord mBookList", bookList.size() + " ");
            for (int i = 0; i < bookList.size(); i++) {
                final RemoteBookShelf.Book book = bookList.get(i);
                final BookReadRecord record = this.bookReadRecordHelper.get(book.getId());
                if (record == null) {
                    continue;
                }
                // These fields are overwritten from the server whether or not the book carries a
                // read record.
                record.setAllowMonthly(book.isAllowMonthly());
                record.setAllowVoucher(book.isAllowVoucher());
                record.set_le(book.is_le());
                record.set_ss(book.is_ss());
                record.set_mm(book.is_mm());
                record.set_gg(book.is_gg());
                record.set_ff(book.is_ff());
                record.setSubscript(book.getSubscript());
                record.setBuytype(book.getBuytype());
                record.setAdvertRead(book.isAdvertRead());
                record.setEnSource(book.getEnSource());
                final RemoteBookShelf.ReadRecord readRecord = book.getReadRecord();
                if (readRecord != null) {
                    final String bookId;
                    if (readRecord.getBook() != null) {
                        bookId = readRecord.getBook();
                    }
                    else {
                        bookId = "";
                    }
                    final String title;
                    if (readRecord.getTitle() != null) {
                        title = readRecord.getTitle();
                    }
                    else {
                        title = "";
                    }
                    final String tocId;
                    if (readRecord.getTocId() != null) {
                        tocId = readRecord.getTocId();
                    }
                    else {
                        tocId = "";
                    }
                    final String tocName;
                    if (readRecord.getTocName() != null) {
                        tocName = readRecord.getTocName();
                    }
                    else {
                        tocName = "";
                    }
                    // Null strings become "" and negative values become -1. For example, order -5
                    // is stored as -1, and order 0 is kept.
                    final int order;
                    if (readRecord.getOrder() >= 0) {
                        order = readRecord.getOrder();
                    }
                    else {
                        order = -1;
                    }
                    final int wordIndex;
                    if (readRecord.getWordIndex() >= 0) {
                        wordIndex = readRecord.getWordIndex();
                    }
                    else {
                        wordIndex = -1;
                    }
                    String updated = "";
                    if (readRecord.getUpdated() != null) {
                        updated = readRecord.getUpdated();
                    }
                    // Read time is taken from the server only for "txt" content. A string that
                    // fails to parse leaves the existing read time unchanged.
                    if ("txt".equals(record.getContentType()) && !TextUtils.isEmpty(updated)) {
                        try {
                            record.setReadTime(format.parse(readRecord.getUpdated()));
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Without a book id inside the read record no cloud record is written, but the
                    // local record below is still saved.
                    if (!TextUtils.isEmpty(bookId)) {
                        // The lookup uses the id carried inside the read record, not book.getId().
                        CloudReadRecord cloudRecord = this.cloudReadRecordHelper.get(bookId);
                        if (cloudRecord != null) {
                            cloudRecord.setBookId(bookId);
                            cloudRecord.setTocId(tocId);
                            cloudRecord.setTocName(tocName);
                            cloudRecord.setReadTitle(title);
                            cloudRecord.setBookOrder(order);
                            cloudRecord.setWordIndex(wordIndex);
                            cloudRecord.setUpDateTime(updated);
                        }
                        else {
                            // When no cloud record is stored for this id, a new one is built from
                            // the same normalized values.
                            cloudRecord = this.cloudReadRecordHelper.getCreatedCloudRecord(bookId, tocId, tocName, title, order, wordIndex, updated, cloudRecord);
                        }
                        cloudRecords.add(cloudRecord);
                    }
                }
                // Every matched local record is re-saved, even when the server sent no read record
                // for it.
                readRecords.add(record);
            }
            // Each batch write is skipped when it has nothing to write.
            if (readRecords.size() > 0) {
                this.bookReadRecordHelper.insertOrReplace(readRecords);
            }
            if (cloudRecords.size() > 0) {
                this.cloudReadRecordHelper.save(cloudRecords);
            }
        }
    }
    
    /**
     * Rebuilds the subscription table. With b true it is cleared and then refilled with the
     * records that need a subscription. With b false, closed subscriptions read before the clear
     * are appended to that list and saved too. In both modes, if nothing needs a subscription, the
     * table is left empty, including any closed entries. addAll changes the list returned by
     * getRecords4NeedSubscribe.
     */
    static void syncSubscribeRecords(final BookShelfV3Processor bookShelfV3Processor, final boolean b) {
        final List<BookSubRecord> records4NeedSubscribe = BookReadRecordHelper.getInstance().getRecords4NeedSubscribe();
        final boolean b2 = !cn.jzvd.Utils.isEmpty(records4NeedSubscribe);
        if (b) {
            BookSubRecordHelper.getInstance().deleteAll();
            if (b2) {
                BookSubRecordHelper.getInstance().saveAll(records4NeedSubscribe);
            }
        }
        else {
            final List<BookSubRecord> allCloseSubscribles = BookSubRecordHelper.getInstance().getAllCloseSubscribles();
            final boolean b3 = !cn.jzvd.Utils.isEmpty(allCloseSubscribles);
            BookSubRecordHelper.getInstance().deleteAll();
            if (b2) {
                if (b3) {
                    records4NeedSubscribe.addAll(allCloseSubscribles);
                }
                BookSubRecordHelper.getInstance().saveAll(records4NeedSubscribe);
            }
        }
        final PushSubscribeManager pushSubscribeManager = PushSubscribeManager.getInstance();
        bookShelfV3Processor.context.getApplicationContext();
        LogUtil.debug("syncSubscribeRecords", String.valueOf(pushSubscribeManager.getSubscribedBooks()));
    }
    
    /**
     * Writes one BookRecordV3 per queued server entry, so the next shouldUpdateRecord can compare
     * against it. Existing rows are found by book id ignoring case. If the stored type differs,
     * only the type changes and the old timestamps are kept. If it matches, all three timestamps
     * are copied. New rows also get the current user id. Nothing is written when the queue is null
     * or empty.
     */
    static void saveV3Records(final BookShelfV3Processor bookShelfV3Processor) {
        if (!cn.jzvd.Utils.isEmpty(bookShelfV3Processor.pendingBookV3List)) {
            final List<BookRecordV3> all = bookShelfV3Processor.bookRecordV3Helper.findAll();
            final ArrayList<BookRecordV3> records = new ArrayList<BookRecordV3>();
            BookRecordV3 bookRecordV3 = null;
            for (final BookRecordNew.BookV3 bookV3 : bookShelfV3Processor.pendingBookV3List) {
                // Null entries in the queue are skipped.
                if (bookV3 == null) {
                    continue;
                }
                boolean b = false;
                for (final BookRecordV3 bookRecordV4 : all) {
                    if (bookRecordV4.getBookId().equalsIgnoreCase(bookV3.getId())) {
                        bookRecordV3 = bookRecordV4;
                        b = true;
                        break;
                    }
                }
                if (b) {
                    if (!bookRecordV3.getType().equalsIgnoreCase(bookV3.getType())) {
                        bookRecordV3.setType(bookV3.getType());
                    }
                    else {
                        bookRecordV3.setUpdated(bookV3.getUpdated());
                        bookRecordV3.setRecordUpdated(bookV3.getRecordUpdated());
                        bookRecordV3.setModifyTime(bookV3.getModifyTime());
                        bookRecordV3.setType(bookV3.getType());
                    }
                }
                else {
                    bookRecordV3 = new BookRecordV3();
                    bookRecordV3.setUpdated(bookV3.getUpdated());
                    bookRecordV3.setRecordUpdated(bookV3.getRecordUpdated());
                    bookRecordV3.setType(bookV3.getType());
                    bookRecordV3.setModifyTime(bookV3.getModifyTime());
                    bookRecordV3.setBookId(bookV3.getId());
                    bookRecordV3.setUserId(bookShelfV3Processor.accountManager.getUserId());
                }
                records.add(bookRecordV3);
            }
            // All rows are saved in one batch, including those whose only change was the type.
            bookShelfV3Processor.bookRecordV3Helper.save(records);
        }
    }
    
    // true when the book is missing from the server list and has no pending local change
    static boolean isNotInSyncList(final BookShelfV3Processor bookShelfV3Processor, final String bookId, final List<String> serverBookIds, final BookSyncRecord bookSyncRecord) {
        // The result stays false when the book has a sync record of a type other than
        // SYNC_SUCCESS, or when serverBookIds is null.
        boolean b = false;
        final BookSyncRecord value = bookShelfV3Processor.bookSyncRecordHelper.get(bookId);
        if ((value == null || value.getType() == BookSyncRecordHelper.getTypeId(BookSyncRecordHelper.BookModifyType.SYNC_SUCCESS)) && serverBookIds != null) {
            final Iterator<String> iterator = serverBookIds.iterator();
            while (true) {
                // b is set true on each pass and cleared only on an exact, case-sensitive match.
                // For serverBookIds [x, y], book z gives true, book y gives false, and an empty
                // list gives true.
                b = true;
                if (!iterator.hasNext()) {
                    break;
                }
                if (iterator.next().equals(bookId)) {
                    b = false;
                    break;
                }
            }
        }
        return b;
    }
}
