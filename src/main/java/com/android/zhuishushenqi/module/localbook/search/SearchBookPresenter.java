/*
 * Finds scanned TXT files whose names contain the query and reports them to the attached view. It
 * locks the shared LocalBookScanner while filtering by the scanner's minFileSize and collecting
 * the matches into a new list. The view is then called outside the lock, on the caller's thread.
 */
package com.android.zhuishushenqi.module.localbook.search;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.module.localbook.LocalBookScanner;
import com.android.zhuishushenqi.module.localbook.TxtFileWrapper;

import java.util.ArrayList;
import java.util.List;

public class SearchBookPresenter extends BasePresenter<LocalSearchView> implements IPresenter {
    public void search(String query) {
        LocalBookScanner scanner = LocalBookScanner.getInstance();
        ArrayList<TxtFileWrapper> matchedBooks;
        // Holding the scanner's monitor keeps the read consistent with any other code that
        // synchronizes on the same instance.
        synchronized (scanner) {
            matchedBooks = new ArrayList<>();
            List<TxtFileWrapper> allBooks = scanner.filterBooksBySize(scanner.minFileSize);
            for (TxtFileWrapper wrapper : allBooks) {
                // Matching uses String.contains, so it is a case-sensitive substring test; an
                // empty query would match every file.
                if (wrapper.getBookFile().getName().contains(query)) {
                    matchedBooks.add(wrapper);
                }
            }
        }
        view.showSearchResult(matchedBooks, matchedBooks.size(), query);
    }
}
