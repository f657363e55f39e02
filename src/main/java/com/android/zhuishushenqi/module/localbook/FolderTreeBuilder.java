/*
 * Supplies the ordering and identity rules for the SortedList of book rows. Both the identity
 * check and the content check use TxtFileWrapper.equals. Order comes from a SortComparator built
 * from the current sort type, which starts from the stored preference with 1 as the default.
 */
package com.android.zhuishushenqi.module.localbook;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;

public class FolderTreeBuilder extends SortedListAdapterCallback {

    private int sortType = SessionPrefs.getInstance().getInt("KEY_CONDITION_ORDER_TYPE", 1);

    public FolderTreeBuilder(final RecyclerView.Adapter adapter) {
        super(adapter);
    }

    /**
     * Only later comparisons use the new type; items already placed in a SortedList are not
     * reordered by this call.
     */
    public void setSortType(final int sortType) {
        this.sortType = sortType;
    }

    @Override
    public boolean areContentsTheSame(final Object oldItem, final Object newItem) {
        return ((TxtFileWrapper) oldItem).equals((TxtFileWrapper) newItem);
    }

    @Override
    public boolean areItemsTheSame(final Object item1, final Object item2) {
        return ((TxtFileWrapper) item1).equals((TxtFileWrapper) item2);
    }

    @Override
    public int compare(final Object item1, final Object item2) {
        final TxtFileWrapper file1 = (TxtFileWrapper) item1;
        final TxtFileWrapper file2 = (TxtFileWrapper) item2;
        return new SortComparator(sortType).compare(file1, file2);
    }
}
