/*
 * Receives a loaded chapter, stores it on the ReaderManager's chapter field, and tells the
 * manager's selectionCallback, if one is set, whether loading worked.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.ChapterRoot;

class ChapterContentSubscriber extends NormalSubscriber {
    final ReaderManager owner;

    ChapterContentSubscriber(ReaderManager manager) {
        this.owner = manager;
    }

    @Override
    public void onSuccess(Object data) {
        // The data must be a ChapterRoot; any other type throws ClassCastException here.
        ChapterRoot root = (ChapterRoot) data;
        owner.chapter = root.getChapter();
        if (owner.selectionCallback != null) {
            owner.selectionCallback.onLoadSuccess();
        }
    }

    @Override
    public void onError(NormalSubscriber.ErrorType error, String message) {
        if (owner.selectionCallback != null) {
            // The error text joins the error type's enum name and the message with a colon.
            owner.selectionCallback.onLoadError(error.name() + ":" + message);
        }
    }
}
