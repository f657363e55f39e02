/*
 * Keeps a cartoon reader's per-book state in one shared instance: the chapter array from a table
 * of contents, a map from one-based chapter order to decryption key, and a cache of chapter images
 * held in memory and mirrored to files. Keys are merged from three places: a serialized key file
 * whose directory depends on account state, a free-chapter request covering the chapters before
 * the first VIP one, and a bought-keys request; fetched keys are written back to the same
 * directory choice. Call init first to set the book and source. prepareChapters needs toc to be
 * set; it starts the key requests, whose callbacks rebuild the chapters and call
 * loadCurrentChapter. The two listeners are cast to CartoonReaderActivity callback types, so they
 * must be those classes.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.client.ApiClient;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.cartoondownload.storage.CartoonPathConfig;
import com.sollalix.zhuishushenqi.comic.CartoonRepository;
import com.sollalix.zhuishushenqi.comic.PurchaseRepository;
import com.sollalix.zhuishushenqi.purchase.PurchaseManager;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.j.d.TolerantGuardImpl;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.ComicChapterKeysRoot;
import com.sollalix.zhuishushenqi.model.PurchaseChapterResult;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;

import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.mineno.encrypt.sdk.ZsApiClient;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All reader state lives in one instance shared across the app; init overwrites only the ids and
 * flags, so the TOC, chapters, keys and images persist until releaseInstance drops the instance.
 */
public class CartoonChapterManager {

    /**
     * Created lazily by getInstance and cleared by releaseInstance, after which the next
     * getInstance returns a fresh object with empty maps.
     */
    private static CartoonChapterManager instance;
    /**
     * Package-visible so that the static helpers below and other classes in this package can read
     * the current book id.
     */
    String bookId;
    Context context;
    String sourceId;
    /**
     * Table of contents the chapter array is built from; getChapters loads it from the file cache
     * when it is null.
     */
    Toc toc;
    /**
     * Null until indexChapters runs; loadCurrentChapter indexes it directly and so assumes it is
     * built.
     */
    private ChapterLink[] chapters;
    /**
     * Zero-based position in chapters, while keys are stored by one-based order, so index 4 is
     * looked up as order 5.
     */
    private int currentIndex;

    // 是否激活包月状态
    private boolean monthlyActive = false;
    private List<String> cachedFileNames;
    private ArrayList<String> downloadedPaths;
    /**
     * Filled by indexChapters, keyed by chapter id or, when the id is blank, by the last path
     * segment of the link.
     */
    private Map<String, ChapterLink> chapterById;
    /**
     * One-based chapter order to decryption key; entries are only added, from disk loads, batch
     * responses and purchases, never removed.
     */
    Map<Integer, String> chapterKeys = new HashMap<>();
    /**
     * Keyed by the URL-encoded chapter link; the same key names the on-disk copy written by
     * FileCacheUtils.saveCartoonImages.
     */
    public Map<String, CartoonImages> imageCache = new HashMap<>();
    /**
     * Cast to CartoonReaderActivity.PageLoadCallback wherever it is used, so any other
     * implementation fails with a ClassCastException.
     */
    private PageLoadListener pageListener;
    /**
     * Cast to CartoonReaderActivity.ChapterKeysCallback, and only called when it is non-null.
     */
    private ChapterStateListener stateListener;
    private int sourceType;
    /**
     * Set by init; the third condition isMonthlyAccount requires, so a monthly account is ignored
     * for books where this is false.
     */
    private boolean monthlyAllowed;
    private String sourceName;

    private CartoonChapterManager() {}

    /**
     * 获取实例
     */
    public static synchronized CartoonChapterManager getInstance() {
        if (instance == null) {
            instance = new CartoonChapterManager();
        }
        return instance;
    }

    /**
     * Re-lists the book's cartoon files on every call and retries once when the listing is null;
     * it can still return null.
     */
    public List<String> getChapterFileNames() {
        cachedFileNames = FileCacheUtils.listCartoonFiles(bookId);
        if (cachedFileNames == null) {
            cachedFileNames = FileCacheUtils.listCartoonFiles(bookId);
        }
        return cachedFileNames;
    }

    /**
     * Path is app root, cartoon directory and bookId, then a separator and chapterUrl; returns the
     * file names found in that directory.
     */
    public List<String> listCachedFiles(String chapterUrl) {
        StringBuilder chapterPathBuilder = new StringBuilder().append(AppConstants.appRoot).append(CartoonPathConfig.cartoonDirectory).append(bookId);
        String chapterPath = AppUtils.appendTwoStrings(chapterPathBuilder, File.separator, chapterUrl);
        File directory = new File(chapterPath);
        return FileCacheUtils.listFileNames(directory);
    }

    public String getSourceName() {
        return sourceName;
    }

    /**
     * checkErrorState makes the callback rebuild chapters from the TOC and load the current
     * chapter, on a request error or on a successful ok response. notifyState makes it report to
     * the state listener. The user token is null when no account is logged in.
     */
    public void refreshChapterKeys(final boolean checkErrorState, final boolean notifyState) {
        String userToken = AppHelper.getAccount() != null ?
                AppHelper.getAccount().getToken() : null;

        PurchaseRepository repository = PurchaseRepository.getInstance();
        String localBookId = bookId;
        boolean monthly = isMonthlyAccount();
        AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext());
        repository.loadBoughtChapterKeys(localBookId, userToken, monthly, new ResultCallback() {
            @Override
            public void onError(Object error) {
                if (notifyState && stateListener != null) {
                    ((CartoonReaderActivity.ChapterKeysCallback) stateListener).onError();
                }
                if (checkErrorState) {
                    loadChaptersFromToc();
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    ComicChapterKeysRoot root = (ComicChapterKeysRoot) o;
                    loadChapterKeys();
                    if (root.isOk()) {
                        // Entries with a blank key are skipped, so a chapter the server lists
                        // without a key stays absent and is treated as not bought.
                        for (int i = 0; i < root.getKeys().length; i++) {
                            String key = root.getKeys()[i].getKey();
                            if (!com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils.isBlank(key)) {
                                chapterKeys.put(root.getKeys()[i].getOrder(), key);
                            }
                        }
                        // Directory priority matches loadChapterKeys: monthly first, then new
                        // user, then the default. The whole in-memory map is written, including
                        // keys that came from other sources.
                        String currentBookId;
                        if (isMonthlyAccount()) {
                            currentBookId = bookId;
                            FileCacheUtils.writeSerialized(chapterKeys, AppConstants.monthChapterCryptoDir, currentBookId);
                        } else if (AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
                            currentBookId = bookId;
                            FileCacheUtils.writeSerialized(chapterKeys, AppConstants.newUserOrderDir, currentBookId);
                        } else {
                            currentBookId = bookId;
                            FileCacheUtils.writeSerialized(chapterKeys, AppConstants.chapterCryptoDir, currentBookId);
                        }
                        // Only an ok response reloads the chapters; a non-ok or null body reports
                        // an error to the listener without reloading.
                        if (checkErrorState) {
                            loadChaptersFromToc();
                        }
                        if (notifyState && stateListener != null) {
                            ((CartoonReaderActivity.ChapterKeysCallback) stateListener).onSuccess();
                        }
                    } else {
                        if (notifyState && stateListener != null) {
                            ((CartoonReaderActivity.ChapterKeysCallback) stateListener).onError();
                        }
                    }
                } else {
                    if (notifyState && stateListener != null) {
                        ((CartoonReaderActivity.ChapterKeysCallback) stateListener).onError();
                    }
                }
            }
        });
    }

    // 书籍是否已经加入书架
    public boolean isOnShelf() {
        // True when a shelf entry exists for the current book id.
        return BookReadRecordHelper.getInstance().getOnShelf(bookId) != null;
    }

    // 加载当前漫画图片
    public void loadCurrentChapter() {
        // Clamps an index past the end to the last chapter: with 10 chapters, index 12 becomes 9.
        if (chapters.length <= currentIndex) {
            currentIndex = chapters.length - 1;
        }
        // 判断当前章节是否已有解密key
        if (getChapterKeyMap().containsKey(currentIndex + 1)) {
            // 判断漫画是否已经缓存
            if (!isChapterCached(currentIndex)) {
                // Asks the repository by the TOC id when a TOC is loaded, otherwise by sourceId.
                CartoonRepository.getInstance().loadCartoonImages(toc != null ? toc.get_id() : sourceId, chapters[currentIndex].getLink(), new ResultCallback() {
                    @Override
                    public void onError(Object error) {
                        ((CartoonReaderActivity.PageLoadCallback) pageListener).onError();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (o != null) {
                            CartoonImages cartoonImages = (CartoonImages) o;
                            // The result is put in memory and on disk under the encoded link, the
                            // key isChapterCached and getCachedImages look up.
                            imageCache.put(AppHelper.urlEncode(chapters[currentIndex].getLink()), cartoonImages);
                            // 缓存到本地
                            FileCacheUtils.saveCartoonImages(bookId, sourceId, AppHelper.urlEncode(chapters[currentIndex].getLink()), cartoonImages);
                        }
                        ((CartoonReaderActivity.PageLoadCallback) pageListener).onSuccess();
                    }
                });
            } else {
                ((CartoonReaderActivity.PageLoadCallback) pageListener).onSuccess();
            }
        } else {
            // 当前是vip章节
            if (chapters[currentIndex].isVip()) {
                CartoonReaderActivity activity = ((CartoonReaderActivity.PageLoadCallback) pageListener).activity;
                try {
                    activity.showLoading(false);
                    activity.refreshChapterData();
                    // A null chapter array after the activity refreshes means the directory is
                    // empty, and the user is asked to go online.
                    if (activity.chapters == null) {
                        activity.showLoading(false);
                        CartoonReaderActivity.refreshView(activity);
                        if (!ToastUtil.isActivityFinished(activity)) {
                            ToastUtil.showToast(activity, "章节目录为空，请联网后操作");
                        }
                    } else if (activity.chapterIndex < activity.chapters.length) {
                        ChapterLink link = activity.chapters[activity.chapterIndex];
                        // 满足自动购买条件时直接购买，否则弹出购买界面
                        if (getInstance().canAutoBuy(activity.chapterIndex, link.getCurrency()) && AppHelper.getAccount() != null
                                || AppHelper.isNewUserFromPrefs(activity)) {
                            CartoonReaderActivity.jumpToChapter(activity, activity.chapterIndex, activity.pagerIndex);
                        } else {
                            // needRefresh is set before opening the batch purchase screen for this
                            // chapter.
                            activity.needRefresh = true;
                            CartoonReaderActivity.refreshView(activity);
                            activity.openBatchActivity(activity.chapterIndex);
                        }
                    } else {
                        // An activity index beyond its chapter array is reset to the first
                        // chapter.
                        activity.chapterIndex = 0;
                        activity.showLoading(false);
                        CartoonReaderActivity.refreshView(activity);
                    }
                } catch (Exception e) {
                    activity.showLoading(false);
                    CartoonReaderActivity.refreshView(activity);
                    if (!ToastUtil.isActivityFinished(activity)) {
                        ToastUtil.showToast(activity, "您当前没有网络，请联网后操作");
                    }
                }
            } else {
                // 判断漫画是否已经缓存
                if (!isChapterCached(currentIndex)) {
                    CartoonRepository.getInstance().loadCartoonImages(toc != null ? toc.get_id() : sourceId, chapters[currentIndex].getLink(), new ResultCallback() {
                        @Override
                        public void onError(Object error) {
                            ((CartoonReaderActivity.PageLoadCallback) pageListener).onError();
                        }

                        @Override
                        public void onSuccess(Object o) {
                            if (o != null) {
                                CartoonImages cartoonImages = (CartoonImages) o;
                                imageCache.put(AppHelper.urlEncode(chapters[currentIndex].getLink()), cartoonImages);
                                // 缓存到本地
                                FileCacheUtils.saveCartoonImages(bookId, sourceId, AppHelper.urlEncode(chapters[currentIndex].getLink()), cartoonImages);
                            }
                            ((CartoonReaderActivity.PageLoadCallback) pageListener).onSuccess();
                        }
                    });
                } else {
                    ((CartoonReaderActivity.PageLoadCallback) pageListener).onSuccess();
                }
            }
        }
    }

    /**
     * Checks the in-memory map first, then compares the encoded link with each downloaded chapter
     * file name. Any exception, such as a null chapter array or an out-of-range index, gives
     * false, so the caller fetches from the network.
     */
    private boolean isChapterCached(int index) {
        try {
            ChapterLink[] chapterLinks = getChapters();
            String chapterPath = AppHelper.urlEncode(chapterLinks[index].getLink());
            if (imageCache.containsKey(AppHelper.urlEncode(chapterLinks[currentIndex].getLink()))) {
                return true;
            }
            ArrayList<String> paths = getDownloadedPaths();
            int pathCount = paths.size();
            for (int i = 0; i < pathCount; i++) {
                if (chapterPath.equals(paths.get(i))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    // 加载章节目录
    public void fetchComicInfo() {
        // The TOC result is handled by TocLoadCallback, which receives this instance.
        CartoonRepository.getInstance().loadToc(sourceId, new TocLoadCallback(this));
    }

    /**
     * Merges the disk keys into the in-memory map on every call, so for the same order the disk
     * value replaces the one in memory.
     */
    public Map<Integer, String> getChapterKeys() {
        chapterKeys.putAll(loadChapterKeys());
        return chapterKeys;
    }

    // 判断是否自动购买
    public boolean canAutoBuy(int bookOrder, int currency) {
        if (AppHelper.getAccount() == null
                || !ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), AppUtils.newBuilder("auto_buy_chapter").append(bookId).toString(), false)) {
            return false;
        }
        int corn = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "user_corn_balance", 0);
        int voucher = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "user_voucher_balance", 0);
        return (corn + voucher) >= currency && !getChapterKeyMap().containsKey(bookOrder + 1);
    }

    /**
     * Falls back to the serialized file when the key is not in memory; a file hit is not copied
     * into memory. Returns null when neither has it.
     */
    public CartoonImages getCachedImages(String key) {
        if (imageCache.containsKey(key)) {
            return imageCache.get(key);
        }
        Serializable object = FileCacheUtils.readChapterObject(bookId, sourceId, key);
        if (object == null) {
            return null;
        } else {
            return (CartoonImages) object;
        }
    }

    /**
     * Clears only the static reference; objects that already hold this instance keep using it.
     */
    public void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Builds the chapter array from the TOC if needed. A null TOC, a null entry or an out-of-range
     * index ends in onError(null), because the exceptions are caught. On success the images are
     * cached like in loadCurrentChapter and passed to the caller unchanged.
     */
    public void loadChapterImages(final int index, final ResultCallback callback) {
        try {
            if (chapters == null) {
                indexChapters(toc.getChapters());
            }
            if (chapters == null || chapters[index] == null) {
                callback.onError(null);
                return;
            }
            CartoonRepository.getInstance().loadCartoonImages(toc != null ? toc.get_id() : sourceId, chapters[index].getLink(),
                    new ResultCallback() {
                        @Override
                        public void onError(Object error) {
                            callback.onError(error);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            if (o != null) {
                                CartoonImages cartoonImages = (CartoonImages) o;
                                imageCache.put(AppHelper.urlEncode(chapters[index].getLink()), cartoonImages);
                                // 缓存到本地
                                FileCacheUtils.saveCartoonImages(bookId, sourceId, AppHelper.urlEncode(chapters[index].getLink()), cartoonImages);
                            }
                            callback.onSuccess(o);
                        }
                    });
        } catch (Exception e) {
            callback.onError(null);
        }
    }

    /**
     * The purchase result is handled by BuyChapterCallback, which wraps the caller's callback.
     */
    public void requestChapterPurchase(String cryptoKey, String chapterSeq, final ResultCallback callback) {
        PurchaseManager.getInstance().buyFreeChapters(bookId, sourceId, chapterSeq, cryptoKey,
                "1", new BuyChapterCallback(this, callback));
    }

    /**
     * Buys one chapter through the repository. On an ok result the local balances are reduced, the
     * key is saved to disk and memory, and the caller gets onSuccess(null). Any other outcome
     * gives the caller onError and passes the result, or null, to
     * ReaderHelper.handlePurchaseResult.
     */
    public void purchaseChapter(String chapterId, String chapterName, String chapterOrder, final ResultCallback callback) {
        PurchaseRepository.getInstance().buyChapter(bookId, chapterId, chapterName, chapterOrder, new ResultCallback() {
            @Override
            public void onError(Object error) {
                callback.onError(error);
                ReaderHelper.handlePurchaseResult(null);
            }

            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    PurchaseChapterResult result = (PurchaseChapterResult) o;
                    if (result.isOk()) {
                        String key = result.getKey();
                        int order = result.getOrder();
                        int usedCurrency = result.getUseCurrency();
                        int usedVoucher = result.getUseVoucher();
                        // Updating the stored balances lets canAutoBuy see the new totals without
                        // refetching the account.
                        deductBalance(CartoonChapterManager.this, usedCurrency, usedVoucher);
                        saveChapterKey(CartoonChapterManager.this, key, order);
                        chapterKeys.put(order, key);
                        callback.onSuccess(null);
                    } else {
                        callback.onError(null);
                        ReaderHelper.handlePurchaseResult(result);
                        // For this code the server's message is also shown to the user.
                        if ("COPYRIGHT_EXPIRED".equals(result.getCode())) {
                            String message = result.getMsg();
                            ToastUtil.showToast(message);
                        }
                    }
                } else {
                    callback.onError(null);
                    ReaderHelper.handlePurchaseResult(null);
                }
            }
        });
    }

    /**
     * Subtracts the amounts spent from the two stored balances without a floor: 10 minus 15 stores
     * -5. The manager argument is not read.
     */
    static void deductBalance(CartoonChapterManager manager, int currency, int voucher) {
        int corn = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "user_corn_balance", 0);
        int voucherBalance = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "user_voucher_balance", 0);
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "user_corn_balance", corn - currency);
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "user_voucher_balance", voucherBalance - voucher);
    }

    /**
     * Picks one of three key indexes by account state, then lays the plain index over it, so for
     * the same order the plain index wins. Returns an empty map instead of null when nothing is
     * found.
     */
    private HashMap<Integer, String> loadChapterKeys() {
        HashMap<Integer, String> chapterCryptoMap = null;
        if (isMonthlyAccount()) {
            chapterCryptoMap = FileCacheUtils.loadAltIndex(bookId);
        } else if (AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
            chapterCryptoMap = FileCacheUtils.loadUpdIndex(bookId);
        } else {
            chapterCryptoMap = FileCacheUtils.loadDefaultIndex(bookId);
        }

        HashMap<Integer, String> cachedKeys = FileCacheUtils.loadPlainIndex(bookId);
        if (cachedKeys != null) {
            if (chapterCryptoMap != null) {
                chapterCryptoMap.putAll(cachedKeys);
            } else {
                chapterCryptoMap = cachedKeys;
            }
        }

        return chapterCryptoMap != null ? chapterCryptoMap : new HashMap<Integer, String>();
    }

    private void indexChapters(ChapterLink[] chaptersByToc) {
        chapters = chaptersByToc;
        // Sized so that the entries fit under the default load factor: 70 chapters give a capacity
        // of 100.
        chapterById = new HashMap<String, ChapterLink>((int) (chaptersByToc.length / 0.7));
        String id;
        for (ChapterLink chapterLink : chaptersByToc) {
            id = null;
            try {
                // getId is wrapped because a null entry throws here; that entry then gets a null
                // id and is stored under the null key.
                id = chapterLink.getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils.isBlank(id) && chapterLink != null && chapterLink.getLink() != null) {
                // Falls back to the last path segment of the link: "/a/b/123" gives "123".
                id = chapterLink.getLink().split("/")[chapterLink.getLink().split("/").length - 1];
            }
            chapterById.put(id, chapterLink);
        }
    }

    /**
     * Reads the "newtoc" object cached for this book and source and registers it with ApiClient,
     * even when it is null.
     */
    static Toc fetchToc(CartoonChapterManager manager) {
        Toc toc = (Toc) FileCacheUtils.readChapterObject(manager.bookId, manager.sourceId, "newtoc");
        ApiClient.getInstance().setToc(toc);
        return toc;
    }

    private void loadChaptersFromToc() {
        try {
            // Dereferences toc first so that a null TOC throws before any state changes; the
            // exception is swallowed, so the network callbacks that call this do not crash.
            toc.getHost();
            indexChapters(toc.getChapters());
            loadCurrentChapter();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Reads the on-disk index for the current account state, adds the key unless it is blank, and
     * writes the index back to the matching directory. The caller updates the in-memory map
     * itself.
     */
    static void saveChapterKey(CartoonChapterManager manager, String cryptoKey, int bookOrder) {
        Map<Integer, String> chapterMap = manager.isMonthlyAccount() ?
                FileCacheUtils.loadAltIndex(manager.bookId) : AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext()) ?
                FileCacheUtils.loadUpdIndex(manager.bookId) : FileCacheUtils.loadDefaultIndex(manager.bookId);
        chapterMap = chapterMap == null ? new HashMap<Integer, String>() : chapterMap;
        if (!com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils.isBlank(cryptoKey)) {
            chapterMap.put(bookOrder, cryptoKey);
        }

        try {
            if (manager.isMonthlyAccount()) {
                FileCacheUtils.writeSerialized(chapterMap, AppConstants.monthChapterCryptoDir, manager.bookId);
            } else if (AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
                FileCacheUtils.writeSerialized(chapterMap, AppConstants.newUserOrderDir, manager.bookId);
            } else {
                FileCacheUtils.writeSerialized(chapterMap, AppConstants.chapterCryptoDir, manager.bookId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取章节列表，未加载时从本地目录缓存读取
     */
    public ChapterLink[] getChapters() {
        if (chapters == null) {
            if (toc == null) {
                Toc fetchedToc = fetchToc(this);
                toc = fetchedToc;
            }
            if (toc != null) {
                indexChapters(toc.getChapters());
            }
        }
        return chapters;
    }

    /**
     * Writes the in-memory map, loading it from disk first if it is empty, to the directory for
     * the current account state.
     */
    public void saveChapterKeys() {
        try {
            if (isMonthlyAccount()) {
                FileCacheUtils.writeSerialized(getChapterKeyMap(), AppConstants.monthChapterCryptoDir, bookId);
            } else if (AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
                FileCacheUtils.writeSerialized(getChapterKeyMap(), AppConstants.newUserOrderDir, bookId);
            } else {
                FileCacheUtils.writeSerialized(getChapterKeyMap(), AppConstants.chapterCryptoDir, bookId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the chapters field. Non-blank keys from the response go into both the
     * disk index and the in-memory map; a null list does nothing.
     */
    public void cacheBatchKeys(List<BatchPayResponse.ChaptersBean> chapters) {
        if (chapters != null) {
            Map<Integer, String> chapterMap = isMonthlyAccount() ?
                    FileCacheUtils.loadAltIndex(bookId) : AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext()) ?
                    FileCacheUtils.loadUpdIndex(bookId) : FileCacheUtils.loadDefaultIndex(bookId);
            chapterMap = chapterMap == null ? new HashMap<Integer, String>() : chapterMap;
            for (int i = 0; i < chapters.size(); i++) {
                if (!com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils.isBlank(chapters.get(i).getKey())) {
                    chapterMap.put(chapters.get(i).getOrder(), chapters.get(i).getKey());
                    chapterKeys.put(chapters.get(i).getOrder(), chapters.get(i).getKey());
                }
            }

            try {
                if (isMonthlyAccount()) {
                    FileCacheUtils.writeSerialized(chapterMap, AppConstants.monthChapterCryptoDir, bookId);
                } else if (AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
                    FileCacheUtils.writeSerialized(chapterMap, AppConstants.newUserOrderDir, bookId);
                } else {
                    FileCacheUtils.writeSerialized(chapterMap, AppConstants.chapterCryptoDir, bookId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Has no methods; it only carries the listener object, which must be a
     * CartoonReaderActivity.ChapterKeysCallback.
     */
    public interface ChapterStateListener {
    }

    /**
     * Has no methods; the object must be a CartoonReaderActivity.PageLoadCallback for the casts to
     * succeed.
     */
    public interface PageLoadListener {
    }

    public ChapterLink[] copyChapters() {
        // Shallow copy: callers get a new array but share the ChapterLink objects.
        return chapters != null ? chapters.clone() : null;
    }

    public void setPageLoadListener(PageLoadListener listener) {
        this.pageListener = listener;
    }

    /**
     * With an account token, or with the guard entered: if no local keys exist, the free request
     * reloads and notifies while the bought-keys request stays silent; otherwise the roles swap.
     * Without either: if no keys exist, the free request reloads without notifying; otherwise it
     * runs silently and chapters load at once from the TOC. A null TOC reports a page error.
     */
    static void prepareChapters(CartoonChapterManager cartoonChapterManager) {
        if (cartoonChapterManager.toc != null) {
            Map<Integer, String> chapterKeyMap = cartoonChapterManager.loadChapterKeys();
            cartoonChapterManager.chapterKeys.putAll(chapterKeyMap);

            boolean isLoggedIn = AppHelper.getAccount() != null && AppHelper.getAccount().getToken() != null;

            if (isLoggedIn || ((TolerantGuardImpl) TolerantGuardImpl.getInstance()).isEntered()) {
                if (chapterKeyMap.size() == 0) {
                    cartoonChapterManager.requestBatchPurchase(cartoonChapterManager.toc.getChapters(), true, true);
                    cartoonChapterManager.refreshChapterKeys(false, false);
                } else {
                    cartoonChapterManager.requestBatchPurchase(cartoonChapterManager.toc.getChapters(), false, false);
                    cartoonChapterManager.refreshChapterKeys(true, true);
                }
            } else if (chapterKeyMap.size() == 0) {
                cartoonChapterManager.requestBatchPurchase(cartoonChapterManager.toc.getChapters(), true, false);
            } else {
                cartoonChapterManager.requestBatchPurchase(cartoonChapterManager.toc.getChapters(), false, false);
                cartoonChapterManager.loadChaptersFromToc();
            }
        } else {
            ((CartoonReaderActivity.PageLoadCallback) cartoonChapterManager.pageListener).onError();
        }
    }

    public boolean isMonthlyAccount() {
        // Monthly status needs the stored flag, a negative AppUtils.elapsedSince result for the
        // stored time, and monthlyAllowed from init. It is recomputed on every call, and
        // monthlyActive is updated as a side effect.
        boolean monthlyFlag = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "user_account_monthly", false);
        long monthlyTime = ToastUtil.getLong(AppInfoHolder.getInstance().getContext(), "user_account_monthly_time", 0L);
        monthlyActive = monthlyFlag && AppUtils.elapsedSince(1000L, monthlyTime) < 0L && monthlyAllowed;
        return monthlyActive;
    }

    public void requestBatchPurchase(ChapterLink[] chapters, final boolean fetchComicInfo, final boolean notifyListener) {
        if (chapters == null) {
            return;
        }
        // 统计第一个vip章节之前的免费章节数
        int chapterIndex = 0;
        // Counts leading non-VIP chapters: VIP flags F, F, F, T give 3. With no VIP chapter the
        // count is the full length.
        while (chapterIndex < chapters.length) {
            if (chapters[chapterIndex].isVip()) {
                break;
            }
            chapterIndex++;
        }

        PurchaseRepository.getInstance();
        String localBookId = bookId;
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onFailure(HttpError error) {
                if (fetchComicInfo) {
                    loadChaptersFromToc();
                }
                if (notifyListener && stateListener != null) {
                    ((CartoonReaderActivity.ChapterKeysCallback) stateListener).onError();
                }
            }

            @Override
            public void onSuccess(Object o) {
                BatchPayResponse batchPayResponse = (BatchPayResponse) o;
                // Only an ok response with a chapter list writes keys. The free-key file is
                // overwritten with this response's keys alone.
                if (batchPayResponse != null && batchPayResponse.isOk()) {
                    if (batchPayResponse.getChapters() != null) {
                        Map<Integer, String> cryptoKeyInfo = new HashMap<>();
                        int size = batchPayResponse.getChapters().size();
                        for (int i = 0; i < size; i++) {
                            if (!com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils.isBlank(batchPayResponse.getChapters().get(i).getKey())) {
                                cryptoKeyInfo.put(batchPayResponse.getChapters().get(i).getOrder(), batchPayResponse.getChapters().get(i).getKey());
                                chapterKeys.put(batchPayResponse.getChapters().get(i).getOrder(), batchPayResponse.getChapters().get(i).getKey());
                            }
                        }
                        // 缓存免费章节对应的key值
                        String currentBookId = bookId;
                        FileCacheUtils.writeSerialized(cryptoKeyInfo, AppConstants.freeKeyDir, currentBookId);
                    }
                }

                // The reload and the success notice happen even when the response is not ok or is
                // null.
                if (fetchComicInfo) {
                    loadChaptersFromToc();
                }
                if (notifyListener && stateListener != null) {
                    ((CartoonReaderActivity.ChapterKeysCallback) stateListener).onSuccess();
                }
            }
        };
        StringBuilder urlBuilder = new StringBuilder();
        String apiHost = ApiService.getApiHost();
        String url = AppUtils.appendTwoStrings(urlBuilder, "https://auth.bookapp.example", "/purchase/crypto/buy/free");
        // Asks for keys for the free chapters counted above, starting at sequence 0.
        HashMap<String, String> params = AppUtils.newMapTwoPairs("bookId", localBookId, "startSeqId", "0");
        params.put("chapterNum", "" + chapterIndex);
        params.put("platform", "android");
        HashMap<String, String> headers = new HashMap<>();
        // The request is authorized by the encryption SDK token in the third-token header, not by
        // the account token.
        headers.put("third-token", ZsApiClient.getToken());
        HttpRequestBody.RequestBuilder requestBuilder = new HttpRequestBody.RequestBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.setHeaders(headers);
        requestBuilder.setParams(params);
        requestBuilder.setCallback(callback);
        requestBuilder.setResponseClass(BatchPayResponse.class);
        com.ss.android.socialbase.appdownloader.CommunityHelper.sendPost(requestBuilder);
    }

    // 初始化漫画阅读器
    public void init(Context context, String bookId, String sourceId, boolean monthlyAllowed, int sourceType, int bookOrder, int currentIndex, String sourceName) {
        this.bookId = bookId;
        this.sourceId = sourceId;
        this.context = context;
        this.monthlyAllowed = monthlyAllowed;
        this.sourceType = sourceType;
        this.currentIndex = currentIndex;
        this.sourceName = sourceName;
    }

    // 显示/隐藏状态栏
    public void setFullscreen(Activity activity, boolean fullscreen) {
        // true clears FLAG_FULLSCREEN and LAYOUT_NO_LIMITS, so the status bar is shown; false sets
        // both, so the status bar is hidden.
        if (fullscreen) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        }
    }

    public void setStateListener(ChapterStateListener listener) {
        this.stateListener = listener;
    }

    // 书籍分享
    public void shareBook(final int module) {
        // The title and cover come from the read record if there is one, else from the app's
        // current book when its id matches, else they are empty strings.
        BookReadRecord readRecord = BookReadRecordHelper.getInstance().get(bookId);
        String title;
        String coverUrl;

        if (readRecord != null) {
            title = readRecord.getTitle();
            coverUrl = readRecord.getFullCover();
        } else {
            BookSummary bookSummary = AppState.getInstance().getBookInfo();
            if (bookSummary != null && bookSummary.getId() != null && bookSummary.getId().equals(bookId)) {
                title = bookSummary.getTitle();
                coverUrl = bookSummary.getFullCover();
            } else {
                title = "";
                coverUrl = "";
            }
        }

        ShareHelper.share(this.context, title, "这本书写的很好，你怎么看？", "http://promote.bookapp.example/", coverUrl, module, new ShareListener() {
            @Override
            public void onComplete(SharePlatform platform, int action, HashMap<String, Object> result) {
                ToastUtil.recordEvent("share_book");
            }

            @Override
            public void onError(SharePlatform platform, int action, Throwable throwable) {
                // context is cast to Activity, so it must have been passed to init as an Activity.
                if (context != null) {
                    // Module 0 gets a message asking the user to install a client app; any other
                    // module gets a plain failure message.
                    if (module == 0) {
                        ToastUtil.showToast(((Activity) context), "请安装微博客户端后重试");
                    } else {
                        ToastUtil.showToast(((Activity) context), "分享失败");
                    }
                }
            }

            @Override
            public void onCancel(SharePlatform platform, int action) {
                if (context != null) {
                    ToastUtil.showToast(((Activity) context), "分享失败");
                }
            }
        });
    }

    // 设置屏幕亮度
    public void setScreenBrightness(Activity activity, int value) {
        WindowManager.LayoutParams lay = activity.getWindow().getAttributes();
        // Maps 0 to 255 onto the 0 to 1 range the window expects: 128 gives about 0.502.
        lay.screenBrightness = value / 255f;
        activity.getWindow().setAttributes(lay);
    }

    public void saveReadRecord(int bookOrder, int order) {
        BookInfo bookInfo = AppState.getInstance().getBookInfo();
        // The record is written only when the app's current book is this book.
        if (bookInfo != null && bookInfo.getId() != null && bookInfo.getId().equals(bookId)) {
            BookReadRecordHelper.getInstance().create(bookInfo, sourceId, bookOrder, order, sourceType);
        }
    }

    /**
     * Removes the chapter's images from both memory and the file cache, under the same key.
     */
    public void removeImage(String key) {
        if (imageCache.containsKey(key)) {
            imageCache.remove(key);
        }
        FileCacheUtils.removeChapterFile(bookId, sourceId, key);
    }

    public String getBookId() {
        return bookId;
    }

    public String getFileName(String url) {
        // A URL ending in "/" is first passed through AppUtils.substringFrom. An empty URL throws
        // here.
        if (url.substring(url.length() - 1, url.length()).equals("/")) {
            url = AppUtils.substringFrom(url, -1, 0);
        }
        int start = url.lastIndexOf("/");
        int end = url.length();
        // Returns the text after the last slash: "a/b/p1.jpg" gives "p1.jpg"; with no slash,
        // lastIndexOf gives -1 and the whole string is returned.
        return url.substring(start + 1, end);
    }

    /**
     * 取已下载的文件数据
     */
    public ArrayList<String> getDownloadedPaths() {
        // Re-lists the downloaded chapter files on every call; isChapterCached compares these
        // names with encoded links.
        downloadedPaths = FileCacheUtils.listChapterFiles(bookId, sourceId);
        return downloadedPaths;
    }

    public Map<Integer, String> getChapterKeyMap() {
        // Loads from disk only when the map is empty, unlike getChapterKeys, which merges the disk
        // keys on every call.
        if (chapterKeys == null || chapterKeys.size() == 0) {
            chapterKeys.putAll(loadChapterKeys());
        }
        return chapterKeys;
    }
}
