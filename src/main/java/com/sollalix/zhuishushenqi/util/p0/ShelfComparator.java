/*
 * Orders BookShelf entries for ShelfBuilder.loadShelf, getting each entry's key from
 * ShelfBuilder.sortKey with the sort mode chosen there.
 */
package com.sollalix.zhuishushenqi.util.p0;

import com.sollalix.zhuishushenqi.model.BookShelf;

import java.util.Comparator;

// Top shelves first, then descending by the sort key
class ShelfComparator implements Comparator {
    final ShelfBuilder owner;
    final int sortMode;

    ShelfComparator(ShelfBuilder shelfBuilder, int sortMode) {
        this.owner = shelfBuilder;
        this.sortMode = sortMode;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        BookShelf o1 = (BookShelf) lhs;
        BookShelf o2 = (BookShelf) rhs;
        if (o1.isTop() && !o2.isTop()) {
            return -1;
        }
        if (o2.isTop() && !o1.isTop()) {
            return 1;
        }
        // Equal keys return 0, so Collections.sort, being stable, keeps the insertion order built
        // by loadShelf for ties.
        if (ShelfBuilder.sortKey(this.owner, o1, this.sortMode) == ShelfBuilder.sortKey(this.owner, o2, this.sortMode)) {
            return 0;
        }
        // The larger key comes first; e.g. keys 500 and 300 return -1 for the 500 entry.
        return ShelfBuilder.sortKey(this.owner, o1, this.sortMode) > ShelfBuilder.sortKey(this.owner, o2, this.sortMode) ? -1 : 1;
    }
}
