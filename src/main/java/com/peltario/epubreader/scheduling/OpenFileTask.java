/*
 * Unpacks an EPUB file into a folder under TextLoader.path and asks BookViewManager to build the
 * Book and its spine, then passes a non-null result to bookOpened. fireOpenFile is called before
 * the background work. Exceptions and OutOfMemoryError are reported on the UI thread as Fail with
 * codes 3 and 4. In those cases the task returns null, so bookOpened is skipped.
 */
package com.peltario.epubreader.scheduling;

import nl.siegmann.epublib.domain.Book;

import android.app.Activity;
import android.util.Log;

import com.sdk.EpubReaderManager;
import com.peltario.epubreader.epub.HtmlLoader;
import com.peltario.epubreader.util.MD5Utils;
import com.peltario.epubreader.util.ZipUtils;
import com.peltario.epubreader.view.BookViewManager;
import com.peltario.epubreader.view.TextLoader;

import java.io.File;

/**
 * 打开文件
 * <p/>
 * 负责初始化Book对象和Spine对象
 */
public class OpenFileTask extends QueueableAsyncTask<Void, BookReadPhase, Book> {

    private String mFilePath;
    /**
     * Set in doOnPreExecute and read in doOnPostExecute to log the task's total cost.
     */
    long start;
    private BookViewManager bookViewManager;

    /**
     * @param filePath the file path
     */
    public OpenFileTask(String filePath) {
        bookViewManager = BookViewManager.getInstance();
        mFilePath = filePath;
    }


    @Override
    public Book doInBackground(Void... params) {
        if (bookViewManager == null)
            return null;
        try {
            HtmlLoader.init();

            if (null != mFilePath && bookViewManager != null) {
                // Hashing the full source path gives each file a stable folder name, so reopening
                // the same path unpacks into the same directory.
                String desPath = TextLoader.path + "/" + MD5Utils.stringToMD5(mFilePath);
                long st = System.currentTimeMillis();
                ZipUtils.unZip(new File(mFilePath), desPath);
                long en = System.currentTimeMillis();
                Log.e("text", "-----------------zip time------------" +(en - st));
                return bookViewManager.initBookAndSpine();

            } else {
                return null;
            }

        } catch (final Exception e) {
            final Activity activity = (Activity) bookViewManager.getContext();
            // Without an Activity context the failure is not reported, and the task simply yields
            // null.
            if (activity == null)
                return null;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bookViewManager.setBookOpenStatus(activity, EpubReaderManager.Status.Fail, 3, "文件读取异常");
                }
            });
        } catch (final OutOfMemoryError e){
            final Activity activity = (Activity) bookViewManager.getContext();
            if (activity == null)
                return null;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bookViewManager.setBookOpenStatus(activity, EpubReaderManager.Status.Fail, 4, "内存溢出");
                }
            });
        }
        return null;
    }

    @Override
    public void doOnPostExecute(Book result) {
        long end = System.currentTimeMillis();
        Log.i("boyad", "--------------OpenFileTask cost : " + (end - start));
        // A null book from any failure path is ignored here, since the failure status was already
        // set.
        if (bookViewManager != null && result != null) {
            bookViewManager.bookOpened(result);
        }
    }

    @Override
    public void doOnPreExecute() {
        start = System.currentTimeMillis();
        BookViewManager.getInstance().fireOpenFile();
    }
}
