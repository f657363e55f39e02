/*
 * Paginates one chapter's HtmlContent with a TextPageGenerator and hands the page list to the
 * BookViewManager singleton. preloadData must set the generator before the task runs; without it a
 * null list is delivered.
 */
package com.peltario.epubreader.scheduling;

import android.util.Log;

import com.peltario.epubreader.epub.HtmlContent;
import com.peltario.epubreader.view.BookViewManager;

import java.util.List;

import net.nightwhistler.htmlspanner.style.TextPageGenerator;
import net.nightwhistler.htmlspanner.ui.BLTextPage;

/**
 * 计算pagenumber
 */
public class CalculatePageNumberTaskNew extends QueueableAsyncTask<HtmlContent, Void, List<BLTextPage>> {

    private TextPageGenerator mTextPageGenerator;
    long start;
    private boolean initialize;

    @Override
    public List<BLTextPage> doInBackground(HtmlContent... params) {
        long st = System.currentTimeMillis();
        // With no argument but a generator set, nothing is re-laid out, and the list read below is
        // whatever the generator already holds.
        if (null != params && null != params[0] && mTextPageGenerator != null) {
            mTextPageGenerator.setSpannableStringBuilder(params[0], initialize);
        }
        long en = System.currentTimeMillis();
        Log.e("Text", "-----------------calculate page time--------------" + (en - st));
        // Stays null when no generator was supplied, and post-execute passes that null on
        // unchanged.
        List<BLTextPage> pageCount = null;
        if (mTextPageGenerator != null)
            pageCount = mTextPageGenerator.getTextPageList();
        return pageCount;
    }

    @Override
    public void doOnPostExecute(List<BLTextPage> result) {
        BookViewManager.getInstance().delieverCalculatePageNumberResult(result);
        long end = System.currentTimeMillis();
        Log.i("boyad", "=============CalculatePageNumberTask cost : " + (end - start));
    }

    @Override
    public void doOnPreExecute() {
        super.doOnPreExecute();
        // Read in doOnPostExecute, so the logged cost spans the whole task and not just the
        // background step.
        start = System.currentTimeMillis();
    }

    public void preloadData(TextPageGenerator textPageGenerator, boolean initialize) {
        this.mTextPageGenerator = textPageGenerator;
        this.initialize = initialize;
    }
}
