/*
 * Holds the state of one EPUB book being read as a process-wide singleton: book and source ids,
 * the table of contents, the chapter links and a map from chapter order to decryption key.
 * setupBook stores the ids and prepares folders, loadToc asks for the contents, and
 * buildChapterLinks indexes the chapters and then asks for free keys. openCurrentChapter decides
 * whether to open the reader, download the chosen chapter or fall back to chapter 0. Key maps are
 * read and written in one of three cache folders, picked first by monthly access and then by the
 * new-user flag. The callbacks cast callback to ReaderHost and listener to
 * EpubReaderActivity.ChapterKeyListener, so only those types may be set.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sdk.EpubReaderManager;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.client.ApiClient;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.community.activity.ChannelListBookCircleActivity;
import com.sollalix.zhuishushenqi.epubpurchase.EpubPurchaseApi;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.EpubChapterKey;
import com.sollalix.zhuishushenqi.model.FreeKey;
import com.sollalix.zhuishushenqi.model.NewUserEpubChapterKey;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;
import app.analytics.share.ShareReporter;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared instance is built lazily by getInstance; clearInstance drops it, so the next
 * getInstance starts with empty state.
 */
public class EpubChapterManager {

    /**
     * Declares nothing, but every use casts it to EpubReaderActivity.ChapterKeyListener, so any
     * other implementation throws ClassCastException on the first key result.
     */
    public interface ChapterListener {
    }

    /**
     * Declares nothing, but openCurrentChapter, proceedWithKeys and buildChapterLinks cast it to
     * ReaderHost, so it must be one.
     */
    public interface LoadCallback {
    }

    private static EpubChapterManager instance;
    Context context;
    LoadCallback callback;
    ChapterListener listener;
    /**
     * Must be set before buildChapterLinks and openCurrentChapter run; both dereference it.
     */
    Toc toc;
    /**
     * Filled from the contents in openCurrentChapter; reportDownload and saveReadRecord read it,
     * so it is null until a chapter has been opened once.
     */
    String host;
    String bookId;
    String sourceTag;
    String sourceId;
    boolean monthlyAccess;
    String coverId;
    /**
     * Zero-based index into chapterLinks, while the key map uses one-based orders: index 4 is
     * looked up as key 5.
     */
    int chapterIndex;
    private EpubReaderManager.CategoryFile categoryFile;
    /**
     * Last result of listCachedFiles; it is overwritten on every scan.
     */
    private ArrayList<String> cachedFiles;
    /**
     * Chapter order to key; null until loaded, and replaced, not merged, by each successful fetch.
     */
    private Map<Integer, String> chapterKeys;
    private ChapterLink[] chapterLinks;
    /**
     * Chapter lookup by id, or by the last link segment when the id is blank; rebuilt by
     * buildChapterLinks.
     */
    private Map<String, ChapterLink> linkById;
    /**
     * Side effect of checkMonthlyAccess, holding its most recent answer.
     */
    private boolean monthlyActive;

    private EpubChapterManager() {
        monthlyActive = false;
        categoryFile = null;
    }

    /**
     * Creates the instance on first call; later calls return the same object until clearInstance.
     */
    public static EpubChapterManager getInstance() {
        if (instance == null) {
            instance = new EpubChapterManager();
        }
        return instance;
    }

    /**
     * Builds the expected file name as the URL-encoded chapter link plus ".epub" and compares it
     * with a fresh folder scan. Any exception, such as null links or an index out of range, counts
     * as not cached.
     */
    private boolean isChapterCached(int index) {
        try {
            String fileName = String.valueOf(AppHelper.urlEncode(chapterLinks[index].getLink())) + ".epub";
            ArrayList<String> listCachedFiles = listCachedFiles();
            for (int j = 0; j < listCachedFiles.size(); j++) {
                if (fileName.equals(listCachedFiles.get(j))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // empty catch
        }
        return false;
    }

    /**
     * Monthly access wins over the new-user flag, which wins over the default index. The result
     * may be null, and every caller handles that.
     */
    private HashMap<Integer, String> loadChapterKeys() {
        if (checkMonthlyAccess(monthlyAccess)) {
            return FileCacheUtils.loadTxtIndex(bookId);
        }
        if (AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
            return FileCacheUtils.loadUpdIndex(bookId);
        }
        return FileCacheUtils.loadEpubIndex(bookId);
    }

    public String getSourceTag() {
        return sourceTag;
    }

    /**
     * Sends the account token, or null when signed out, and asks for the monthly or normal key
     * set. On every failure path the listener gets onKeysFailed; without a listener the current
     * chapter is opened anyway with whatever keys are cached.
     */
    public void fetchChapterKeys() {
        String str = null;
        if (AppHelper.getAccount() != null) {
            str = AppHelper.getAccount().getToken();
        }
        EpubPurchaseApi.getInstance().getChapterKey(str, bookId, checkMonthlyAccess(monthlyAccess),
                new ResultCallback() {
            @Override
            public void onError(Object obj) {
                if (listener != null) {
                    ((EpubReaderActivity.ChapterKeyListener) listener).onKeysFailed();
                } else {
                    openCurrentChapter();
                }
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    if (obj != null) {
                        // The new-user flag decides the response type: NewUserEpubChapterKey here,
                        // EpubChapterKey below. This branch returns on every path, so the code
                        // below runs only for other users.
                        if (AppHelper
                                .isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
                            NewUserEpubChapterKey newUserChapterKey = (NewUserEpubChapterKey) obj;
                            // Starts from the cached keys, so orders the server omits are kept
                            // while returned orders overwrite them.
                            HashMap loadChapterKeys = loadChapterKeys();
                            if (loadChapterKeys == null) {
                                loadChapterKeys = new HashMap();
                            }
                            if (newUserChapterKey.isOk()) {
                                List<NewUserEpubChapterKey.ChaptersBean> chapters =
                                        newUserChapterKey.getChapters();
                                for (NewUserEpubChapterKey.ChaptersBean chaptersBean : chapters) {
                                    String key = chaptersBean.getKey();
                                    // Blank keys are skipped so they cannot erase a cached key for
                                    // the same order.
                                    if (!SystemUtils.AppUtils.isBlank(key)) {
                                        loadChapterKeys.put(chaptersBean.getOrder(), key);
                                    }
                                }
                                chapterKeys = loadChapterKeys;
                                // saveKeys picks its folder with the same precedence as
                                // loadChapterKeys, so the next load reads this map back.
                                saveKeys();
                                if (listener != null) {
                                    ((EpubReaderActivity.ChapterKeyListener) listener).onKeysLoaded();
                                    return;
                                } else {
                                    openCurrentChapter();
                                    return;
                                }
                            } else if (listener != null) {
                                ((EpubReaderActivity.ChapterKeyListener) listener).onKeysFailed();
                                return;
                            } else {
                                openCurrentChapter();
                                return;
                            }
                        }
                        EpubChapterKey epubChapterKey = (EpubChapterKey) obj;
                        HashMap loadChapterKeys2 = loadChapterKeys();
                        if (loadChapterKeys2 == null) {
                            loadChapterKeys2 = new HashMap();
                        }
                        if (epubChapterKey.isOk()) {
                            // With monthly access an empty or missing key list falls back to a
                            // batch purchase of all chapters. That branch neither notifies the
                            // listener nor opens a chapter here.
                            if (checkMonthlyAccess(monthlyAccess)) {
                                boolean noKeys;
                                if (epubChapterKey.getKeys() == null
                                        || epubChapterKey.getKeys().size() == 0) {
                                    noKeys = true;
                                } else {
                                    noKeys = false;
                                }
                                if (noKeys) {
                                    fetchPaidKeys(EpubChapterManager.this);
                                } else {
                                    for (FreeKey freeKey : epubChapterKey.getKeys()) {
                                        String key2 = freeKey.getKey();
                                        if (!SystemUtils.AppUtils.isBlank(key2)) {
                                            loadChapterKeys2.put(freeKey.getOrder(), key2);
                                        }
                                    }
                                    chapterKeys = loadChapterKeys2;
                                    FileCacheUtils.writeSerialized(loadChapterKeys2,
                                            AppConstants.monthEpubCryptoDir, bookId);
                                    if (listener != null) {
                                        ((EpubReaderActivity.ChapterKeyListener) listener).onKeysLoaded();
                                    } else {
                                        openCurrentChapter();
                                    }
                                }
                            } else {
                                // A null key list throws inside the try and ends in the failure
                                // handling of the catch below.
                                for (FreeKey freeKey2 : epubChapterKey.getKeys()) {
                                    String key3 = freeKey2.getKey();
                                    if (!SystemUtils.AppUtils.isBlank(key3)) {
                                        loadChapterKeys2.put(freeKey2.getOrder(), key3);
                                    }
                                }
                                chapterKeys = loadChapterKeys2;
                                // The new-user case already returned above, so this default folder
                                // matches what saveKeys and loadChapterKeys use for this user.
                                FileCacheUtils.writeSerialized(loadChapterKeys2,
                                        AppConstants.epubCryptoDir, bookId);
                                if (listener != null) {
                                    ((EpubReaderActivity.ChapterKeyListener) listener).onKeysLoaded();
                                } else {
                                    openCurrentChapter();
                                }
                            }
                        } else if (listener != null) {
                            ((EpubReaderActivity.ChapterKeyListener) listener).onKeysFailed();
                        } else {
                            openCurrentChapter();
                        }
                    } else if (listener != null) {
                        ((EpubReaderActivity.ChapterKeyListener) listener).onKeysFailed();
                    } else {
                        openCurrentChapter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        ((EpubReaderActivity.ChapterKeyListener) listener).onKeysFailed();
                    } else {
                        openCurrentChapter();
                    }
                }
            }
        });
    }

    /**
     * Recomputed on each call from stored preferences, so it follows changes to the subscription
     * state.
     */
    public boolean isMonthlyAccess() {
        return checkMonthlyAccess(monthlyAccess);
    }

    public boolean isOnShelf() {
        return BookReadRecordHelper.getInstance().getOnShelf(bookId) != null;
    }

    /**
     * Stores the book state and creates the image and EPUB cache folders, ignoring any failure. It
     * then fetches the cover unless FileCacheUtils.isValidString accepts the local cover path or
     * the cover id is blank. The URL is IMG_BASE_URL, the cover id and "-coverxxl", and
     * BitmapCacheCallback receives the target path built from appRoot, imageDir, bookId and
     * ".jpg".
     */
    public void setupBook(Context context, String bookId, String sourceTag, String sourceId,
            boolean monthlyAccess, String coverId, int chapterIndex, int firstVisibleItem) {
        this.context = context;
        this.sourceTag = sourceTag;
        this.bookId = bookId;
        this.sourceId = sourceId;
        this.monthlyAccess = monthlyAccess;
        this.coverId = coverId;
        this.chapterIndex = chapterIndex;
        String imageDirPath = AppConstants.appRoot + AppConstants.imageDir;
        File file = new File(imageDirPath);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                // empty catch
            }
        }
        String epubDirPath = AppUtils.appendTwoStrings(new StringBuilder(), AppConstants.appRoot,
                "/MineNoShenQiShiYuan/Chapter/Epub");
        File epubDir = new File(epubDirPath);
        if (!epubDir.exists()) {
            try {
                epubDir.mkdirs();
            } catch (Exception e) {
                // empty catch
            }
        }
        String coverPath = AppUtils.appendTwoStrings(
                new StringBuilder().append(AppConstants.appRoot).append(AppConstants.imageDir), bookId, ".jpg");
        if (FileCacheUtils.isValidString(coverPath) || SystemUtils.AppUtils.isBlank(this.coverId)) {
            return;
        }
        ToastUtil.downloadImage(AppUtils.appendTwoStrings(new StringBuilder().append(ApiService.IMG_BASE_URL),
                this.coverId, "-coverxxl"), new BitmapCacheCallback(this, coverPath));
    }

    public void loadToc() {
        EpubPurchaseApi.getInstance().getToc(sourceId, new TocCallback(this));
    }

    /**
     * May set chapterKeys to null; getChapterKeys then retries the load on its next call.
     */
    public void loadKeysFromCache() {
        chapterKeys = loadChapterKeys();
    }

    /**
     * context must be able to start activities. The exposure is recorded after the community
     * screen is launched.
     */
    public void openBookCircle() {
        Intent intent =
                ChannelListBookCircleActivity.createIntent(context, "book", bookId);
        intent.putExtra("extra_book_community_source_position_id", "33");
        intent.putExtra("extra_book_community_source_direct_path", "阅读器$_$书籍社区");
        context.startActivity(intent);
        BookExposureManager.getInstance()
                .addExposure(new BookExposureBean("1006", "33", bookId, sourceTag, "菜单", "0", 1));
    }

    /**
     * Any source name other than "zhuishuvip" is reported with the host in parentheses, so name
     * "abc" with host "h" becomes "abc(h)". The category index is sent as text and is "0" when no
     * category file is set.
     */
    public void reportDownload(String errorType) {
        String sourceType;
        String searchSourceName = SystemUtils.AppUtils.getSearchSourceName(0);
        if (!"zhuishuvip".equals(searchSourceName)) {
            searchSourceName = AppUtils
                    .appendTwoStrings(AppUtils.newBuilderTwo(searchSourceName, "("), host, ")");
            sourceType = "其他源";
        } else {
            sourceType = "正版源";
        }
        EpubPurchaseApi.getInstance()
                .reportError(context, bookId, searchSourceName, "" + getCategoryIndex(),
                        errorType,
                        sourceType);
    }

    /**
     * Downloads the chapter at index and passes the result or error straight through; index must
     * lie within chapterLinks.
     */
    public void loadChapter(int index, final ResultCallback resultCallback) {
        EpubPurchaseApi.getInstance()
                .downloadEpub(bookId, sourceId, chapterLinks[index].getLink(), new ResultCallback() {
            @Override
            public void onError(Object exception) {
                resultCallback.onError(exception);
            }

            @Override
            public void onSuccess(Object result) {
                resultCallback.onSuccess(result);
            }
        });
    }

    /**
     * Clears only the static reference; callers still holding this object keep using its state.
     */
    public void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Writes chapterKeys to the monthly, new-user or default folder in that order of precedence.
     */
    public void saveKeys() {
        if (checkMonthlyAccess(monthlyAccess)) {
            FileCacheUtils.writeSerialized(chapterKeys, AppConstants.monthEpubCryptoDir,
                    bookId);
        } else if (AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
            FileCacheUtils.writeSerialized(chapterKeys, AppConstants.newUserOrderDir, bookId);
        } else {
            FileCacheUtils.writeSerialized(chapterKeys, AppConstants.epubCryptoDir, bookId);
        }
    }

    public void setCategoryFile(EpubReaderManager.CategoryFile categoryFile) {
        this.categoryFile = categoryFile;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void setListener(ChapterListener listener) {
        this.listener = listener;
    }

    /**
     * The title and cover come from the read record, else from the app's current book when its id
     * matches, else both stay empty. The share is reported before the share sheet opens. The
     * cancel and error handlers cast context to Activity, and platform 0 gets its own install hint
     * on error.
     */
    public void shareNote(int flatformId) {
        String cover;
        String title;
        BookReadRecord bookReadRecord = BookReadRecordHelper.getInstance().get(bookId);
        if (bookReadRecord != null) {
            title = bookReadRecord.getTitle();
            cover = bookReadRecord.getFullCover();
        } else {
            cover = "";
            title = cover;
            BookSummary bookInfo = AppState.getInstance().getBookInfo();
            if (bookInfo != null && bookInfo.getId() != null && bookInfo.getId().equals(bookId)) {
                title = bookInfo.getTitle();
                cover = bookInfo.getFullCover();
            }
        }
        String shareUrl = AppUtils
                .appendTwoStrings(AppUtils.newBuilder("http://m.reader.example/books/"), bookId,
                        "?shareFrom=app");
        ShareReporter.reportShareResult(flatformId, "Epub笔记分享", bookId, title, shareUrl);
        ShareHelper.share(context, title, "这本书写的很好，你怎么看？", shareUrl, cover, flatformId,
                new ShareListener() {
            @Override
            public void onCancel(SharePlatform platform, int i) {
                if (context != null) {
                    ToastUtil.showToast((Activity) context, "分享失败");
                }
            }

            @Override
            public void onError(SharePlatform platform, int i, Throwable throwable) {
                if (context != null) {
                    if (flatformId == 0) {
                        ToastUtil.showToast((Activity) context, "请安装微博客户端后重试");
                    } else {
                        ToastUtil.showToast((Activity) context, "分享失败");
                    }
                }
            }

            @Override
            public void onComplete(SharePlatform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.recordEvent("share_book");
            }
        });
    }

    /**
     * True only when the monthly preference flag is set, AppUtils.elapsedSince gives a negative
     * value for the stored time (default 0), and z is true. The result is also stored in
     * monthlyActive.
     */
    public boolean checkMonthlyAccess(boolean z) {
        boolean w = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "user_account_monthly", false);
        long monthlyTime = ToastUtil.getLong(AppInfoHolder.getInstance().getContext(),
                "user_account_monthly_time", 0L);
        monthlyActive = w && AppUtils.elapsedSince(1000L, monthlyTime) < 0L && z;
        return monthlyActive;
    }

    /**
     * Saves the record only while the app's current book is this book; host may still be null
     * before the first open.
     */
    public void saveReadRecord(int first, int last, int cr, int tc) {
        BookInfo bookInfo = AppState.getInstance().getBookInfo();
        if (bookInfo == null || bookInfo.getId() == null || !bookInfo.getId().equals(bookId)) {
            return;
        }
        BookReadRecordHelper.getInstance()
                .create(bookInfo, sourceId, host, sourceTag, first, last, cr, tc, 0);
    }

    public String getBookId() {
        return bookId;
    }

    /**
     * Loads lazily; if the loader returns null, the next call tries again.
     */
    public Map<Integer, String> getChapterKeys() {
        if (chapterKeys == null) {
            chapterKeys = loadChapterKeys();
        }
        return chapterKeys;
    }

    public ChapterLink[] getChapterLinks() {
        return chapterLinks;
    }

    public int getChapterCount() {
        return chapterLinks != null ? chapterLinks.length : 0;
    }

    /**
     * Once this installs an empty map, getChapterKeys stops loading from cache, because
     * chapterKeys is no longer null.
     */
    public Map<Integer, String> getChapterKeysOrEmpty() {
        if (chapterKeys == null) {
            chapterKeys = new HashMap();
        }
        return chapterKeys;
    }

    /**
     * Array clone copies the array but not the ChapterLink objects, so changes to an element show
     * in both.
     */
    public ChapterLink[] copyChapterLinks() {
        return chapterLinks != null ? chapterLinks.clone() : null;
    }

    /**
     * Returns 0 when no category file has been set.
     */
    public int getCategoryIndex() {
        return categoryFile != null ? categoryFile.index : 0;
    }

    /**
     * Scans appRoot/MineNoShenQiShiYuan/Chapter/Epub/bookId/sourceId for names ending in ".epub".
     * A missing folder makes listFiles return null, which yields an empty list.
     */
    public ArrayList<String> listCachedFiles() {
        File file = new File(AppConstants.appRoot, AppUtils
                .appendFourToBuilder(AppUtils.newBuilder("/MineNoShenQiShiYuan/Chapter/Epub"),
                        File.separator, bookId, File.separator, sourceId));
        ArrayList arrayList = new ArrayList();
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File cachedFile : listFiles) {
                if (cachedFile.getName().endsWith(".epub")) {
                    arrayList.add(cachedFile.getName());
                }
            }
        }
        cachedFiles = arrayList;
        return arrayList;
    }

    /**
     * Buys from the first chapter's id with the chapter count as text, so 120 chapters sends
     * "120". It needs a signed-in account and a non-empty chapterLinks, or it throws.
     */
    static void fetchPaidKeys(EpubChapterManager epubChapterManager) {
        EpubPurchaseApi.getInstance()
                .batchBuy(AppHelper.getAccount().getToken(), epubChapterManager.bookId,
                        epubChapterManager.sourceId,
                        epubChapterManager.chapterLinks[0].getId(),
                        AppUtils.appendIntString(new StringBuilder(),
                        epubChapterManager.chapterLinks.length, ""),
                        new BatchPayCallback(epubChapterManager));
    }

    /**
     * Merges the bought keys into the cached map in the same way as fetchChapterKeys. A null
     * chapter list leaves all state untouched, and no listener is notified here.
     */
    static void applyBatchPayResponse(final EpubChapterManager epubChapterManager,
            BatchPayResponse batchPayResponse) {
        List<BatchPayResponse.ChaptersBean> chapters = batchPayResponse.getChapters();
        if (chapters == null) {
            return;
        }
        Map<Integer, String> loadTxtIndex = epubChapterManager.checkMonthlyAccess(epubChapterManager.monthlyAccess)
                ? FileCacheUtils.loadTxtIndex(epubChapterManager.bookId)
                :
                AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())
                ? FileCacheUtils.loadUpdIndex(epubChapterManager.bookId)
                : FileCacheUtils.loadEpubIndex(epubChapterManager.bookId);
        // A missing cache file starts an empty map, so only the bought keys are kept.
        if (loadTxtIndex == null) {
            loadTxtIndex = new HashMap();
        }
        for (int i = 0; i < chapters.size(); i++) {
            if (!SystemUtils.AppUtils.isBlank(chapters.get(i).getKey())) {
                loadTxtIndex.put(chapters.get(i).getOrder(),
                        chapters.get(i).getKey());
            }
        }
        try {
            epubChapterManager.chapterKeys = loadTxtIndex;
            if (epubChapterManager.checkMonthlyAccess(epubChapterManager.monthlyAccess)) {
                FileCacheUtils.writeSerialized(loadTxtIndex, AppConstants.monthEpubCryptoDir,
                        epubChapterManager.bookId);
                // Monthly keys are written only to the monthly folder; the new-user check below is
                // skipped.
                return;
            }
            if (AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
                FileCacheUtils.writeSerialized(loadTxtIndex, AppConstants.newUserOrderDir,
                        epubChapterManager.bookId);
            } else {
                FileCacheUtils.writeSerialized(loadTxtIndex, AppConstants.epubCryptoDir,
                        epubChapterManager.bookId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads keys from the cache and opens the chapter when a map exists; otherwise it reports a
     * load failure to the host.
     */
    static void proceedWithKeys(EpubChapterManager epubChapterManager) {
        epubChapterManager.chapterKeys = epubChapterManager.loadChapterKeys();
        if (epubChapterManager.chapterKeys != null) {
            epubChapterManager.openCurrentChapter();
        } else {
            ((ReaderHost) epubChapterManager.callback).onLoadFailed();
        }
    }

    /**
     * Reads the serialized contents from the "newtoc" file under the book and source folder. It
     * returns null when storage is unmounted, the file is missing or reading fails, and an Error
     * during readObject is swallowed. The result, even null, is also handed to ApiClient.
     */
    static Toc readCachedToc(EpubChapterManager epubChapterManager) {
        String cacheBookId = epubChapterManager.bookId;
        String sourceId = epubChapterManager.sourceId;
        Object cachedToc = null;
        if (FileCacheUtils.isStorageMounted()) {
            File file = new File(AppConstants.appRoot, AppUtils.appendFourToBuilder(
                    AppUtils.newBuilder("/MineNoShenQiShiYuan/Chapter/Epub"), File.separator, cacheBookId,
                    File.separator, sourceId));
            if (file.exists()) {
                File tocFile = new File(file, "newtoc");
                if (tocFile.exists()) {
                    FileInputStream fileInputStream = null;
                    ObjectInputStream objectInputStream = null;
                    try {
                        fileInputStream = new FileInputStream(tocFile);
                        objectInputStream = new ObjectInputStream(fileInputStream);
                        try {
                            cachedToc = objectInputStream.readObject();
                        } catch (Error error) {
                            // an error while deserializing leaves the toc unset
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (objectInputStream != null) {
                            try {
                                objectInputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (fileInputStream != null) {
                            try {
                                fileInputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        Toc toc = (Toc) cachedToc;
        ApiClient.getInstance().setToc(toc);
        return toc;
    }

    /**
     * Fails the load when no contents are set. Otherwise it indexes chapters by id, or by the last
     * path segment of the link when the id is blank, so "a/b/c123" is keyed "c123"; a later
     * duplicate key replaces the earlier one. Free keys are requested only after indexing.
     */
    static void buildChapterLinks(EpubChapterManager epubChapterManager) {
        if (epubChapterManager.toc == null) {
            ((ReaderHost) epubChapterManager.callback).onLoadFailed();
            return;
        }
        epubChapterManager.chapterLinks = epubChapterManager.toc.getChapters();
        // The capacity is the count divided by 0.7, so 70 chapters gives 100, and 100 × 0.75 = 75
        // holds all 70 without a resize.
        epubChapterManager.linkById = new HashMap(
                (int) (((double) epubChapterManager.chapterLinks.length) / 0.7d));
        for (ChapterLink chapterLink : epubChapterManager.chapterLinks) {
            String linkKey = null;
            try {
                linkKey = chapterLink.getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // chapters without an id are keyed by the last segment of their link
            if (SystemUtils.AppUtils.isBlank(linkKey) && chapterLink != null && chapterLink.getLink() != null) {
                String[] split = chapterLink.getLink().split("/");
                linkKey = split[split.length - 1];
            }
            epubChapterManager.linkById.put(linkKey, chapterLink);
        }

        EpubPurchaseApi.getInstance().getFreeKey(epubChapterManager.bookId,
                new ChapterKeyCallback(epubChapterManager));
    }

    /**
     * Needs toc and chapterLinks. A key for chapterIndex + 1 means the reader opens from cache or
     * the chapter is downloaded first. Without that key it falls back to chapter 0: from cache it
     * sets resumeOnOpen and posts a refresh on the main thread, otherwise it downloads chapter 0.
     */
    final void openCurrentChapter() {
        boolean hasKey = false;
        // host is set here first, before reportDownload or saveReadRecord can use it.
        host = toc.getHost();
        Map chapterKeys = getChapterKeys();

        if (chapterKeys != null && chapterKeys.containsKey(Integer.valueOf(chapterIndex + 1))) {
            hasKey = true;
        }
        if (hasKey) {
            if (isChapterCached(chapterIndex)) {
                EpubReaderActivity.initReader(((ReaderHost) callback).activity);
                return;
            } else {
                EpubPurchaseApi.getInstance().downloadEpub(bookId, sourceId,
                        chapterLinks[chapterIndex].getLink(), new ChapterDownloadCallback(this));
                return;
            }
        }
        if (isChapterCached(0)) {
            ReaderHost readerHost = (ReaderHost) callback;
            readerHost.activity.resumeOnOpen = true;
            MainThreadHandler.post(new ReaderRefreshRunnable(readerHost));
        } else {
            EpubPurchaseApi.getInstance().downloadEpub(bookId, sourceId,
                    chapterLinks[0].getLink(), new ChapterRefreshCallback(this));
        }
    }
}
