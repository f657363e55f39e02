package com.peltario.epubreader.util;

import android.net.Uri;
import android.text.TextUtils;

import app.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 删除文件夹
     */
    private static boolean deleteDirectory(File dir) {
        // Deletes depth first, children before their folder, and stops with false at the first
        // child that cannot be deleted.
        if (dir == null)
            return true;

        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(children[i]);

                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 删除文件夹
     */
    public static boolean deleteDirectory(String dirPath) {
        // Returns true whether or not anything was deleted; an empty path, or a path that does not
        // exist, does nothing.
        if (!TextUtils.isEmpty(dirPath)) {
            File file = new File(dirPath);
            if (file.exists()) {
                deleteDirectory(file);
            }
        }
        return true;
    }


    public static File getFile(String strDirectoryPath, String fileName) {
        File file = null;
        if (!TextUtils.isEmpty(strDirectoryPath) && !TextUtils.isEmpty(fileName)) {
            File directory = new File(strDirectoryPath);
            File[] files = directory.listFiles();
            // A missing or unreadable directory, or a plain file, gives null.
            if (files == null) {
                return null;
            }
            // The search is depth first. A match inside a subfolder listed earlier wins over files
            // later in this folder, and the order follows listFiles.
            for (File file2 : files) {
                if (file2.isDirectory()) {
                    file = getFile(file2.getPath(), fileName);

                    if (file != null) {
                        return file;
                    }

                } else {
                    // This is a suffix match on the absolute path, so "a.txt" also matches
                    // "data.txt".
                    if (file2.getAbsolutePath().endsWith(fileName)) {
                        return file2;
                    }
                }
            }
        }
        return null;
    }

    public static Uri getUri(String coverUrl) {
        // The path is joined as is, with no encoding.
        return Uri.parse("file://" + coverUrl);
    }


    /**
     * @param filePath 文件的父目录
     * @param fileName 文件名
     * @return 读取 目录/文件 的内容
     */
    public static String readFile(String filePath, String fileName) {
        // A missing folder or file gives an empty string, while a read failure leaves null.
        if (!AppUtils.fileExists(filePath)) {
            return "";
        }
        String strContent = null;

        File file = new File(AppUtils.concatThree(filePath, "/", fileName));
        if (!file.exists()) {
            return "";
        }
        FileInputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two 1KB reads stays intact.
            strContent = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
        } catch (Exception e) {

        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return strContent;
    }


    /**
     * @param content  存储的内容
     * @param filePath 存储的路径
     * @param fileName 存储的文件名
     */
    public static void saveStrToFile(String content, String filePath, String fileName) {
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File destFile = new File(AppUtils.concatThree(filePath, "/", fileName));

        // The folder is created even when the content is empty; empty or null content then leaves
        // any existing file untouched.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        FileOutputStream outputStream = null;
        try {
            if (!destFile.exists()) {
                destFile.createNewFile();
            }

            // The file is opened without append, which truncates it, so the new text replaces the
            // old content.
            outputStream = new FileOutputStream(destFile);
            outputStream.write(content.getBytes("UTF-8"));

        } catch (Exception e) {
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
