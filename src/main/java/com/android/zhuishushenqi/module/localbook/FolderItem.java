package com.android.zhuishushenqi.module.localbook;

import androidx.recyclerview.widget.SortedList;

import java.util.HashSet;
import java.util.Set;

/**
 * SortedList that remembers the hash codes of added items, so that an item equal
 * to one already present is not inserted a second time.
 */
public class FolderItem<T extends TxtFileWrapper> extends SortedList {

    private Set<Integer> addedHashes = new HashSet<>();

    public FolderItem(final Callback<TxtFileWrapper> callback) {
        super(TxtFileWrapper.class, callback);
    }

    @Override
    public int add(final Object item) {
        return add((T) item);
    }

    @Override
    public void clear() {
        addedHashes.clear();
        super.clear();
    }

    /**
     * Adds the given item to the list. If an equal item was added before, the stored item
     * is replaced only when the given one was modified later.
     *
     * @param book The item to be added into the data set.
     * @return The index of the newly added item, or -2 if the item was already present.
     */
    public int add(final T book) {
        // this item is already available
        if (addedHashes.contains(book.hashCode())) {
            final int indexOfOldItem = indexOf(book);
            if (0 <= indexOfOldItem && indexOfOldItem < this.size()) {
                final T oldItem = (T) this.get(indexOfOldItem);
                if (oldItem != null && oldItem.getLastModified() < book.getLastModified()) {
                    updateItemAt(indexOfOldItem, book);
                }
            }
            return -2;
        }
        addedHashes.add(book.hashCode());
        return super.add(book);
    }

    @Override
    public Object removeItemAt(final int index) {
        final T book = (T) super.removeItemAt(index);
        addedHashes.remove(book.hashCode());
        return book;
    }
}
