/*
 * Builds one level of the local file tree on demand. Given a node, it lists the directory at the
 * node's path through the filter, wraps each entry in a FileNode linked back to it, marks entries
 * whose path matches a known book file, and sorts them. Callers pass a child node to expand
 * deeper. A node that already has children is returned unchanged, so each filled level is listed
 * once.
 */
package com.android.zhuishushenqi.module.localbook.localfile;

import android.os.Environment;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FileTreeBuilder {
    public static FileNode buildFileTree(FileNode file, TxtFileFilter filter, List<BookFile> books) {
        FileNode result;
        // Unmounted external storage and a null node both give null, so callers must handle a
        // missing tree.
        if (Environment.MEDIA_UNMOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        if (file == null) {
            return null;
        }
        if (file.getFilePath() == null || file.getFileName() == null) {
            // a node without a path starts the tree at the storage root
            result = new FileNode();
            result.setDir(true);
            result.setFileName("root");
            result.setFilePath(AppConstants.externalRoot);
            result.setFileType(0);
            result.setParent((FileNode) null);
        } else {
            result = file;
        }
        // Listing happens only when the children are null or empty, so an empty folder is listed
        // again on every call.
        if (result.getChildren() == null || result.getChildren().size() == 0) {
            File[] files = new File(result.getFilePath()).listFiles(filter);
            List<FileNode> childs = null;
            // A null result from listFiles (the path is not a readable directory) and an empty
            // result both leave the children null, not an empty list.
            if (files != null && files.length != 0) {
                ArrayList arrayList = new ArrayList(files.length);
                for (File cFile : files) {
                    FileNode tFile = new FileNode();
                    tFile.setDir(cFile.isDirectory());
                    tFile.setFileName(cFile.getName());
                    tFile.setFilePath(cFile.getAbsolutePath());
                    tFile.setSizeText(FileCacheUtils.formatFileSize(cFile.length(), true));
                    tFile.setLastModified(cFile.lastModified());
                    tFile.setFileType(cFile.isDirectory() ? 0 : 1);
                    tFile.setParent(result);
                    // a file already known as a book is marked as being on the shelf
                    BookFile tBook = null;
                    // Each entry scans the book list until the first path match, so the cost grows
                    // as entries times books. The match compares book paths with File.getPath, not
                    // with the absolute path stored in the node.
                    if (!cn.jzvd.Utils.isEmpty(books)) {
                        Iterator<BookFile> it = books.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            BookFile book = it.next();
                            if (book.getFilePath().equals(cFile.getPath())) {
                                tBook = book;
                                break;
                            }
                        }
                    }
                    tFile.setInShelf(tBook != null);
                    arrayList.add(tFile);
                }
                // Uses FileNode.compareTo, which puts files before folders and names in reverse
                // case-insensitive order.
                Collections.sort(arrayList);
                childs = arrayList;
            }
            result.setChildren(childs);
        }
        return result;
    }
}
