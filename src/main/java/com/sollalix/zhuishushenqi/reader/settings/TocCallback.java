/*
 * Handles the reply for a book's table of contents on behalf of a ReaderManager. A reply with
 * chapters is stored on the manager and in ApiClient and saved to the file cache. It then drives
 * the manager through onTocReady, loadTocChapters and, unless fromCache is set,
 * loadChapterContent. A request failure first falls back to the cached table and replays it
 * through onSuccess. Without a cached table, or with an empty reply, the failure is tracked and
 * sent to selectionCallback, unless notifyCallbacks is false and fromCache is true.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.api.DistributeBookRelativeHostManager;
import com.sollalix.zhuishushenqi.api.client.ApiClient;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.v.HttpCallback;

class TocCallback implements HttpCallback<Toc> {
    final ReaderManager owner;
    final boolean notifyCallbacks;
    /**
     * When fromCache is set, chapter content is not loaded after the table. Together with a false
     * notifyCallbacks, it also keeps failures unreported.
     */
    final boolean fromCache;

    TocCallback(ReaderManager manager, boolean notify, boolean cached) {
        this.owner = manager;
        this.notifyCallbacks = notify;
        this.fromCache = cached;
    }

    @Override
    public void onSuccess(Toc toc) {
        if (toc != null) {
            // enSource is taken from any non-null reply, even one without chapters.
            owner.enSource = toc.getEnSource();
        }
        boolean valid = toc != null && toc.getChapters() != null && toc.getChapters().length > 0;
        if (valid) {
            owner.enSource = toc.getEnSource();
            owner.cbid = toc.getCbid();
            ApiClient.getInstance().setToc(toc);
            owner.toc = toc;
            // kept with the chapters the reader caches, as the comic reader keeps its own, to open them offline
            FileCacheUtils.saveToc(owner.bookId, owner.tocId, "newtoc", toc);
            if (notifyCallbacks) {
                // setLoadingState(true) runs only when notifyCallbacks is set, and always before
                // onTocReady.
                owner.setLoadingState(true);
            }
            owner.onTocReady();
            owner.loadTocChapters(owner.toc);
            if (!fromCache) {
                owner.loadChapterContent();
            }
        } else if (notifyCallbacks || !fromCache) {
            if (owner.selectionCallback != null) {
                owner.selectionCallback.onChaptersLoadFailed(toc != null ? toc.getMsg() : "返回结果为空");
            }
            CommonUtils.trackBusinessError("章节目录为空", owner.bookId, "");
        }
    }

    @Override
    public void onFailure(HttpError error) {
        // without the network, a book whose chapters are cached opens from the table kept with them
        Toc cached = (Toc) FileCacheUtils.readChapterObject(owner.bookId, owner.tocId, "newtoc");
        if (cached != null) {
            // Replaying through onSuccess saves the cached table again and, when fromCache is
            // false, requests chapter content.
            onSuccess(cached);
            return;
        }
        if (notifyCallbacks || !fromCache) {
            String bookId = owner.bookId;
            String endpoint = "章节目录";
            HttpError err = error;
            if (error != null) {
                // Report the failed request with its URL and error category.
                try {
                    String urlBase = DistributeBookRelativeHostManager.getCurrentHost();
                    StringBuilder sb = new StringBuilder();
                    sb.append(urlBase);
                    sb.append(String.format("/btoc/crypto?view=summary&platform=android&book=%s", bookId));
                    String url = sb.toString();
                    if (AppHelper.hasAccount()) {
                        StringBuilder withToken = new StringBuilder();
                        withToken.append(url);
                        withToken.append("&token=");
                        withToken.append(AppHelper.getTokenOrEmpty());
                        url = withToken.toString();
                    }
                    String code = err.getCode();
                    String errType;
                    // An empty code is classed as a network error, code 200 as a business error,
                    // and any other code, such as 404, as an HTTP error.
                    if (TextUtils.isEmpty(code)) {
                        errType = "网络错误";
                    } else {
                        errType = "200".equals(code) ? "业务错误" : "http错误";
                    }
                    String message = err.getMessage();
                    CommonUtils.trackApiError(endpoint, url, errType, code, message, bookId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (owner.selectionCallback != null) {
                owner.selectionCallback.onChaptersLoadFailed(error != null ? error.getMessage() : "");
            }
        }
    }
}
