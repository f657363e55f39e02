/*
 * Handles a chapter-key response: keys from an ok response are cached by chapter order, and the
 * manager then either opens the current chapter or fetches keys again; a null or not-ok response
 * goes to proceedWithKeys.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import app.info.AppInfoHolder;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.httputils.j.d.TolerantGuardImpl;
import com.sollalix.zhuishushenqi.model.EpubChapterKey;
import com.sollalix.zhuishushenqi.model.FreeKey;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.util.HashMap;

class ChapterKeyCallback implements ResultCallback {

    final EpubChapterManager host;

    ChapterKeyCallback(EpubChapterManager epubChapterManager) {
        host = epubChapterManager;
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj != null) {
            EpubChapterKey epubChapterKey = (EpubChapterKey) obj;
            if (epubChapterKey.isOk()) {
                HashMap keyMap = new HashMap<>();
                for (FreeKey freeKey : epubChapterKey.getData()) {
                    if (freeKey != null) {
                        String key = freeKey.getKey();
                        // Keyed by order, so when two entries share an order the one listed last
                        // wins.
                        keyMap.put(freeKey.getOrder(), key);
                    }
                }
                // Monthly access takes priority over new-user status, and only one of the three
                // directories receives the map.
                if (host.checkMonthlyAccess(host.monthlyAccess)) {
                    FileCacheUtils.writeSerialized(keyMap, AppConstants.monthEpubCryptoDir, host.bookId);
                } else if (AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
                    FileCacheUtils.writeSerialized(keyMap, AppConstants.newUserOrderDir, host.bookId);
                } else {
                    FileCacheUtils.writeSerialized(keyMap, AppConstants.epubCryptoDir, host.bookId);
                }
                // Without a token, the chapter opens directly when the guard is not entered or the
                // user is new; all other cases, logged-in users included, call fetchChapterKeys.
                if (AppHelper.getAccount() == null || AppHelper.getAccount().getToken() == null) {
                    if (!((TolerantGuardImpl) TolerantGuardImpl.getInstance()).isEntered() ||
                            AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
                        host.openCurrentChapter();
                        return;
                    }
                }
                host.fetchChapterKeys();
                return;
            }
        }
        EpubChapterManager.proceedWithKeys(host);
    }

    @Override
    public void onError(Object obj) {
        // This is exactly the opposite of the direct-open condition in onSuccess, since && binds
        // tighter than ||: it retries when there is a token, or when the guard is entered and the
        // user is not new; otherwise the error is dropped.
        if ((AppHelper.getAccount() != null && AppHelper.getAccount().getToken() != null)
                || ((TolerantGuardImpl) TolerantGuardImpl.getInstance()).isEntered() &&
                   !AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
            host.fetchChapterKeys();
        }
    }
}
