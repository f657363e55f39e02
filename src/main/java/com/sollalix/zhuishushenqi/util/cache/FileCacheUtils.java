/*
 * Stores and retrieves the app's cached data on device storage: Java-serialized index maps, Toc,
 * Chapter and CartoonImages objects, text, log lines and JPEG bitmaps, along with deletion,
 * listing, size formatting and APK install. Cache locations resolve through getCacheFolder, which
 * picks a root by whether write-external-storage permission is granted, moves paths from the other
 * root onto it and creates the directory. Index loaders read two serialized HashMap<Integer,
 * String> files with the same key from a pair of directories and merge them in loadMergedIndex.
 * Chapter-level methods share one path scheme, appRoot plus CHAPTER_DIR_ROOT, cacheType and
 * groupA, with groupB as the file name, so writers and readers must build it the same way.
 * Failures are mostly logged and swallowed, then reported as null, false or an empty result.
 */
package com.sollalix.zhuishushenqi.util.cache;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.Chapter;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.cartoondownload.storage.CartoonPathConfig;
import com.sollalix.zhuishushenqi.reader.page.layout.base.TextHelper;
import com.mineno.encrypt.sdk.GcmCipherHelper;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class FileCacheUtils {

    /**
     * Upper bound for chapter file names in readChapterObject and saveChapter; longer names are
     * cut to one less than this, so a 300-character groupB becomes 255 characters, while a
     * 256-character name is kept as is.
     */
    public static final int MAX_FILE_NAME_LENGTH = 256;

    // ========== Directory constants ==========
    private static final String EPUB_KEY_DIR = "/MineNoShenQiShiYuan/Chapteys/Epub";
    /**
     * Base of every per-book chapter directory; it is appended under AppConstants.appRoot, then
     * cacheType and groupA, by each chapter method below.
     */
    private static final String CHAPTER_DIR_ROOT = "/MineNoShenQiShiYuan/Chapter";
    private static final String LOG_DIR = "/MineNoShenQiShiYuan/Log";

    public static boolean isValidString(String path) {
        return AppUtils.fileExists(path);
    }

    // ========== Index loading ==========

    public static HashMap<Integer, String> loadEpubIndex(String key) {
        // Any exception thrown while merging is turned into a null result here and in
        // loadDefaultIndex, so callers cannot tell a missing index from a failed one.
        try {
            return loadMergedIndex(AppConstants.epubCryptoDir, EPUB_KEY_DIR, key);
        } catch (Exception e) {
            return null;
        }
    }

    public static HashMap<Integer, String> loadDefaultIndex(String key) {
        try {
            return loadMergedIndex(AppConstants.chapterCryptoDir, AppConstants.chapteysDir, key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike the two loaders above, this one and the loaders after it catch nothing, so an
     * exception raised during the merge reaches the caller.
     */
    public static HashMap<Integer, String> loadKeyedIndex(String key) {
        return loadMergedIndex(AppConstants.monthChapterCryptoDir, AppConstants.chapteysAdvertBuyDir, key);
    }

    public static HashMap<Integer, String> loadAltIndex(String key) {
        return loadMergedIndex(AppConstants.monthChapteysDir, AppConstants.monthChapteysEpubDir, key);
    }

    /** Reads a single cached index map without merging. */
    public static HashMap<Integer, String> loadPlainIndex(String key) {
        // Only freeKeyDir is read; the map comes back exactly as stored, with no encryptPayload
        // step and no second directory.
        return readSerialized(AppConstants.freeKeyDir, key);
    }

    public static HashMap<Integer, String> loadTxtIndex(String key) {
        return loadMergedIndex(AppConstants.monthEpubCryptoDir, AppConstants.monthChapteysEpubDir, key);
    }

    public static HashMap<Integer, String> loadUmdIndex(String key) {
        return loadMergedIndex(AppConstants.chapteysTxtOrderKeyDir, AppConstants.txtOrderKeyDir, key);
    }

    public static HashMap<Integer, String> loadPdfIndex(String key) {
        return loadMergedIndex(AppConstants.monthTxtOrderKeyDir, AppConstants.monthChapteysTxtOrderKeyDir, key);
    }

    public static HashMap<Integer, String> loadMobiIndex(String key) {
        return loadMergedIndex(AppConstants.monthNewUserOrderDir, AppConstants.monthChapteysNewUserOrderDir, key);
    }

    public static HashMap<Integer, String> loadUpdIndex(String key) {
        return loadMergedIndex(AppConstants.newUserOrderDir, AppConstants.chapteysNewUserDir, key);
    }

    public static HashMap<Integer, String> loadOtherIndex(String key) {
        return loadMergedIndex(AppConstants.videoAdBuyDir, AppConstants.chapteysVideoAdBuyDir, key);
    }

    // ========== Simple serialized object read/write ==========

    /** 将object序列化存储至cacheDir指定的文件夹下名为key的文件 **/
    public static <T> void writeSerialized(T object, String cacheDir, String key) {
        ObjectOutputStream output = null;
        try {
            // The folder comes from getCacheFolder, so cacheDir may be relative or start with
            // either storage root; the file is created when missing and its contents are replaced
            // by the new object.
            File file = new File(getCacheFolder(cacheDir), key);
            if (!file.exists()) {
                file.createNewFile();
            }
            output = new ObjectOutputStream(new FileOutputStream(file));
            // The object must be Serializable at runtime; otherwise writeObject throws
            // NotSerializableException, an IOException, which is logged here so the caller gets no
            // signal.
            output.writeObject(object);
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 从cacheDir指定的文件夹下读取key并返回 **/
    public static <T> T readSerialized(String cacheDir, String key) {
        T result = null;
        ObjectInputStream input = null;
        try {
            // A missing file gives null straight away, and any failure while reading, including a
            // corrupt stream or an unknown class, is logged and also gives null.
            File file = new File(getCacheFolder(cacheDir), key);
            if (!file.exists()) {
                return null;
            }
            input = new ObjectInputStream(new FileInputStream(file));
            // The cast is unchecked, so a stored object of another type only fails later, where
            // the caller assigns or uses it.
            result = (T) input.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    // ========== Internal object read/write ==========

    public static boolean writeInternalObject(Serializable object, String fileName) {
        FileOutputStream fileOut = null;
        ObjectOutputStream out = null;
        try {
            // The file lives in the app's private internal storage; MODE_PRIVATE replaces any
            // existing file with the same name, and true is returned only once the object has been
            // written and flushed.
            fileOut = AppInfoHolder.getInstance().getContext().openFileOutput(fileName,
                    Context.MODE_PRIVATE);
            out = new ObjectOutputStream(fileOut);
            out.writeObject(object);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The object stream is closed before the file stream it wraps.
            closeSilently(out);
            closeSilently(fileOut);
        }
        return false;
    }

    public static Serializable readInternalObject(String fileName) {
        // Returns null without opening anything when there is no context or the private file does
        // not exist.
        Context context = AppInfoHolder.getInstance().getContext();
        if (context == null || context.getFileStreamPath(fileName) == null
                || !context.getFileStreamPath(fileName).exists()) {
            return null;
        }
        Serializable result = null;
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try {
            fileIn = context.openFileInput(fileName);
            in = new ObjectInputStream(fileIn);
            result = (Serializable) in.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
            // An InvalidClassException means the stored bytes no longer match the class on the
            // classpath, so the file is deleted and the next read returns null early instead of
            // failing again.
            if (e instanceof InvalidClassException) {
                File cfgFile = context.getFileStreamPath(fileName);
                cfgFile.delete();
            }
        } finally {
            closeSilently(in);
            closeSilently(fileIn);
        }

        return result;
    }

    /** Merges two cached index maps; entries found only in the secondary map pass through the encrypt SDK. */
    private static HashMap<Integer, String> loadMergedIndex(String primaryCacheDir, String secondaryCacheDir, String key) {
        // Primary and secondary are files with the same key in two directories; each read yields
        // null when the file is missing or unreadable.
        HashMap<Integer, String> primary = (HashMap<Integer, String>) readSerialized(primaryCacheDir, key);
        HashMap<Integer, String> merged = new HashMap<Integer, String>();
        HashMap<Integer, String> secondary = (HashMap<Integer, String>) readSerialized(secondaryCacheDir, key);

        // With no usable primary, every value of the secondary map is replaced in place by its
        // encryptPayload result and that same map is returned; replacing values of existing keys
        // is not a structural change, so iterating entrySet while calling put does not throw. Null
        // is returned only when both maps are missing or the primary is empty and the secondary is
        // missing.
        if (primary == null || primary.size() == 0) {
            if (secondary != null) {
                for (Map.Entry<Integer, String> entry : secondary.entrySet()) {
                    String value = entry.getValue();
                    String encrypted = GcmCipherHelper.encryptPayload(value);
                    secondary.put(entry.getKey(), encrypted);
                }
                return secondary;
            }
            return null;
        }

        // When only the primary exists, it is returned as read, with no value passed through
        // encryptPayload.
        if (secondary == null) {
            return primary;
        }

        for (Map.Entry<Integer, String> entry : primary.entrySet()) {
            merged.put(entry.getKey(), entry.getValue());
        }

        // Primary entries win on duplicate keys, and only keys absent from the primary are added,
        // in encrypted form; for example primary {1:"a"} and secondary {1:"b", 2:"c"} give {1:"a",
        // 2:encryptPayload("c")}.
        for (Map.Entry<Integer, String> entry : secondary.entrySet()) {
            Integer index = entry.getKey();
            if (!merged.containsKey(index)) {
                merged.put(index, GcmCipherHelper.encryptPayload(entry.getValue()));
            }
        }

        return merged;
    }

    // ========== Chapter file checks ==========

    public static boolean isChapterCached(String cacheType, String groupA, String groupB) {
        try {
            Chapter chapter = (Chapter) readChapterObject(cacheType, groupA, groupB);
            // True only when the stored object is a Chapter whose content is not blank; a missing
            // file gives null, and a stored object of another type throws ClassCastException,
            // which the empty catch turns into false.
            return chapter != null && !TextHelper.isBlank(chapter.getContent());
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean saveToc(String cacheType, String groupA, String groupB, Toc data) {
        // Nothing is written and false is returned when external storage is not mounted.
        if (!isStorageMounted()) return false;

        String separator = File.separator;
        // This chapter path scheme is repeated in removeChapterFile, listChapterFiles,
        // readChapterObject, saveChapter and saveCartoonImages, so changing it in one place would
        // hide files written by the others.
        String chapterPath = AppUtils.appendFourStrings(AppUtils.newBuilder(CHAPTER_DIR_ROOT),
                separator, cacheType, separator, groupA);
        File directory = new File(AppConstants.appRoot, chapterPath);
        ObjectOutputStream output = null;
        FileOutputStream fileOut = null;
        try {
            // A missing directory is created with all its parents before the Toc is written to the
            // file named groupB, replacing any earlier contents.
            if (!directory.exists()) {
                directory.delete();
                directory.mkdirs();
            }
            File dataFile = new File(directory, groupB);
            fileOut = new FileOutputStream(dataFile);
            output = new ObjectOutputStream(fileOut);
            output.writeObject(data);
            // Streams are closed on success before returning true; the finally block closes them
            // again, which has no further effect.
            output.close();
            fileOut.close();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean removeChapterFile(String cacheType, String groupA, String chapterIndex) {
        // A null chapter index gives false; a missing directory is created before the lookup.
        if (chapterIndex == null) return false;
        String separator = File.separator;
        String chapterPath = AppUtils.appendFourStrings(AppUtils.newBuilder(CHAPTER_DIR_ROOT),
                separator, cacheType, separator, groupA);
        File directory = new File(AppConstants.appRoot, chapterPath);
        try {
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File chapterDir = new File(directory, chapterIndex);
            // Only a regular file is removed: it is first renamed by appending the current
            // milliseconds to its path, for example "…/12" to "…/121234", and the renamed file is
            // then deleted.
            if (chapterDir.isFile() && chapterDir.exists()) {
                File tmpDir = new File(chapterDir.getAbsolutePath() + System.currentTimeMillis());
                chapterDir.renameTo(tmpDir);
                tmpDir.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // True is returned even when no file existed or the delete did not succeed; false comes
        // only from a null index or an exception.
        return true;
    }

    public static void clearCacheDirs() {
        // Each directory is cleared in its own try block, so a failure on the first still lets the
        // second be cleared.
        try {
            deleteRecursively(new File(AppConstants.chapterCryptoDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deleteRecursively(new File(AppConstants.monthChapterCryptoDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteRecursively(File root) {
        // Removes everything below root but leaves root itself; listFiles returns null for a plain
        // file or a missing path, which ends the recursion.
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                    try {
                        child.delete();
                    } catch (Exception e) {
                    }
                } else {
                    // For a plain file the recursive call lists nothing, so this branch in effect
                    // just deletes the file, and delete errors are ignored.
                    if (child.exists()) {
                        deleteRecursively(child);
                        try {
                            child.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    // ========== File deletion ==========

    public static boolean deleteFile(String filePath) {
        boolean deleted = false;
        File target = new File(filePath);
        try {
            // Only existing regular files are removed; directories and missing paths return false,
            // and the result is whether the renamed file was deleted.
            if (target.isFile() && target.exists()) {
                File tmpFile = new File(target.getAbsolutePath() + System.currentTimeMillis());
                target.renameTo(tmpFile);
                deleted = tmpFile.delete();
            }
        } catch (Exception e) {
        }
        return deleted;

    }

    public static boolean deleteDirectory(String directoryPath) {
        String separator = File.separator;
        // A trailing separator is added before the path goes through getCacheFolder, which maps it
        // onto the current storage root and creates the folder when it does not exist.
        if (!directoryPath.endsWith(separator)) {
            directoryPath = AppUtils.concatTwo(directoryPath, separator);
        }
        File directory = getCacheFolder(directoryPath);
        if (directory.exists() && directory.isDirectory()) {
            // The whole folder is first renamed by appending the current milliseconds to its path,
            // for example "/root/books" to "/root/books1234", and the contents are then deleted
            // from the renamed folder.
            File tmpFolder = new File(directory.getAbsolutePath() + System.currentTimeMillis());
            directory.renameTo(tmpFolder);

            File[] files = tmpFolder.listFiles();
            if (files == null) {
                return false;
            }
            boolean success = true;
            // Children are removed one at a time; files go through deleteFile and subfolders
            // through this method again, and the first failure stops the loop.
            for (File file : files) {
                if (file.isFile()) {
                    success = deleteFile(file.getAbsolutePath());
                    if (!success)
                        break;
                } else {
                    success = deleteDirectory(file.getAbsolutePath());
                    if (!success)
                        break;
                }
            }

            // After a failure the renamed folder and whatever remains in it are left on disk and
            // false is returned.
            if (!success) {
                return false;
            }

            // The renamed folder is deleted last, once it is empty; its result becomes the return
            // value.
            return tmpFolder.delete();

        } else {
            return false;
        }

    }

    public static void deleteFileIn(String directoryPath, String fileName) {
        try {
            // Nothing is done when external storage is not mounted; otherwise the file is looked
            // up in the folder that getCacheFolder resolves, and any exception is logged.
            if (!isStorageMounted()) {
                return;
            }
            File dir = new File(getCacheFolder(directoryPath), fileName);
            if (dir.exists()) {
                dir.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ========== Bitmap ==========

    public static void saveBitmapAsJpeg(String relativePath, Bitmap bitmap) throws IOException {
        if (relativePath == null) {
            return;
        }
        BufferedOutputStream outStream = null;
        try {
            // relativePath is used directly as a file path, not resolved through getCacheFolder,
            // so the caller must pass a full path whose directory already exists.
            File imageFile = new File(relativePath);
            outStream = new BufferedOutputStream(new FileOutputStream(imageFile));
            // Written as JPEG at quality 80; IOExceptions are caught and logged here, so none
            // reaches the caller despite the throws clause.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
            outStream.flush();
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return;
    }

    // ========== Cache path & directory ==========

    public static File getCacheFolder(String relativePath) {
        // Returns null when external storage is not mounted; otherwise the path is rewritten onto
        // the root chosen by the permission check and the directory is created.
        if (!isStorageMounted()) {
            return null;
        }

        boolean hasPermission = hasStoragePermission();
        String root = getCacheRoot(hasPermission);
        String fallbackRoot = getCacheRoot(!hasPermission);
        // A path under the other root keeps its tail but moves to the current root; for example,
        // with root "/R" and other root "/F", "/F/cache/x" becomes "/R/cache/x" and "/F" alone
        // becomes "/R".
        if (relativePath.startsWith(fallbackRoot)) {
            StringBuilder builder = AppUtils.newBuilder(root);
            if (relativePath.length() > fallbackRoot.length()) {
                builder.append(relativePath.substring(fallbackRoot.length()));
            }
            relativePath = builder.toString();
        } else if (!relativePath.startsWith(root)) {
            relativePath = AppUtils.concatTwo(root, relativePath);
        }

        File dir = new File(relativePath);
        // The directory is created with its parents when missing, so callers get a folder that
        // usually exists; mkdirs failure is not checked.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getCacheDir() {
        // Same root choice as getCacheFolder, so paths built from this value are left unchanged by
        // getCacheFolder.
        boolean hasPermission = hasStoragePermission();
        return getCacheRoot(hasPermission);
    }

    public static String getCacheRoot(boolean external) {
        // Without external storage access, the app-specific Downloads folder under external files
        // is used; when it is unavailable or the lookup throws, the internal files directory is
        // used instead.
        if (!external) {
            File externalDir = null;
            try {
                externalDir = AppInfoHolder.getInstance().getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (externalDir == null) {
                externalDir = AppInfoHolder.getInstance().getContext().getFilesDir();
                return externalDir.getAbsolutePath();
            }
            return externalDir.getAbsolutePath();
        }

        // With permission, the shared external root from AppConstants is used.
        return AppConstants.externalRoot;
    }

    // ========== Chapter list ==========

    public static ArrayList<String> listCartoonFiles(String name) {
        // Lists names directly inside appRoot plus the cartoon directory and name; a missing
        // folder gives an empty list rather than null.
        String path = AppUtils
                .appendTwoStrings(new StringBuilder().append(AppConstants.appRoot),
                        CartoonPathConfig.cartoonDirectory, name);
        return listFileNames(new File(path));
    }

    /**
     * Lists the file names under one book's chapter directory, using the same path scheme as
     * saveChapter, so the result is an empty list when nothing has been cached.
     */
    public static ArrayList<String> listChapterFiles(String cacheType, String groupA) {
        String separator = File.separator;
        String chapterPath = AppUtils.appendFourStrings(AppUtils.newBuilder(CHAPTER_DIR_ROOT),
                separator, cacheType, separator, groupA);
        File dir = new File(AppConstants.appRoot, chapterPath);
        return listFileNames(dir);
    }

    // ========== Storage / Log ==========

    public static boolean isStorageMounted() {
        // Only MEDIA_MOUNTED counts, so read-only or removed storage makes the write and read
        // methods that check this return early.
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static long getAvailableSpace() {
        // Result is -1 when storage is not mounted and 0 when StatFs fails; otherwise it is the
        // free space in kilobytes.
        long available = -1L;
        if (isStorageMounted()) {
            available = 0L;
            try {
                File root = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(root.getPath());
                long blockSize = stat.getBlockSize();
                // The block size is a long, so the product does not overflow int; for example
                // 4096-byte blocks with 1000 available give 4096 × 1000 / 1024 = 4000.
                available = blockSize * stat.getAvailableBlocks() / 1024L;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return available;
    }

    public static boolean appendLogFile(String fileName, String content) {
        if (!isStorageMounted()) {
            return false;
        }
        // Logs go under appRoot plus LOG_DIR, and the directory is created when missing.
        File directory = new File(AppConstants.appRoot, LOG_DIR);
        try {
            if (!directory.exists()) {
                directory.delete();
                directory.mkdirs();
            }
            File logFile = new File(directory, fileName);
            // The writer opens in append mode, so each call adds content to the end of the file
            // with no separator between calls.
            FileWriter writer = new FileWriter(logFile, true);
            writer.flush();
            writer.write(content);
            writer.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Writes content as UTF-8 to dirPath/fileName; empty content writes nothing. */
    public static void saveStringToFile(String content, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(AppUtils.concatThree(dirPath, "/", fileName));
        // The directory is created before the empty check, so empty or null content still leaves
        // the directory in place but writes no file.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        FileOutputStream outStream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            outStream = new FileOutputStream(file);
            // The file is replaced as a whole with the UTF-8 bytes of content; failures are
            // swallowed without a log.
            outStream.write(content.getBytes("UTF-8"));
        } catch (Exception e) {
            // write failures are ignored
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void writeTextToFile(String filePath, String fileName, String content) {
        FileWriter writer = null;
        BufferedWriter bufferWriter = null;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File rawFile = new File(filePath, fileName);
            if (!rawFile.exists()) {
                rawFile.createNewFile();
            }
            // FileWriter without an append flag replaces the file's contents and encodes with the
            // platform default charset, unlike saveStringToFile, which writes UTF-8.
            writer = new FileWriter(filePath + "/" + fileName);
            bufferWriter = new BufferedWriter(writer);
            bufferWriter.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The buffered writer is closed first so its buffer is flushed into the underlying
            // writer before that writer is closed.
            if (bufferWriter != null) {
                try {
                    bufferWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns an empty string when the file does not exist or cannot be read.
     */
    public static String readTextFile(String filePath) {
        StringBuffer content = new StringBuffer();
        File file = new File(filePath);
        try {
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fis, "UTF-8");
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line;
                // readLine drops line endings and nothing is put back, so a file holding "a\nb" is
                // returned as "ab".
                while ((line = reader.readLine()) != null) {
                    content.append(line);
                }
                fis.close();
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    /**
     * Closes any Closeable and logs rather than throws a close failure; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same behaviour as closeQuietly, kept private for the internal object read and write methods.
     */
    private static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ========== Permission / File list / Format ==========

    public static boolean hasStoragePermission() {
        // From Android 6.0 the write-external-storage permission is granted at runtime, so it is
        // checked on each call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(AppInfoHolder.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return permission == PackageManager.PERMISSION_GRANTED;
        }
        // Earlier versions grant permissions at install time, so access is assumed.
        return true;
    }

    public static ArrayList<String> listFileNames(File directory) {
        ArrayList<String> names = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                names.add(file.getName());
            }
        }
        return names;
    }

    public static List<BookFile> listBookFiles() {
        ArrayList<BookFile> result = new ArrayList<>();
        File wifiDir = getCacheFolder(AppConstants.wifiDir);
        // Lists every entry in the resolved wifiDir folder, folders included, as a BookFile with
        // its name and a decimal size string.
        File[] files = wifiDir.listFiles();
        if (files != null) {
            for (File file : files) {
                BookFile bookFile = new BookFile();
                // Sizes use decimal units, so a 1500-byte file is shown as "1.5 kB".
                bookFile.setSize(formatFileSize(file.length(), true));
                bookFile.setName(file.getName());
                result.add(bookFile);
            }
        }
        return result;
    }

    public static String formatFileSize(long bytes, boolean isInBytes) {
        // true selects decimal steps of 1000 with prefixes k, M, G, T, P, E; false selects binary
        // steps of 1024 with Ki, Mi and so on.
        int unit = isInBytes ? 1000 : 1024;
        if (bytes < unit)
            return bytes + " B";
        // The exponent is the whole number of unit steps in bytes; for 2048 bytes in binary mode,
        // log(2048) / log(1024) is about 1.1, giving 1 and so the prefix "Ki", and 2048 / 1024
        // prints "2.0 KiB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // Values below one unit return early as plain bytes, so exp is at least 1 here and
        // charAt(exp - 1) starts at the first prefix.
        String pre = (isInBytes ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (isInBytes ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public static Serializable readChapterObject(String cacheType, String groupA, String groupB) {
        // A null file name or unmounted storage returns null before any path is built.
        if (groupB == null || !isStorageMounted()) {
            return null;
        }
        // The name is shortened with the same rule as saveChapter so the reader opens the same
        // file the writer created.
        if (groupB.length() > MAX_FILE_NAME_LENGTH) {
            groupB = groupB.substring(0, MAX_FILE_NAME_LENGTH - 1);
        }
        String separator = File.separator;
        String chapterPath = AppUtils.appendFourStrings(AppUtils.newBuilder(CHAPTER_DIR_ROOT),
                separator, cacheType, separator, groupA);
        File directory = new File(AppConstants.appRoot, chapterPath);
        FileInputStream fis = null;
        ObjectInputStream in = null;
        try {
            if (!directory.exists()) {
                return null;
            }
            File dataFile = new File(directory, groupB);
            if (!dataFile.exists()) {
                return null;
            }
            fis = new FileInputStream(dataFile);
            in = new ObjectInputStream(fis);
            try {
                // Errors thrown while reading the object are returned as null; exceptions are
                // logged by the outer catch and also end in null, with the streams closed in
                // finally.
                return (Serializable) in.readObject();
            } catch (Error err) {
                // errors while deserializing are treated as a missing chapter
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return null;
    }

    public static boolean saveChapter(String cacheType, String groupA, String groupB,
                                      Chapter data) {
        if (groupB == null)
            return false;

        // Names longer than MAX_FILE_NAME_LENGTH are cut to 255 characters, matching
        // readChapterObject.
        if (groupB.length() > MAX_FILE_NAME_LENGTH) {
            groupB = groupB.substring(0, MAX_FILE_NAME_LENGTH - 1);
        }

        String separator = File.separator;
        String chapterPath = AppUtils.appendFourStrings(AppUtils.newBuilder(CHAPTER_DIR_ROOT),
                separator, cacheType, separator, groupA);
        File directory = new File(AppConstants.appRoot, chapterPath);
        ObjectOutputStream output = null;
        FileOutputStream fos = null;
        try {
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File dataFile = new File(directory, groupB);
            fos = new FileOutputStream(dataFile);
            output = new ObjectOutputStream(fos);
            output.writeObject(data);
            // True is returned right after writeObject; the streams are closed in the finally
            // block that follows.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean saveCartoonImages(String cacheType, String groupA, String groupB,
                                            CartoonImages data) {
        // A null file name returns false; unlike saveChapter, groupB is used at full length here.
        if (groupB == null) {
            return false;
        }

        String separator = File.separator;
        String chapterPath = AppUtils.appendFourStrings(AppUtils.newBuilder(CHAPTER_DIR_ROOT),
                separator, cacheType, separator, groupA);
        File directory = new File(AppConstants.appRoot, chapterPath);

        ObjectOutputStream output = null;
        FileOutputStream fos = null;
        try {
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File dataFile = new File(directory, groupB);
            fos = new FileOutputStream(dataFile);
            output = new ObjectOutputStream(fos);
            output.writeObject(data);
            output.close();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e2) {
            }
        }
        return false;
    }

    // ========== APK installation ==========

    public static boolean installApk(Context context, File apkFile) {
        if (context == null) {
            return false;
        }
        if (!apkFile.exists()) {
            return false;
        }
        // From Android 7.0 the APK is shared through a FileProvider content URI with this
        // authority, and the read grant lets the installer open it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.sollalix.zhuishushenqi.fileprovider", apkFile);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(install);
        } else {
            // Earlier versions pass a file URI straight to the installer; NEW_TASK is set on both
            // paths because the context need not be an Activity.
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
        }

        return false;
    }

}
