/*
 * Scan callback that gathers every found book. When the scan finishes, it passes at most five
 * distinct, unflagged books to LocalBookFoundDialogHelper for the given activity.
 */
package com.android.zhuishushenqi.module.localbook;

import androidx.fragment.app.FragmentActivity;

import com.android.zhuishushenqi.module.unreachedbook.LocalBookFoundDialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

class UnreachedBookCollector extends FileNodeCounter.ScanFileCallBackAdapter {
    final FragmentActivity activity;
    final Vector<TxtFileWrapper> collectedBooks;

    UnreachedBookCollector(FragmentActivity activity) {
        super();
        this.collectedBooks = new Vector<>();
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        FragmentActivity fragmentActivity = UnreachedBookCollector.this.activity;
        Vector<TxtFileWrapper> originalList = UnreachedBookCollector.this.collectedBooks;

        ArrayList<TxtFileWrapper> filteredList;

        // An empty result still reaches the dialog helper, as an empty list.
        if (originalList == null || originalList.size() == 0) {
            filteredList = new ArrayList<>();
        } else {
            // Sorts by the elements' natural order, so among duplicates the first in sorted order
            // stays, and the five kept are the first five.
            Collections.sort(originalList);
            Iterator<TxtFileWrapper> iterator = originalList.iterator();
            HashSet codeSet = new HashSet();

            // drop empty, flagged and duplicate entries
            while (iterator.hasNext()) {
                TxtFileWrapper record = iterator.next();
                // Duplicates are judged by hashCode alone; the first record with a given code
                // stays.
                if (record != null && !record.isFlagged() && ! codeSet.contains(record.hashCode())) {
                    codeSet.add(record.hashCode());
                    continue;
                }
                iterator.remove();
            }
            // Copies at most five, e.g. eight survivors leave the first five.
            filteredList = new ArrayList<>(originalList.subList(0, Math.min(originalList.size(), 5)));
        }
        LocalBookFoundDialogHelper.showLocalBookDialog(fragmentActivity, filteredList);
    }

    @Override
    public void onFileFound(Object bookObject) {
        TxtFileWrapper book = (TxtFileWrapper) bookObject;
        // Vector synchronizes each add.
        collectedBooks.add(book);
    }
}
