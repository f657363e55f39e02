/*
 * Orders shelf items with pinned items first. Within the same pin state, items are sorted by the
 * sorter's key for the chosen sort type in descending order, and equal keys compare as 0.
 */
package com.android.zhuishushenqi.module.booksshelf.bookcache;

import java.util.Comparator;

class ShelfItemComparator implements Comparator {

    final ShelfSorter sorter;
    final int sortType;

    ShelfItemComparator(ShelfSorter sorter, int sortType) {
        this.sorter = sorter;
        this.sortType = sortType;
    }

    @Override
    public int compare(Object o1, Object o2) {
        ShelfItem item1 = (ShelfItem) o1;
        ShelfItem item2 = (ShelfItem) o2;
        if (item1.isTop() && !item2.isTop()) {
            return -1;
        }
        // Reached when both items are pinned or both are not; the else case is an unpinned item1
        // against a pinned item2.
        if ((!item2.isTop() || item1.isTop())) {
            if (ShelfSorter.getSortKey(sorter, item1, this.sortType) == ShelfSorter.getSortKey(sorter, item2, this.sortType)) {
                return 0;
            }
            // Keys 5 and 3 give -1, so the item with key 5 comes first.
            return ShelfSorter.getSortKey(sorter, item1, this.sortType) > ShelfSorter.getSortKey(sorter, item2, this.sortType) ? -1 : 1;
        } else {
            return 1;
        }
    }
}
