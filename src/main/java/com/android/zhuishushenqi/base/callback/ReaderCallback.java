/*
 * Declares the contract of a reader component. It answers queries about reader state, menu
 * visibility, night mode and whether a chapter's page is loaded. It also takes hooks that are
 * handed the ReaderNewActivity at create, start, resume, pause, save and destroy, and when a book
 * opens, the page changes, is clicked, touched or inflated, settings change or events arrive. A
 * few hooks take no activity and get an ErrorPageHelper, a string or nothing.
 */
package com.android.zhuishushenqi.base.callback;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.ValueEvent;
import com.sollalix.zhuishushenqi.reader.chargeentry.ErrorPageHelper;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.peltario.txtreader.lib.model.Book;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.settings.ReaderSettings;


public interface ReaderCallback extends ComponentBase {
    int getReaderState();

    boolean isReaderMenuShown();

    boolean isReaderNightMode();

    /**
     * Takes a chapter index and a fromMenu flag, both passed through to the implementation.
     */
    boolean isReaderPageLoaded(int chapterIndex, boolean fromMenu);

    boolean onReaderBackPressed(ReaderNewActivity readerNewActivity, boolean force);

    /**
     * Receives the opened book together with a string source and the current TxtPage.
     */
    void onReaderBookOpen(ReaderNewActivity readerNewActivity, Book book, String videoSource, TxtPage txtPage);

    void onReaderClosed();

    void onReaderCreate(ReaderNewActivity readerNewActivity);

    void onReaderDestroy(ReaderNewActivity readerNewActivity);

    void onReaderEvent(ReaderNewActivity readerNewActivity, ValueEvent valueEvent);

    boolean onReaderKeyDown(ReaderNewActivity readerNewActivity);

    void onReaderPageAdded(ErrorPageHelper errorPageHelper);

    void onReaderPageChanged(ReaderNewActivity readerNewActivity, int chapterIndex);

    void onReaderPageClick(ReaderNewActivity readerNewActivity, TxtPage txtPage);

    void onReaderPageEvent(ReaderNewActivity readerNewActivity, LoginEvent loginEvent);

    void onReaderPageInflate(ReaderNewActivity readerNewActivity, ViewGroup viewGroup, TxtPage txtPage);

    /**
     * Receives an ErrorPageHelper and an int state rather than the activity.
     */
    void onReaderPageLoaded(ErrorPageHelper errorPageHelper, int state);

    void onReaderPause(ReaderNewActivity readerNewActivity);

    void onReaderRefresh();

    void onReaderResume(ReaderNewActivity readerNewActivity);

    void onReaderSave(ReaderNewActivity readerNewActivity);

    void onReaderSettingsChanged(ReaderNewActivity readerNewActivity, ReaderSettings readerSettings);

    void onReaderStart(ReaderNewActivity readerNewActivity);

    void onReaderTitleChanged(String token);

    void onReaderTouch(ReaderNewActivity readerNewActivity, TxtPage txtPage, MotionEvent motionEvent);
}
