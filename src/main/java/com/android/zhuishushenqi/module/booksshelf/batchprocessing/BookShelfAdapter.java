/*
 * Shelf adapter for batch editing: it turns each ShelfItem into a row whose layout is chosen by
 * the item's type code, and keeps a separate list of selected items. In edit mode the book and
 * audio row listeners call toggleSelection, which updates that list and posts the new count on the
 * event bus; selectAll and toggleSelectAll change the whole selection and post the count the same
 * way. editMode controls checkbox visibility and the unread flag, and allSelected records which
 * way toggleSelectAll moves next. deleteSelected hands the selected list to bus subscribers in a
 * BookCacheEvent.
 */
package com.android.zhuishushenqi.module.booksshelf.batchprocessing;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.model.db.dbmodel.AudioRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.sollalix.zhuishushenqi.event.BookCacheEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.IndexEvent;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.widget.BookShelfFlagView;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

public class BookShelfAdapter extends BaseLoadMoreAdapter<ShelfItem, RecyclerView.ViewHolder> {

    /**
     * Membership is tested with List.contains, so it relies on ShelfItem equality; toggleSelection
     * and selectAll only add items that are absent, which keeps the list free of duplicates.
     */
    private List<ShelfItem> selectedItems;
    /**
     * Starts true, so the first binds already show checkboxes and hide the unread flag on book
     * rows.
     */
    boolean editMode = true;
    /**
     * Direction flag for toggleSelectAll: false means the next call selects everything, true means
     * it clears the selection.
     */
    boolean allSelected = false;


    /**
     * The box is made unclickable, so a tap falls through to the row's own listener, and that
     * listener is the one that changes the selection.
     */
    private void bindCheckBox(ShelfItem item, CheckBox checkBox) {
        checkBox.setVisibility(this.editMode?View.VISIBLE:View.GONE);
        checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
        // The checked state is always recomputed from selectedItems, so a recycled holder never
        // keeps the check mark of the row it showed before.
        checkBox.setChecked(this.selectedItems.contains(item));
        checkBox.setClickable(false);
    }

    /**
     * Caches an audio row's views once, so that bindItem can fill them on each bind without
     * repeating the lookups.
     */
    public static class AudioViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        CoverView coverView;
        BookShelfFlagView flagView;
        TextView titleView;
        TextView descView;
        View topView;

        public AudioViewHolder(View view) {
            super(view);
            this.titleView = (TextView)view.findViewById(R.id.title);
            this.descView = (TextView)view.findViewById(R.id.desc);
            this.flagView = (BookShelfFlagView)view.findViewById(R.id.flag);
            this.topView = view.findViewById(R.id.top);
            this.checkBox = (CheckBox)view.findViewById(R.id.checked);
            this.coverView = (CoverView)view.findViewById(R.id.cover);
        }
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        CoverView coverView;
        BookShelfFlagView flagView;
        TextView titleView;
        TextView descView;
        View topView;

        public BookViewHolder(View view) {
            super(view);
            this.titleView = (TextView)view.findViewById(R.id.title);
            this.descView = (TextView)view.findViewById(R.id.desc);
            this.flagView = (BookShelfFlagView)view.findViewById(R.id.flag);
            this.coverView = (CoverView)view.findViewById(R.id.cover);
            this.topView = view.findViewById(R.id.top);
            this.checkBox = (CheckBox)view.findViewById(R.id.checked);
        }
    }

    public static class NetBookViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        TextView sourceUrlView;
        TextView titleView;
        TextView readChapterView;
        View topView;
        CoverView coverView;

        public NetBookViewHolder(View view) {
            super(view);
            this.titleView = (TextView)view.findViewById(R.id.title);
            this.sourceUrlView = (TextView)view.findViewById(R.id.tv_source_url);
            this.readChapterView = (TextView)view.findViewById(R.id.tv_read_chapter);
            this.topView = view.findViewById(R.id.top);
            this.checkBox = (CheckBox)view.findViewById(R.id.checked);
            this.coverView = (CoverView)view.findViewById(R.id.cover);
        }
    }

    public static class TxtViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        TextView titleView;
        TextView descView;
        LinearLayout containerView;

        public TxtViewHolder(View view) {
            super(view);
            this.titleView = (TextView)view.findViewById(R.id.title);
            this.descView = (TextView)view.findViewById(R.id.desc);
            this.containerView = (LinearLayout)view.findViewById(R.id.shelf_book_container);
            view.findViewById(R.id.top);
            this.checkBox = (CheckBox)view.findViewById(R.id.checked);
        }
    }

    /**
     * Selection starts empty; the item list goes to the base adapter, which exposes it to this
     * class as items.
     */
    public BookShelfAdapter(List<ShelfItem> items) {
        super(items);
        this.selectedItems = new ArrayList();
    }

    @Override
    public int getItemType(int position) {
        // The item's type code is also the view type passed to createItem, so both must agree on
        // the numbers: 0 book, 2 txt, 4 audio, 5 net.
        return this.getItem(position).getType();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The branch is picked by the holder's class, not by the item, so each holder expects the
        // matching record; e.g. an AudioViewHolder reads item.getAudioRecord().
        ShelfItem item = this.getItem(position);
        if(holder instanceof BookShelfAdapter.AudioViewHolder) {
            BookShelfAdapter.AudioViewHolder audioHolder = (BookShelfAdapter.AudioViewHolder)holder;
            AudioRecord audioRecord = item.getAudioRecord();
            audioHolder.coverView.setImageUrl(audioRecord.getImgUrl(), R.drawable.cover_default);
            audioHolder.titleView.setText(audioRecord.getName());
            // Shows the relative update time and the description on one line, separated by two
            // tabs.
            audioHolder.descView.setText(DateHelper.formatNullableRelativeTime(audioRecord.getLastUpdate()) + "\t\t" + audioRecord.getDesc());
            audioHolder.flagView.setType(0);
            audioHolder.topView.setVisibility(audioRecord.isTop()?View.VISIBLE:View.GONE);
            this.bindCheckBox(item, audioHolder.checkBox);
            audioHolder.itemView.setOnClickListener(new RecordClickListener(this,audioHolder,item,position));
        } else if(holder instanceof BookViewHolder) {
            BookShelfAdapter.BookViewHolder bookHolder = (BookShelfAdapter.BookViewHolder)holder;
            BookReadRecord readRecord = item.getReadRecord();
            bookHolder.coverView.setImageUrl(readRecord.getFullCover(), R.drawable.cover_default);
            bookHolder.titleView.setText(readRecord.getTitle());
            bookHolder.descView.setText(readRecord.buildDesc());
            // The unread flag (type 3) appears only outside edit mode; in edit mode every book row
            // gets flag type 0, as do read books.
            if(readRecord.isUnread() && !this.editMode) {
                bookHolder.flagView.setType(3);
            } else {
                bookHolder.flagView.setType(0);
            }

            this.bindCheckBox(item, bookHolder.checkBox);
            bookHolder.topView.setVisibility(readRecord.isTop()?View.VISIBLE:View.GONE);
            int readMode = readRecord.getReadMode();
            if(readMode != -1) {
                String downloadedSource = readRecord.getDownloadedSource();
                String sourceName = SystemUtils.AppUtils.getSearchSourceName(readMode);
                if(downloadedSource != null) {
                    downloadedSource.contains(sourceName);
                }
            }

            // A new listener is built on each bind, so it always carries this bind's holder, item
            // and position.
            bookHolder.itemView.setOnClickListener(new BookSelectClickListener(this,bookHolder,item,position));
        } else if(holder instanceof BookShelfAdapter.TxtViewHolder) {
            BookShelfAdapter.TxtViewHolder txtHolder = (BookShelfAdapter.TxtViewHolder)holder;
            txtHolder.itemView.getContext();
            BookFile bookFile = item.getBookFile();
            txtHolder.titleView.setText(bookFile.getName());
            // Prefixes the file's readable progress with a reading-progress label.
            txtHolder.descView.setText(AppUtils.newBuilder("阅读进度 : ").append(bookFile.getReadableProgress()).toString());
            // Pinned txt rows get a translucent tinted background and the others opaque white;
            // both are set each time, so recycled rows don't keep the wrong color.
            if(bookFile.isTop()) {
                txtHolder.containerView.setBackgroundColor(Color.parseColor("#63F0F0F5"));
            } else {
                txtHolder.containerView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            }

            this.bindCheckBox(item, txtHolder.checkBox);
            txtHolder.itemView.setOnClickListener(new ShelfItemClickListener(this,txtHolder,item,position));
        } else if(holder instanceof BookShelfAdapter.NetBookViewHolder) {
            BookShelfAdapter.NetBookViewHolder netBookHolder = (BookShelfAdapter.NetBookViewHolder)holder;
            // binding net book items is not supported
            item.getClass();
            throw null;
        }

    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Codes 1 and 3 and any unlisted code match no assigning case, so createItem returns null
        // for them.
        switch(viewType) {
            case 0:
                holder = new BookShelfAdapter.BookViewHolder(inflater.inflate(R.layout.list_item_shelf_book, parent, false));
                break;
            case 1:
            case 3:
            default:
                break;
            case 2:
                holder = new BookShelfAdapter.TxtViewHolder(inflater.inflate(R.layout.list_item_shelf_txt, parent, false));
                break;
            case 4:
                holder = new BookShelfAdapter.AudioViewHolder(inflater.inflate(R.layout.list_item_shelf_audio, parent, false));
                break;
            case 5:
                holder = new BookShelfAdapter.NetBookViewHolder(inflater.inflate(R.layout.list_item_shelf_book_net, parent, false));
        }

        return holder;
    }

    // Returns whether the item was selected before the toggle.
    public boolean toggleSelection(ShelfItem item) {
        // Example: with two items selected, toggling a third adds it, posts IndexEvent(3) and
        // returns false; toggling it again removes it, posts IndexEvent(2) and returns true.
        boolean wasSelected = this.selectedItems.contains(item);
        if(!wasSelected) {
            this.selectedItems.add(item);
        } else {
            this.selectedItems.remove(item);
        }

        // The count is posted after every toggle, so subscribers always receive the size of the
        // selection after the change.
        BusHolder.getBus().post(new IndexEvent(this.selectedItems.size()));
        return wasSelected;
    }

    /**
     * Resets only the direction flag; the selection list and the checkboxes are not changed.
     */
    public void clearSelectAll() {
        this.allSelected = false;
    }

    public void deleteSelected() {
        List<ShelfItem> items = this.items;
        // Nothing is posted when the shelf itself is empty, even if selectedItems still holds
        // entries.
        if(items != null && items.size() != 0) {
            BusHolder.getBus().post(new BookCacheEvent(this.selectedItems));
            LogUtil.debug("deleteSelected", "" + this.selectedItems.size());
        }
    }

    public void selectAll(boolean select) {
        if(select) {
            // Adds only the items that are missing, then posts items.size() as the count, which
            // equals the selection size while every selected item is on the shelf.
            for(ShelfItem item : this.items) {
                if(!this.selectedItems.contains(item)) {
                    this.selectedItems.add(item);
                }
            }

            BusHolder.getBus().post(new IndexEvent(this.items.size()));
        } else {
            // Deselecting empties the list and posts a count of zero.
            this.selectedItems.clear();
            BusHolder.getBus().post(new IndexEvent(0));
        }

    }

    /**
     * Swaps the contents inside the base list in place; notifyDataSetChanged rebinds every row,
     * and selectedItems is left as it was.
     */
    public void replaceData(List<ShelfItem> newItems) {
        this.items.clear();
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    public void toggleSelectAll() {
        // A partial selection always leads to selecting everything.
        if(!cn.jzvd.Utils.isEmpty(this.selectedItems) && this.selectedItems.size() < this.items.size()) {
            this.allSelected = false;
        }

        // Example: with 3 of 10 selected, allSelected is forced false, selectAll(true) selects all
        // 10 and allSelected becomes true; the next call then runs selectAll(false), which clears
        // the selection.
        this.selectAll(!this.allSelected);
        this.allSelected = !this.allSelected;
        // A full rebind is needed because every checkbox may have changed and bindCheckBox reads
        // its state from selectedItems.
        this.notifyDataSetChanged();
    }
}
