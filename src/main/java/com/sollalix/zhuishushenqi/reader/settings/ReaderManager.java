package com.sollalix.zhuishushenqi.reader.settings;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.zhuishushenqi.callback.ResponseCallback;
import com.android.zhuishushenqi.config.RetrofitProvider;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.httpcore.api.chapter.ChapterCommentApis;
import com.android.zhuishushenqi.network.ApiClientFactory;
import com.mineno.encrypt.sdk.ZsApiClient;
import com.mineno.encrypt.sdk.result.DecryptResult;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.api.client.ApiClient;
import com.sollalix.zhuishushenqi.event.BatchChaptersEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody.HttpUiThread;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.Chapter;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;
import com.sollalix.zhuishushenqi.model.ChapterCommentParams;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.ChapterRoot;
import com.sollalix.zhuishushenqi.model.ReaderRecommendBookResponse;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.bookshelf.BookShelfEmptyRecommendBean;
import com.sollalix.zhuishushenqi.reader.callback.FinishListener;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderSession;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.peltario.txtreader.lib.model.TxtChapter;

import app.info.AppInfoHolder;
import app.prefs.AppPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reading session of the book open in the reader: its table of contents, the chapters fetched
 * so far, their keys and purchase state, and the lock that keeps a second chapter load from
 * starting while one runs. One session exists at a time; initReader starts it for a book.
 */
public class ReaderManager {
    private static ReaderManager instance;

    /**
     * Set when a reader setting changed, so the activity re-applies settings when it resumes.
     */
    public static boolean settingsChanged = false;
    /**
     * Set once an ad was shown for the current chapter.
     */
    public static boolean adShown = false;
    /**
     * Held while a chapter is being loaded; unlockReader releases it.
     */
    private static volatile boolean readerLocked = false;

    /**
     * Receives the outcome of initReader.
     */
    public interface ReaderLoadListener {
        void onLoadError(String error);

        void onChaptersLoadFailed(String error);

        void onLoadSuccess();
    }

    /**
     * A batch purchase waiting for its chapter keys; finishCallbacks[0] runs on the main thread
     * once the keys arrived.
     */
    public static class FinishTask {
        final FinishListener[] finishCallbacks;

        FinishTask(FinishListener listener) {
            this.finishCallbacks = new FinishListener[]{listener};
        }
    }

    public String bookId;
    public String tocId;
    public String enSource;
    public String cbid;
    public Toc toc;
    /**
     * Content of the chapter initReader opened first.
     */
    public Chapter chapter;
    public ReaderLoadListener selectionCallback;
    /**
     * Result of the last decryptContent call; code 10002 means success.
     */
    public DecryptResult decryptor;

    /** Fetched chapters, keyed by their URL-encoded link (the name of their file in the chapter cache). */
    public final Map<String, Chapter> chapterCache = new ConcurrentHashMap<>();
    /** Chapter keys by URL-encoded chapter link. */
    public final Map<String, String> chapterKeyCache = new ConcurrentHashMap<>();
    /** Chapter keys by chapter order. */
    public final Map<Integer, String> chapterKeys = new ConcurrentHashMap<>();
    /** Chapter comment summaries by chapter index. */
    public final Map<Integer, ChapterCommentBean.ChapterInfo> chapterComments = new ConcurrentHashMap<>();
    /** Work waiting for the table of contents; run by onTocReady. */
    public final List<Runnable> pendingRequests = Collections.synchronizedList(new ArrayList<Runnable>());

    public boolean isNewHandmadeFreeBook;
    public boolean vipOnlyBook;
    public boolean paid;
    public boolean adFree;
    public boolean needVip;
    public boolean adUnlockListening;
    public boolean autoBuyHidden;

    private ReaderSession session;
    private boolean tocLoading;
    private List<TxtChapter> localChapters;
    private final Map<Integer, Boolean> boughtChapters = new ConcurrentHashMap<>();
    private final Set<Integer> cachedOrders = Collections.synchronizedSet(new HashSet<Integer>());
    private BookInfo cachedBookInfo;
    private BookSummary bookSummary;
    private int topicCount;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ReaderManager() {
    }

    public static synchronized ReaderManager getInstance() {
        if (instance == null) {
            instance = new ReaderManager();
        }
        return instance;
    }

    public static boolean isReaderBusy() {
        return readerLocked;
    }

    public static boolean isReaderLocked() {
        return readerLocked;
    }

    // ---- session ---------------------------------------------------------------------------

    /**
     * Starts the session for the book of the given snapshot. A local book has its chapters parsed
     * by the reader engine, so it is ready at once; an online book loads its table of contents and
     * the chapter to open, then reports to the listener.
     */
    public void initReader(Activity activity, ReaderSession session, ReaderLoadListener listener) {
        boolean sameBook = this.session != null && TextUtils.equals(this.session.bookId, session.bookId)
                && TextUtils.equals(this.session.tocId, session.tocId);
        if (!sameBook) {
            clearReaderSession();
        }
        this.session = session;
        this.bookId = session.bookId;
        this.tocId = session.tocId;
        this.enSource = session.enSource;
        this.selectionCallback = listener;
        readerLocked = true;
        if (session.isLocalBook) {
            listener.onLoadSuccess();
            return;
        }
        if (sameBook && toc != null && toc.getChapters() != null && toc.getChapters().length > 0) {
            loadChapterContent();
            return;
        }
        tocLoading = true;
        BookApiClient.getInstance().loadChapterList(bookId, tocId, session.bookAllResource, session.userAllResource,
                session.mode == 5, HttpUiThread.ISBACKGROUND, new TocCallback(this, true, false));
    }

    /**
     * Marks whether the table of contents is loaded.
     */
    void setLoadingState(boolean loaded) {
        this.tocLoading = !loaded;
    }

    /**
     * Runs the work that waited for the table of contents.
     */
    void onTocReady() {
        tocLoading = false;
        List<Runnable> tasks;
        synchronized (pendingRequests) {
            tasks = new ArrayList<>(pendingRequests);
            pendingRequests.clear();
        }
        for (Runnable task : tasks) {
            mainHandler.post(task);
        }
    }

    /**
     * Takes over the chapter list of the loaded table of contents: VIP-only books and the keys
     * stored for this book.
     */
    void loadTocChapters(Toc toc) {
        ChapterLink[] links = toc.getChapters();
        boolean allVip = links.length > 0;
        for (ChapterLink link : links) {
            if (!link.isVip()) {
                allVip = false;
                break;
            }
        }
        vipOnlyBook = allVip;
        if (session != null && session.chapterIndex >= links.length) {
            session.chapterIndex = links.length - 1;
        }
    }

    /**
     * Fetches the chapter the session opens at and reports success (the chapter is there, or it
     * cannot be read without a purchase) or a load error.
     */
    void loadChapterContent() {
        final int index = session != null ? Math.max(0, session.chapterIndex) : 0;
        final ReaderLoadListener listener = selectionCallback;
        int status = getChapterStatus(index);
        if (status != 1) {
            chapter = getChapterData(index);
            if (listener != null) {
                listener.onLoadSuccess();
            }
            return;
        }
        requestChapter(index, new HttpCallback() {
            @Override
            public void onFailure(HttpError error) {
                if (listener != null) {
                    listener.onLoadError(error != null ? error.getMessage() : "章节获取失败");
                }
            }

            @Override
            public void onSuccess(Object result) {
                chapter = getChapterData(index);
                if (listener != null) {
                    listener.onLoadSuccess();
                }
            }
        });
    }

    /**
     * Releases the chapter-load lock taken by initReader and the chapter loads.
     */
    public void unlockReader(Activity activity) {
        readerLocked = false;
    }

    public void onBookOpened(ReaderIntentBookInfo info) {
        if (info != null) {
            this.enSource = info.enSource;
            this.isNewHandmadeFreeBook = info.isAllowFree() && !info.isBookIsMonthly();
        }
    }

    public void onChapterDisplayed() {
        readerLocked = false;
        adShown = false;
    }

    public void onReturnToForeground() {
        settingsChanged = true;
    }

    /**
     * Loads the chapter keys already bought for this book, so paid chapters open without a new
     * purchase.
     */
    public void prepareReaderSession() {
        if (AppHelper.isLoggedIn() && !isPlainTextMode()) {
            refreshChapterKeys();
        }
    }

    public void clearReaderSession() {
        chapterCache.clear();
        chapterKeyCache.clear();
        chapterKeys.clear();
        chapterComments.clear();
        pendingRequests.clear();
        boughtChapters.clear();
        cachedOrders.clear();
        toc = null;
        chapter = null;
        localChapters = null;
        decryptor = null;
        vipOnlyBook = false;
        readerLocked = false;
    }

    public boolean isSessionValid() {
        return session != null && (session.isLocalBook || toc != null);
    }

    public String getBookId() {
        return bookId;
    }

    public String getCurrentBookId() {
        return bookId;
    }

    public String getCurrentTocId() {
        return tocId;
    }

    public int getBookMode() {
        return session != null ? session.mode : 0;
    }

    public String getSessionId() {
        return bookId;
    }

    public String getSessionToken() {
        return AppHelper.getTokenOrEmpty();
    }

    public Account getAccount() {
        return AppHelper.getAccount();
    }

    public boolean isLoggedIn() {
        return AppHelper.isLoggedIn();
    }

    public String getUserName() {
        Account account = AppHelper.getAccount();
        return account != null && account.getUser() != null ? account.getUser().getNickname() : "";
    }

    // ---- chapters ----------------------------------------------------------------------------

    public ChapterLink[] getTocList() {
        return toc != null ? toc.getChapters() : null;
    }

    public ChapterLink[] getChapterLinks() {
        ChapterLink[] links = getTocList();
        return links != null ? links : new ChapterLink[0];
    }

    public int getChapterCount() {
        if (session != null && session.isLocalBook) {
            return localChapters != null ? localChapters.size() : 0;
        }
        ChapterLink[] links = getTocList();
        return links != null ? links.length : 0;
    }

    public int getTotalChapterCount() {
        return getChapterCount();
    }

    public int getLastChapterIndex() {
        return getChapterCount();
    }

    public int getCurrentChapterIndex() {
        return session != null ? session.chapterIndex + 1 : 0;
    }

    public ChapterLink getChapterLink(int index) {
        ChapterLink[] links = getTocList();
        if (links == null || index < 0 || index >= links.length) {
            return null;
        }
        return links[index];
    }

    public ChapterLink getChapter(int index) {
        return getChapterLink(index);
    }

    public boolean isVipChapter(int index) {
        ChapterLink link = getChapterLink(index);
        return link != null && link.isVip();
    }

    public String getChapterName(int index) {
        if (session != null && session.isLocalBook) {
            TxtChapter chapter = getChapterForToc(index);
            return chapter != null ? chapter.name : "";
        }
        ChapterLink link = getChapterLink(index);
        return link != null && link.getTitle() != null ? link.getTitle() : "";
    }

    public String getChapterLabel(int index) {
        return getChapterName(index);
    }

    /**
     * The chapter's order, the number purchases and keys are made for.
     */
    public int getChapterAmount(int index) {
        ChapterLink link = getChapterLink(index);
        return link != null ? link.getOrder() : index + 1;
    }

    public int getChapterCost(int index) {
        ChapterLink link = getChapterLink(index);
        return link != null ? link.getCurrency() : 0;
    }

    /**
     * The chapter fetched in this session, else the one cached on the device (the reader's and the
     * shelf's offline cache), kept in the session from then on.
     */
    public Chapter getChapterData(int index) {
        ChapterLink link = getChapterLink(index);
        if (link == null || link.getLink() == null) {
            return null;
        }
        String key = AppHelper.urlEncode(link.getLink());
        Chapter data = chapterCache.get(key);
        if (data == null) {
            Object cached = FileCacheUtils.readChapterObject(bookId, tocId, key);
            if (cached instanceof Chapter) {
                data = (Chapter) cached;
                chapterCache.put(key, data);
            }
        }
        return data;
    }

    public String getChapterText(int index) {
        Chapter data = getChapterData(index);
        return data != null ? data.getContent() : null;
    }

    public Chapter getCurrentChapter() {
        return chapter;
    }

    public boolean hasCurrentChapter() {
        return chapter != null && !chapter.isContentEmpty();
    }

    public void setChapterList(List<TxtChapter> chapters) {
        this.localChapters = chapters;
    }

    public TxtChapter getChapterForToc(int index) {
        List<TxtChapter> chapters = localChapters;
        if (chapters == null || index < 0 || index >= chapters.size()) {
            return null;
        }
        return chapters.get(index);
    }

    /**
     * A table of contents shorter than the saved position means the record is stale.
     */
    public boolean needsRecordCheck(int chapterIndex) {
        ChapterLink[] links = getTocList();
        return links != null && chapterIndex >= links.length;
    }

    /**
     * URL-encoded links of the chapters already fetched, for the cached marks of the contents.
     */
    public LinkedList<String> getCachedUrls() {
        return new LinkedList<>(chapterCache.keySet());
    }

    public Set<Integer> getCachedOrders() {
        return cachedOrders;
    }

    public void saveCachedOrders() {
        StringBuilder builder = new StringBuilder();
        synchronized (cachedOrders) {
            for (Integer order : cachedOrders) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(order);
            }
        }
        AppPrefs.getSessionPrefs().putString("cached_orders_" + bookId, builder.toString());
    }

    /**
     * Runs task once the table of contents is there: now when it is, else when it arrives.
     */
    public void postTask(Runnable task) {
        if (toc != null && !tocLoading) {
            mainHandler.post(task);
        } else {
            pendingRequests.add(task);
        }
    }

    /**
     * Loads the table of contents again (the TOC dialog's refresh): the new one replaces the
     * session's, then the callback gets it.
     */
    public void postTask(final HttpCallback callback) {
        if (session == null || bookId == null) {
            callback.onFailure(new HttpError("", "no book"));
            return;
        }
        final TocCallback update = new TocCallback(this, false, true);
        BookApiClient.getInstance().loadChapterList(bookId, tocId, session.bookAllResource, session.userAllResource,
                session.mode == 5, HttpUiThread.ISBACKGROUND, new HttpCallback<Toc>() {
                    @Override
                    public void onFailure(HttpError error) {
                        update.onFailure(error);
                        callback.onFailure(error);
                    }

                    @Override
                    public void onSuccess(Toc result) {
                        update.onSuccess(result);
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Status of a chapter for the reader: 2 fetched and readable, 1 to fetch, 3 paid (the pay page),
     * 4 paid and bought at once (auto-buy on for the book), 9 paid and the user must sign in first; 0 for an index outside the table of contents.
     */
    public int getChapterStatus(int index) {
        ChapterLink link = getChapterLink(index);
        if (link == null) {
            return 0;
        }
        boolean readable = !link.isVip() || isAllVipReadable() || boughtChapters.containsKey(link.getOrder())
                || chapterKeys.containsKey(link.getOrder());
        if (!readable) {
            return AppHelper.isLoggedIn() ? (ReaderHelper.isAutoBuyChapter(bookId) ? 4 : 3) : 9;
        }
        return getChapterData(index) != null ? 2 : 1;
    }

    /**
     * Fetches a chapter from the chapter host and keeps it in the session's cache and, with its
     * text, in the chapter cache on the device.
     */
    public void requestChapter(final int index, final HttpCallback callback) {
        final ChapterLink link = getChapterLink(index);
        if (link == null || link.getLink() == null) {
            callback.onFailure(new HttpError("-1", "chapterLink为空"));
            return;
        }
        readerLocked = true;
        final String key = AppHelper.urlEncode(link.getLink());
        BookApiClient.getInstance().loadChapter(ApiClient.getInstance().getChapterUrl(), key, HttpUiThread.ISBACKGROUND,
                new HttpCallback<ChapterRoot>() {
                    @Override
                    public void onFailure(HttpError error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onSuccess(ChapterRoot root) {
                        if (root == null || root.getChapter() == null) {
                            callback.onFailure(new HttpError("200", "章节获取isOk=false"));
                            return;
                        }
                        chapterCache.put(key, root.getChapter());
                        // an unbought paid chapter comes without its text: not written, as the shelf's cache does
                        if (!root.getChapter().isContentEmpty()) {
                            FileCacheUtils.saveChapter(bookId, tocId, key, root.getChapter());
                        }
                        cachedOrders.add(link.getOrder());
                        callback.onSuccess(root);
                    }
                });
    }

    // ---- keys and decryption -------------------------------------------------------------------

    /**
     * A book whose chapters come without encryption (no crypto source, or a local book).
     */
    public boolean isPlainTextMode() {
        if (session != null && session.isLocalBook) {
            return true;
        }
        return toc == null || TextUtils.isEmpty(cbid) && !"zhuishuvip".equals(enSource);
    }

    public String getChapterKey(int order) {
        return chapterKeys.get(order);
    }

    public Map<Integer, String> getCachedChapterKeys() {
        return chapterKeys;
    }

    /**
     * Decrypts a chapter body with its key; null when it cannot be decrypted. The full result is
     * kept in decryptor.
     */
    public String decryptContent(ChapterLink link, String content, String chapterKey) {
        int order = link != null ? link.getOrder() : 0;
        decryptor = ZsApiClient.decryptChapter(order, content, chapterKey);
        if (decryptor == null || decryptor.getCode() != 10002) {
            return null;
        }
        return decryptor.getData();
    }

    /**
     * Requests the keys of the bought chapters of this book again.
     */
    public void refreshChapterKeys() {
        if (bookId == null || !AppHelper.isLoggedIn()) {
            return;
        }
        BookApiClient.getInstance().loadChapterKey("", bookId, 0, "", AppHelper.getTokenOrEmpty(),
                new ChapterBatchPayCallback(this));
    }

    /**
     * Keys arrived: the chapters they open count as bought.
     */
    void notifyChapterKeysChanged() {
        for (Integer order : chapterKeys.keySet()) {
            boughtChapters.put(order, Boolean.TRUE);
        }
        for (ChapterLink link : getChapterLinks()) {
            String key = chapterKeys.get(link.getOrder());
            if (key != null && link.getLink() != null) {
                chapterKeyCache.put(AppHelper.urlEncode(link.getLink()), key);
            }
        }
    }

    // ---- purchase --------------------------------------------------------------------------

    public Map<Integer, Boolean> getBoughtChapters() {
        return boughtChapters;
    }

    public Map<Integer, Boolean> getVipChapterMap() {
        return isAllVipReadable() ? boughtChapters : Collections.<Integer, Boolean>emptyMap();
    }

    public void markChapterBought(int index) {
        boughtChapters.put(getChapterAmount(index), Boolean.TRUE);
    }

    /**
     * Buys one chapter; the key it returns opens the chapter.
     */
    public void buyChapter(Activity activity, String token, final int index, int buyType, final HttpCallback callback) {
        final int order = getChapterAmount(index);
        BookApiClient.getInstance().buyChapter(token, bookId, order, buyType, new HttpCallback() {
            @Override
            public void onFailure(HttpError error) {
                callback.onFailure(error);
            }

            @Override
            public void onSuccess(Object result) {
                markChapterBought(index);
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Chapters bought in a batch: fetches their keys, then runs listener on the main thread.
     */
    public void buyBatchChapters(BatchChaptersEvent event, final FinishListener listener) {
        final FinishTask task = new FinishTask(listener);
        BookApiClient.getInstance().loadChapterKey("batch", event.getBookId(), 0, "", AppHelper.getTokenOrEmpty(),
                new HttpCallback<BatchPayResponse>() {
                    @Override
                    public void onFailure(HttpError error) {
                        mainHandler.post(new FinishRunnable(task));
                    }

                    @Override
                    public void onSuccess(BatchPayResponse result) {
                        new ChapterBatchPayCallback(ReaderManager.this).onSuccess(result);
                        mainHandler.post(new FinishRunnable(task));
                    }
                });
    }

    /**
     * Redeems count chapters from start with a free card (5) or a monthly key (6).
     */
    public void redeemChapters(String token, int start, String count, int redeemType) {
        redeemChapters(token, start, count, redeemType, null);
    }

    /**
     * As above; callback (when given) learns whether the keys arrived.
     */
    public void redeemChapters(String token, int start, String count, int redeemType, HttpCallback callback) {
        StringBuilder orders = new StringBuilder();
        int total = 0;
        try {
            total = Integer.parseInt(count);
        } catch (NumberFormatException ignored) {
        }
        for (int i = start; i < start + total && i < getChapterCount(); i++) {
            if (orders.length() > 0) {
                orders.append(',');
            }
            orders.append(getChapterAmount(i));
        }
        BookApiClient.getInstance().loadChapterKey(String.valueOf(redeemType), bookId, getChapterAmount(start),
                orders.toString(), token, new BatchPayCallback(this, callback != null,
                        callback != null ? new HttpCallback[]{callback} : new HttpCallback[0]));
    }

    /**
     * VIP download: count chapters from the one of the given order.
     */
    public void submitVipBuy(String order, String count) {
        int start = 0;
        try {
            start = Integer.parseInt(order) - 1;
        } catch (NumberFormatException ignored) {
        }
        redeemChapters(AppHelper.getTokenOrEmpty(), Math.max(0, start), count, 6);
    }

    public boolean isAutoBuyEnabled() {
        return bookId != null && AppPrefs.getSessionPrefs().getBoolean("auto_buy_" + bookId, Boolean.FALSE);
    }

    public boolean canCacheChapter(int index) {
        return getChapterLink(index) != null && !isPlainTextModeLocal();
    }

    private boolean isPlainTextModeLocal() {
        return session != null && session.isLocalBook;
    }

    public String getBatchTag() {
        return bookId;
    }

    // ---- membership --------------------------------------------------------------------------

    public boolean isVipActive() {
        return AppHelper.loadMonthlyAccountState(AppInfoHolder.getInstance().getContext());
    }

    public boolean isVip() {
        return isVipActive();
    }

    public boolean isVipUser() {
        return isVipActive();
    }

    /**
     * A monthly book read by a member: its VIP chapters open without a purchase.
     */
    public boolean hasMonthlyKey() {
        return session != null && session.bookIsMonthly && isVipActive();
    }

    public boolean isAllVipReadable() {
        return session != null && (session.allowFree || hasMonthlyKey());
    }

    public boolean isFreeModeActive() {
        return session != null && session.allowFree;
    }

    public boolean isFreeCardActive() {
        return session != null && session.canThreeDayFreeRead;
    }

    public boolean isFreeListening() {
        return isFreeModeActive() || isVipActive();
    }

    public boolean isAdFree() {
        return adFree || isVipActive();
    }

    public boolean isOfflineDownloadEnabled() {
        return session != null && !session.isLocalBook;
    }

    public boolean isSubscribeEnabled() {
        return session != null && !session.isLocalBook && AppHelper.isLoggedIn();
    }

    // ---- book info, comments, records, reports -------------------------------------------------

    public void setCurrentBook(BookInfo bookInfo) {
        this.cachedBookInfo = bookInfo;
    }

    public void loadBook(BookInfo bookInfo) {
        this.cachedBookInfo = bookInfo;
    }

    public void saveBookInfo(BookInfo bookInfo) {
        this.cachedBookInfo = bookInfo;
    }

    public BookInfo getCachedBookInfo() {
        return cachedBookInfo;
    }

    public BookSummary getBookSummary() {
        return bookSummary;
    }

    public int getTopicCount() {
        return topicCount;
    }

    /**
     * Loads a random book of the server's list (the "换一本" entry of the end page): the books the
     * server recommends to this book's reader, one picked at random, with its details.
     */
    public void requestRandomBook(final HttpCallback<BookInfo> callback) {
        ApiClientFactory.getInstance().getApi().getReaderRecommendBook(bookId, AppHelper.getTokenOrEmpty())
                .enqueue(new ResponseCallback<ReaderRecommendBookResponse>() {
                    @Override
                    public void onSuccess(ReaderRecommendBookResponse response) {
                        List<BookShelfEmptyRecommendBean> books = response.isOk() ? response.getData() : null;
                        if (books == null || books.isEmpty()) {
                            onFailed(new HttpError("999", "没有可换的书"));
                            return;
                        }
                        BookApiClient.getInstance().loadBookInfo(books.get(new Random().nextInt(books.size())).get_id(),
                                callback);
                    }

                    @Override
                    public void onFailed(final HttpError error) {
                        mainHandler.post(new Runnable() { // the caller shows the error on the main thread
                            @Override
                            public void run() {
                                callback.onFailure(error);
                            }
                        });
                    }
                });
    }

    /**
     * Loads one page of the comments of a chapter; the first page's summary is kept in
     * chapterComments.
     */
    public void loadChapterComments(int sortType, int page, final int chapterIndex, final ResultCallback callback) {
        ChapterLink link = getChapterLink(chapterIndex);
        if (bookId == null || link == null) {
            if (callback != null) {
                callback.onError("no chapter");
            }
            return;
        }
        ChapterCommentParams params = new ChapterCommentParams();
        params.setBookid(bookId);
        params.setChapterid(String.valueOf(link.getOrder()));
        params.setOrdertype(sortType);
        params.setPageno(page);
        params.setPagesize(20);
        RetrofitProvider.getRetrofit(ChapterCommentApis.HOST, false).create(ChapterCommentApis.class)
                .getChapterComments(params).enqueue(new Callback<ChapterCommentBean>() {
                    @Override
                    public void onResponse(Call<ChapterCommentBean> call, final Response<ChapterCommentBean> response) {
                        mainHandler.post(new Runnable() { // the dialog's views are updated on the main thread
                            @Override
                            public void run() {
                                onComments(response);
                            }
                        });
                    }

                    private void onComments(Response<ChapterCommentBean> response) {
                        ChapterCommentBean body = response.body();
                        if (body == null || body.getInfo() == null) {
                            if (callback != null) {
                                callback.onError(body != null ? body.getCode_msg() : "empty");
                            }
                            return;
                        }
                        chapterComments.put(chapterIndex, body.getInfo());
                        if (callback != null) {
                            callback.onSuccess(body.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Call<ChapterCommentBean> call, final Throwable t) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(t);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Counts a chapter read and loads its comment summary (shown at the chapter end).
     */
    public void reportChapterRead(int sortType, int page, int chapterIndex, ResultCallback callback) {
        loadChapterComments(sortType, page, chapterIndex, callback);
    }

    /**
     * Puts the book being read on the shelf (from its loaded book info) and keeps the reading
     * position with it.
     */
    public void saveProgress(int chapterIndex, int charIndex, int elementIndex, int paragraphIndex) {
        if (bookId == null) {
            return;
        }
        if (BookReadRecordHelper.getInstance().getOnShelf(bookId) == null && cachedBookInfo != null) {
            BookReadRecordHelper.getInstance().create(cachedBookInfo);
        }
        ReadRecordManager.saveReadRecord(ReadRecordManager.getInstance(), bookId, tocId, chapterIndex, charIndex,
                elementIndex, paragraphIndex, getChapterName(chapterIndex));
    }

    public void saveReadProgress(ReaderIntentBookInfo info, int chapterIndex, int pagePosition) {
        if (info != null) {
            ReadRecordManager.saveReadRecord(ReadRecordManager.getInstance(), info.bookId, info.tocId, chapterIndex,
                    pagePosition, 0, 0, getChapterName(chapterIndex));
        }
    }

    public void saveReadRecord() {
        if (session != null) {
            ReadRecordManager.saveReadRecord(ReadRecordManager.getInstance(), bookId, tocId, session.chapterIndex,
                    session.pagePosition, 0, 0, getChapterName(session.chapterIndex));
        }
    }

    /**
     * Uploads read records to the user's cloud record; runs on the caller's (worker) thread.
     */
    public void uploadRecords(String token, String records) {
        UpReadRecordCallback callback = new UpReadRecordCallback(BookApiClient.getInstance(), bookId);
        try {
            callback.onSuccess(ApiServiceHolder.getInstance().getApiService().uploadReadRecord(token, records));
        } catch (IOException e) {
            callback.onFailure(new HttpError("", e.getMessage()));
        }
    }

    /**
     * Event parameters of a choice made about the current book: param1 is the book id, key holds
     * the choice.
     */
    public HashMap<String, String> getBehaviorParam(String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", bookId);
        params.put(key, value);
        return params;
    }

    /**
     * Reports an error in a chapter of the book being read (the reader's error and report dialogs):
     * behavior is the reason picked, source the toast shown once the server took the report.
     */
    public void sendChapterEvent(String bookId, String behavior, String chapterName, final String source) {
        HashMap<String, String> params = new HashMap<>();
        params.put("reason", behavior);
        params.put("extra", "");
        params.put("chapter", chapterName);
        BookApiClient.getInstance().reportError(params, bookId, new HttpCallback() {
            @Override
            public void onFailure(HttpError error) {
            }

            @Override
            public void onSuccess(Object result) {
                Toast.makeText(AppInfoHolder.getInstance().getContext(), source, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports the current chapter (report dialog reason) and confirms with a toast.
     */
    public void submitReport(String sessionId, String reason, String extra, final String successMessage) {
        HashMap<String, String> params = new HashMap<>();
        params.put("reason", reason);
        params.put("extra", extra);
        ChapterLink link = getChapterLink(session != null ? session.chapterIndex : 0);
        params.put("chapter", link != null ? link.getTitle() : "");
        BookApiClient.getInstance().reportError(params, sessionId, new HttpCallback() {
            @Override
            public void onFailure(HttpError error) {
            }

            @Override
            public void onSuccess(Object result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppInfoHolder.getInstance().getContext(), successMessage, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Copies the link of the current chapter to the clipboard.
     */
    public void copyChapterUrl(Context context) {
        ChapterLink link = getChapterLink(session != null ? session.chapterIndex : 0);
        if (link == null || context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("chapter", link.getLink()));
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
        }
    }
}
