package com.peltario.epubreader.scheduling;

import android.os.AsyncTask;

/**
 * Background task of the EPUB engine. Started with execute(), tasks run one after another on
 * AsyncTask's serial executor, so opening a file, loading its text and paginating it happen in
 * the order they were started; results and progress are handed to the do* methods on the main
 * thread.
 */
public abstract class QueueableAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @Override
    protected final void onPreExecute() {
        doOnPreExecute();
    }

    @Override
    protected final void onPostExecute(Result result) {
        doOnPostExecute(result);
    }

    @Override
    @SafeVarargs
    protected final void onProgressUpdate(Progress... values) {
        doOnProgressUpdate(values);
    }

    public void doOnPreExecute() {
    }

    public void doOnPostExecute(Result result) {
    }

    @SuppressWarnings("unchecked")
    public void doOnProgressUpdate(Progress... values) {
    }
}
