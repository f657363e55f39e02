/*
 * Loads the text of one spine resource as HtmlContent and reports each phase to the
 * BookViewManager singleton. doInBackground publishes START and PHASE_TEXT, and doOnPostExecute
 * fires DONE directly before handing the content to setTextResult. On an exception the open status
 * becomes Fail with code 3, and a null result still goes through post-execute.
 */
package com.peltario.epubreader.scheduling;

import nl.siegmann.epublib.domain.Resource;

import android.app.Activity;
import android.util.Log;

import com.sdk.EpubReaderManager;
import com.peltario.epubreader.epub.HtmlContent;
import com.peltario.epubreader.epub.PageTurnerSpine;
import com.peltario.epubreader.view.BookViewManager;
import com.peltario.epubreader.view.TextLoader;

import net.nightwhistler.htmlspanner.spans.BodyTaghandler;

/**
 * 加载章节内容
 * <p/>
 */
public class LoadTextTask extends QueueableAsyncTask<Resource, BookReadPhase, HtmlContent> {

    private BookViewManager mBookViewManager;
    private long time = 0;
    /**
     * Chapter title captured in doInBackground and reported with the DONE phase.
     */
    private String name;

    public LoadTextTask() {
        mBookViewManager = BookViewManager.getInstance();
    }

    @Override
    public HtmlContent doInBackground(Resource... params) {
        HtmlContent html = null;
        try {
            publishProgress(BookReadPhase.START);
            time = System.currentTimeMillis();
            PageTurnerSpine mPageTurnSpine = mBookViewManager.mPageTurnSpine;
            name = mPageTurnSpine.getCurrentTitle();

            // With no argument, the spine's current resource is loaded, so callers may execute the
            // task without parameters.
            Resource resource = ((params != null && params.length > 0) ? params[0] : mPageTurnSpine.getCurrentResource());
            publishProgress(BookReadPhase.PHASE_TEXT);
            // isCancelled() is read once here, so a cancel that arrives during loading is not seen
            // by this call.
            html = TextLoader.getInstatnce().getText(resource, isCancelled());
            if (html != null) {
                new BodyTaghandler(html.getMainStyleElement());
            }

        } catch (Exception e) {
            // This runs off the UI thread, so the failure status is posted through runOnUiThread.
            // The cast requires the manager's context to be an Activity, and a null context means
            // nothing is reported.
            final Activity activity = (Activity) mBookViewManager.getContext();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBookViewManager.setBookOpenStatus(activity, EpubReaderManager.Status.Fail, 3, "章节内容加载异常");
                    }
                });
            }
            e.printStackTrace();
        }
        return html;
    }

    @Override
    public void doOnPostExecute(HtmlContent result) {
        long end = System.currentTimeMillis();
        Log.i("boyad", "**********************LoadTextTask  cost : " + (end - time));
        if (mBookViewManager != null) {
            // DONE is dispatched directly rather than published, so parseEntryComplete runs before
            // setTextResult receives the content.
            onProgressUpdate(BookReadPhase.DONE);
            mBookViewManager.setTextResult(result, true);
        }
    }

    @Override
    public void doOnProgressUpdate(BookReadPhase... values) {
        // Only the first phase is read; each publishProgress call here passes exactly one value.
        BookReadPhase book_read_phase = values[0];
        if (mBookViewManager == null)
            return;
        switch (book_read_phase) {
            case START:
                mBookViewManager.parseEntryStart(mBookViewManager.getIndex());
                break;
            case PHASE_TEXT:
                mBookViewManager.fireRenderingText();
                break;
            case DONE:
                mBookViewManager.parseEntryComplete(name);
                break;
        }
    }

}
