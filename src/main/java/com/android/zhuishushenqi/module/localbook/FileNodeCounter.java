/*
 * Scans directories for book files across a thread pool and reports each file it finds through a
 * callback. Each instance is a Runnable that owns a queue of directories. run drains that queue,
 * passes subdirectories to submit, which starts a new task if core threads are idle or else queues
 * them locally, and reports plain files. Zip and other archive files are extracted into a folder
 * beside them, and that folder is then scanned too. A scan starts through one of the two static
 * entry points, which reset state and recreate the executor first. Stopping uses a shared flag
 * that each task captures when it is built.
 */
package com.android.zhuishushenqi.module.localbook;

import com.android.base.TaskExecutor;
import com.android.base.ZSThreadFactory;
import com.android.zhuishushenqi.module.localbook.paths.DownloadPaths;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.LogUtil;

import cn.jzvd.Utils;

import app.util.AppUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class FileNodeCounter extends AtomicLong implements Runnable {

    /**
     * May be null, in which case all entries are listed, or may be replaced during run in shelf
     * mode. Child tasks receive whichever filter is current when they are submitted.
     */
    private FileFilter mFileFilter; // 过滤规则

    /**
     * Shared by every task of the current scan; once set, those tasks stop at their next queue check.
     */
    private static volatile AtomicBoolean stopped = new AtomicBoolean(false);
    /**
     * Captured at construction, so tasks from an earlier scan keep watching the flag that
     * initState sets to true, even after initState installs a new one.
     */
    private final AtomicBoolean mStopped = stopped;
    /**
     * Static and reassigned by every constructor, so all tasks share whichever scan executor
     * TaskExecutor currently returns.
     */
    static ThreadPoolExecutor executor;
    /**
     * Static, not per task: the String[] constructors set it, and the File constructor used for
     * subdirectories leaves it unchanged.
     */
    private static boolean shelfScanMode = false;
    private LinkedBlockingQueue<File> mBlockingQueue;
    private ScanFileCallBack<TxtFileWrapper> mScanFileCallBack;
    private static final long serialVersionUID = -8642026916431973932L;

    // 线程池有空闲核心线程时开新任务，否则放入当前队列
    private void submit(File file) {
        if (mStopped.get()) {
            return;
        }

        // getActiveCount includes the calling task. With 4 core threads and 4 active, the
        // directory stays in this task's queue; with 3 active, a new task starts.
        boolean notFull = executor.getActiveCount() < executor.getCorePoolSize();
        if (notFull) {
            executor.execute(new FileNodeCounter(file, mFileFilter, mScanFileCallBack));
        } else {
            mBlockingQueue.add(file);
        }
    }

    FileNodeCounter(File file, FileFilter filter, ScanFileCallBack<TxtFileWrapper> callBack) {
        mScanFileCallBack = callBack;
        mFileFilter = filter;
        executor = TaskExecutor.getScanExecutor();
        mBlockingQueue = new LinkedBlockingQueue<>();
        mBlockingQueue.add(file);
    }

    /**
     * Synchronized so concurrent starts cannot interleave. initState runs before
     * recreateScanExecutor so the old pool is shut down, and old tasks see their flag set, before
     * new work starts.
     */
    private static synchronized ThreadPoolExecutor startScan(
            ScanFileCallBack<TxtFileWrapper> callBack) {
        initState(); // 开始扫描前，重置状态
        TaskExecutor.recreateScanExecutor();
        executor = TaskExecutor.getScanExecutor();
        executor.prestartAllCoreThreads();
        Thread scanControlThread = ZSThreadFactory.scanControl().newThread(new ScanWatchdog(callBack));
        scanControlThread.start();
        return executor;
    }

    /**
     * 启动文件扫描多线程，不扫描压缩包里的文件
     */
    public static void createDirectoryWithoutZipShelfScan(ScanFileCallBack<TxtFileWrapper> callBack) {
        // Fails fast because run calls the callback from pool threads without null checks.
        if (callBack == null) {
            throw new NullPointerException("ScanFileCallBack cannot be null");
        }
        ThreadPoolExecutor defaultExecutor = startScan(callBack);
        String[] shelfPaths = DownloadPaths.downloadPaths;
        int scanMode = BookFileUtils.scanMode;
        // Runs in non-shelf mode with a LocalBookScanFilter given 1024 * 200 = 204800.
        defaultExecutor.execute(new FileNodeCounter(shelfPaths, new LocalBookScanFilter(1024L * 200L), callBack));
    }


    /**
     * 全盘扫描需要解压zip包
     */
    public static void createFullScanWithZipFile(ScanFileCallBack<TxtFileWrapper> callBack) {
        if (callBack == null) {
            throw new NullPointerException("ScanFileCallBack cannot be null");
        }
        ThreadPoolExecutor defaultExecutor = startScan(callBack);
        // Runs in shelf mode with no filter, so listFiles returns every entry until run switches
        // filters for particular directories.
        defaultExecutor.execute(new FileNodeCounter(DownloadPaths.fallbackPaths, callBack));
    }

    /**
     * Called from pool threads, possibly several at once, so implementations must handle
     * concurrent calls.
     */
    public interface ScanFileCallBack<T> {
        /**
         * 文件扫描回调回传的当前进度
         */
        public void onProgress();

        /**
         * 文件扫描结束回调
         */
        public void onFinish();

        /**
         * 文件扫描过程中，回调每次发现的文件
         *
         * @param txtFile 扫描到的文件
         */
        public void onFileFound(T txtFile);
    }

    private FileNodeCounter(String[] fileStrs, ScanFileCallBack<TxtFileWrapper> callBack) {
        mScanFileCallBack = callBack;
        executor = TaskExecutor.getScanExecutor();
        mBlockingQueue = new LinkedBlockingQueue<>();
        shelfScanMode = true;
        if (fileStrs != null && fileStrs.length > 0) {
            String externalRoot = AppConstants.externalRoot + File.separator;
            for (String path : fileStrs) {
                File file = null;
                // Paths not under AppConstants.externalRoot are joined to it with a separator; for
                // example, "Download" becomes externalRoot + "/Download".
                if (path.startsWith(externalRoot) || path.startsWith(AppConstants.externalRoot)) {
                    file = new File(path);
                } else {
                    path = AppUtils.concatTwo(externalRoot, path);
                    file = new File(path);
                }
                mBlockingQueue.add(file);
            }
        }
    }

    private FileNodeCounter(String[] fileStrs, FileFilter fileFilter, ScanFileCallBack<TxtFileWrapper> callBack) {
        mScanFileCallBack = callBack;
        mFileFilter = fileFilter;
        shelfScanMode = false;
        executor = TaskExecutor.getScanExecutor();
        mBlockingQueue = new LinkedBlockingQueue<>();
        if (fileStrs != null && fileStrs.length > 0) {
            String externalRoot = AppConstants.externalRoot + File.separator;
            for (String path : fileStrs) {
                File file = null;
                if (path.startsWith(externalRoot) || path.startsWith(AppConstants.externalRoot)) {
                    file = new File(path);
                } else {
                    path = AppUtils.concatTwo(externalRoot, path);
                    file = new File(path);
                }
                mBlockingQueue.add(file);
            }
        }
    }


    /**
     * The order matters: the old flag is set true so every task holding it stops, and only then is
     * a fresh false flag installed for the next scan's tasks. shutdownNow also interrupts running
     * workers and drops queued tasks.
     */
    public static void initState() {
        if (executor != null && !executor.isShutdown() && !executor.isTerminated()) {
            executor.shutdownNow();
        }
        stopped.set(true);
        stopped = new AtomicBoolean(false);
    }

    /**
     * Sets only the current flag; the executor keeps running, and tasks exit at their next loop
     * check or submit call.
     */
    public static void stopAll() {
        stopped.getAndSet(true);
    }

    @Override
    public void run() {
        try {
            // submit may add to this same queue during the loop, which keeps the task running
            // through deeper directories.
            while (!mBlockingQueue.isEmpty() && !mStopped.get()) {
                File entry = mBlockingQueue.poll();
                // 每次循环扫描时，显示进度
                mScanFileCallBack.onProgress();

                if (entry == null || !entry.exists())//文件不存在，返回跳过本次循环
                {
                    continue;
                }
                // sdcard 切换过滤规则
                if (shelfScanMode) {
                    // The replaced filter stays in force for the rest of this task's queue and for
                    // the children it submits afterwards.
                    if (BookFileUtils.isQqDownloadDir(entry)) {
                        mFileFilter = new LocalBookBasicFilter();
                    } else if (entry.getPath().equals(AppConstants.externalRoot)) {
                        mFileFilter = new LocalBookSizeFilter();
                    }
                }
                File[] listNodes = entry.listFiles(mFileFilter);
                // listFiles returns null for a non-directory or on an I/O error; both cases are
                // skipped like an empty folder.
                if (listNodes == null || listNodes.length == 0) {
                    continue;
                }
                for (File node : listNodes) {

                    // 每次循环扫描时，显示进度
                    mScanFileCallBack.onProgress();
                    if (node.isDirectory()) // 判断是否是一个文件夹
                    {
                        submit(node);
                    } else // 如果是一个文件的话，则检测是否是经过过滤规则的文件
                    {

                        if (BookFileUtils.isZipFile(node)) {
                            String path = node.getAbsolutePath();// 文件完整路径
                            // Drops the last four characters, so "/sd/book.zip" extracts into
                            // "/sd/book"; an existing folder with that name is reused.
                            String rootPath = path.substring(0, path.length() - 4);
                            //根据zip文件创建文件夹，返回oldFile文件夹的引用
                            File oldFile = new File(rootPath);
                            LogUtil.debug("FileNodeCounter", node.getPath()); // 输出
                            if (oldFile.exists() || oldFile.mkdir()) {
                                try {
                                    ZipFile zipFile = new ZipFile(node);
                                    //此处用中文GBK
                                    zipFile.setFileNameCharset("gbk");
                                    // An entry whose path leads out of rootPath skips the whole archive.
                                    for (Object header : zipFile.getFileHeaders()) {
                                        String name = ((FileHeader) header).getFileName();
                                        if (!new File(rootPath, name).getCanonicalPath()
                                                .startsWith(oldFile.getCanonicalPath() + File.separator)) {
                                            throw new ZipException("entry outside " + rootPath + ": " + name);
                                        }
                                    }
                                    zipFile.extractAll(rootPath);
                                    // The extracted folder is scanned like any other directory, so
                                    // archives nested inside it are extracted too.
                                    submit(oldFile);
                                } catch (ZipException | IOException e) {
                                    // A failed or rejected archive is skipped, and its folder, if
                                    // just created, is left in place.
                                    e.printStackTrace();
                                }
                            }
                        } else if (BookFileUtils.isOtherBookFormat(node)) {
                            try {
                                String path = node.getAbsolutePath();// 文件完整路径
                                String rootPath = path.substring(0, path.length() - 4);
                                //根据文件创建文件夹，返回oldFile文件夹的引用
                                File oldFile = new File(rootPath);
                                LogUtil.debug("FileNodeCounter", node.getPath()); // 输出
                                if (oldFile.exists() || oldFile.mkdir()) {
                                    // Utils.extractRar receives the same folder, four characters
                                    // shorter than the file path. Any exception here is swallowed
                                    // and the file is skipped.
                                    Utils.extractRar(node, rootPath);
                                    submit(oldFile);
                                }
                            } catch (Exception e) {

                            }

                        } else {
                            // Checked again so that no file is reported after a stop request that
                            // arrived during listing.
                            if (!mStopped.get()) {
                                mScanFileCallBack.onFileFound(new TxtFileWrapper(node,
                                        BookFileUtils.hasDuplicate(node)));
                                LogUtil.debug("FileNodeCounter", node.getPath()); // 输出node的路径
                            }
                        }
                    }
                }
            }
            executor.remove(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the current static flag, which is false again right after initState.
     */
    public static boolean isStop() {
        return stopped.get();
    }

    /**
     * 请求垃圾回收以清理内存
     */
    public static void loadClass2Cache() {
        // Only calls System.gc(), a request the runtime may ignore.
        System.gc();
    }

    /**
     * 默认忽略进度回调的适配类
     */
    public static abstract class ScanFileCallBackAdapter<T> implements ScanFileCallBack<T> {

        @Override
        public void onProgress() {

        }
    }
}
