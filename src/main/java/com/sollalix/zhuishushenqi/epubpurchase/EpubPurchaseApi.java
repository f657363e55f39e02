package com.sollalix.zhuishushenqi.epubpurchase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.kevinsawicki.http.HttpRequest;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.api.ApiClientFactory;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.api.DistributeBookRelativeHostManager;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.EpubChapterKey;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.purchase.PurchaseManager;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.v.ResultCallback;

import app.info.AppInfoHolder;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The EPUB reader's requests: table of contents, chapter keys (free, bought or monthly), the
 * chapter files, account balance, batch price and purchase, error reports and read records.
 * Requests run in the background; callbacks are called on the main thread.
 */
public class EpubPurchaseApi {
    private static EpubPurchaseApi instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EpubPurchaseApi() {
    }

    public static synchronized EpubPurchaseApi getInstance() {
        if (instance == null) {
            instance = new EpubPurchaseApi();
        }
        return instance;
    }

    private interface Call {
        Object run() throws IOException;
    }

    private void async(final Call call, final ResultCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                IOException error = null;
                try {
                    result = call.run();
                } catch (IOException e) {
                    error = e;
                }
                if (callback == null) {
                    return;
                }
                final Object finalResult = result;
                final IOException finalError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalError != null) {
                            callback.onError(finalError);
                        } else {
                            callback.onSuccess(finalResult);
                        }
                    }
                });
            }
        });
    }

    public void getToc(final String sourceId, ResultCallback callback) {
        async(new Call() {
            @Override
            public Object run() throws IOException {
                return ApiServiceHolder.getInstance().getApiService().getToc(sourceId, false, false, 0L, null);
            }
        }, callback);
    }

    /** Keys of the chapters anyone may read. */
    public void getFreeKey(final String bookId, ResultCallback callback) {
        async(new Call() {
            @Override
            public Object run() throws IOException {
                return ApiClientFactory.getInstance().execute("GET",
                        DistributeBookRelativeHostManager.getCurrentHost() + "/book/crypto/" + bookId + "/epub-keys/free",
                        new String[0], EpubChapterKey.class, null);
            }
        }, callback);
    }

    /**
     * Keys of the chapters the user may read: a new user receives the whole book (the answer is a
     * NewUserEpubChapterKey), others the keys of what they bought or, with monthly access, all.
     */
    public void getChapterKey(final String token, final String bookId, final boolean monthly, ResultCallback callback) {
        if (AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
            PurchaseManager.getInstance().buyFreeBook(bookId, token, callback);
            return;
        }
        async(new Call() {
            @Override
            public Object run() throws IOException {
                return ApiClientFactory.getInstance().execute("GET",
                        DistributeBookRelativeHostManager.getCurrentHost() + "/book/crypto/" + bookId + "/epub-keys",
                        new String[]{"token", token, "monthly", String.valueOf(monthly)}, EpubChapterKey.class, null);
            }
        }, callback);
    }

    /**
     * The request encodes its URL itself, so the link goes in as it is. Stores the chapter file as appRoot/MineNoShenQiShiYuan/Chapter/Epub/bookId/sourceId/(encoded
     * link).epub, the name the reader looks for; a failed download leaves no file behind.
     */
    public void downloadEpub(final String bookId, final String sourceId, final String link, ResultCallback callback) {
        async(new Call() {
            @Override
            public Object run() throws IOException {
                File dir = new File(AppConstants.appRoot, "/MineNoShenQiShiYuan/Chapter/Epub" + File.separator + bookId
                        + File.separator + sourceId);
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                File file = new File(dir, AppHelper.urlEncode(link) + ".epub");
                File part = new File(dir, file.getName() + ".part");
                try {
                    // a paid chapter's file comes only for the account that bought it
                    HttpRequest request = ApiClientFactory.getInstance().newRequest("GET",
                            ApiService.getBookApiHost() + "/epub/" + link, java.util.Collections.singletonMap("token", AppHelper.getTokenOrEmpty()));
                    if (!request.ok()) {
                        throw new IOException("HTTP " + request.code() + " for chapter " + link);
                    }
                    request.receive(part);
                } catch (HttpRequest.HttpRequestException e) {
                    part.delete();
                    throw e.getCause();
                } catch (IOException e) {
                    part.delete();
                    throw e;
                }
                if (!part.renameTo(file)) {
                    part.delete();
                    throw new IOException("cannot store " + file);
                }
                return file.getPath();
            }
        }, callback);
    }

    public void getBalance(final String token, ResultCallback callback) {
        async(new Call() {
            @Override
            public Object run() throws IOException {
                return ApiServiceHolder.getInstance().getApiService().getPayBalance(token, true);
            }
        }, callback);
    }

    public void getBatchPrice(final String token, final String bookId, ResultCallback callback) {
        async(new Call() {
            @Override
            public Object run() throws IOException {
                return ApiClientFactory.getInstance().execute("GET", ApiService.getApiHost() + "/purchase/crypto/v2/batchPrice",
                        new String[]{"token", token, "book", bookId, "contentType", "epub"}, BatchPayPriceResponse.class, null);
            }
        }, callback);
    }

    /** Buys count chapters of the source from the chapter with id startChapterId on. */
    public void batchBuy(final String token, final String bookId, final String sourceId, final String startChapterId,
                         final String count, ResultCallback callback) {
        async(new Call() {
            @Override
            public Object run() throws IOException {
                return ApiServiceHolder.getInstance().getApiService().batchPayChapters(token, bookId, startChapterId,
                        count, sourceId, null);
            }
        }, callback);
    }

    public void reportError(Context context, final String bookId, final String sourceName, final String chapterIndex,
                            final String reason, final String sourceType) {
        async(new Call() {
            @Override
            public Object run() throws IOException {
                return ApiClientFactory.getInstance().execute("POST", ApiService.getApiHost() + "/v2/book/" + bookId + "/error",
                        new String[]{"source", sourceName, "chapter", chapterIndex, "content", reason, "sourceType", sourceType},
                        Root.class, null);
            }
        }, null);
    }

    public void uploadReadRecords(final String token, final String records) {
        async(new Call() {
            @Override
            public Object run() throws IOException {
                return ApiServiceHolder.getInstance().getApiService().uploadReadRecord(token, records);
            }
        }, null);
    }
}
