/*
 * Comparator for TxtFileWrapper lists whose mode picks the key and the direction; LocalBookScanner
 * passes the stored or requested order type.
 */
package com.android.zhuishushenqi.module.localbook;

import java.util.Comparator;

class SortComparator implements Comparator {

    final int sortMode;

    SortComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public int compare(Object left, Object right) {
        // Raw Comparator: elements that are not TxtFileWrapper throw ClassCastException here.
        TxtFileWrapper leftBook = (TxtFileWrapper) left;
        TxtFileWrapper rightBook = (TxtFileWrapper) right;

        switch (sortMode) {
            case 0: // last modified, ascending
                return LocalBookUtil.signum(leftBook.getLastModified() - rightBook.getLastModified());
            case 1: // last modified, descending
                return LocalBookUtil.signum(rightBook.getLastModified() - leftBook.getLastModified());
            case 2: // file size, descending
                return LocalBookUtil.signum(rightBook.getFileSize() - leftBook.getFileSize());
            case 3: // file size, ascending
                return LocalBookUtil.signum(leftBook.getFileSize() - rightBook.getFileSize());
            case 4: // file name, ascending
                return LocalBookUtil.compareByFileName(leftBook, rightBook);
            case 5: // file name, descending
                // Swapping the arguments reverses mode 4's order.
                return LocalBookUtil.compareByFileName(rightBook, leftBook);
            // Unknown modes treat all books as equal; Collections.sort is stable, so the list
            // keeps its current order.
            default:
                return 0;
        }
    }
}
