/*
 * Shows a sorted list of found book files in a RecyclerView, with one row per item and an optional
 * footer row after them. The rows come from a FolderItem ordered by the FolderTreeBuilder passed
 * to the constructor. Selection state lives on each TxtFileWrapper, so the counting and select-all
 * methods just walk that list. Flagged items show a state label instead of a checkbox and are left
 * out of every selection count. openBook is the shared path for opening a row: it tells the
 * listener, then starts the reader or, if the file is gone, drops its record.
 */
package com.android.zhuishushenqi.module.localbook;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import app.util.AppUtils;

import org.apache.commons.lang3.time.DateFormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter {

    /**
     * Optional; openBook tests it for null before calling onBookClick.
     */
    OnBookActionListener listener = null;

    /**
     * Flipped by toggleSelectAll and reset by deselectAll; it is the value written into every
     * selectable row.
     */
    private boolean allSelected;
    /**
     * Reused output buffer for getSelectedBooks; each call clears and refills this same list.
     */
    private List<BookFile> bookFiles = new ArrayList<>();
    private SortedList<TxtFileWrapper> sortedBooks;
    /**
     * Kept so that a fresh FolderItem can be built with the same ordering.
     */
    private FolderTreeBuilder sortCallback;

    /**
     * When true, getItemCount adds one row, and the position just past the books gets the footer
     * view type.
     */
    private boolean showFooter = false;

    /**
     * Static so the row click listeners can call it with the adapter they hold. The listener hears
     * of the click before the file is checked, even when the file turns out to be missing. The
     * existence check uses getFilePath, while the reader is given getPathAndName. No reader is
     * started while a reader activity is already on top. When the file is gone, its record is
     * deleted and a sync event is posted on the shared bus.
     */
    static void openBook(final FolderAdapter adapter,
                         final Context context,
                         final TxtFileWrapper txtFile,
                         final int position) {
        if (adapter.listener != null) {
            adapter.listener.onBookClick(txtFile, position);
        }
        if (txtFile != null) {
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            BookFile bookFile = txtFile.getBookFile();
            File file = new File(bookFile.getFilePath());
            if (file.exists()) {
                ReaderIntentBookInfo bookInfo = new ReaderIntentBookInfo();
                bookInfo.filePath = bookFile.getPathAndName();
                bookInfo.txtLocalFlag = "TXT_LOCAL_FLAG";
                bookInfo.fileName = bookFile.getName();
                boolean containReaderActivity = SystemUtils.AppUtils.isReaderActivityTop();
                if (!containReaderActivity && context != null) {
                    context.startActivity(CommonHelper.buildReaderIntent(context, ReaderNewActivity.class, bookInfo));
                }
            } else {
                ToastUtil.showToast(context, "", Toast.LENGTH_SHORT);
                TxtFileObject.delete(bookFile);
                AppUtils.postBookSync(BusHolder.getBus());
            }
        }
    }

    /**
     * The FolderTreeBuilder becomes the SortedList callback, so it decides the row order.
     */
    public FolderAdapter(FolderTreeBuilder folderTreeBuilder) {
        sortCallback = folderTreeBuilder;
        sortedBooks = new FolderItem<>(folderTreeBuilder);
    }

    /**
     * Does nothing on an empty list. Otherwise it also hides the footer, so a cleared list shows
     * no footer row, and then redraws everything.
     */
    public void clearBooks() {
        if (sortedBooks != null && sortedBooks.size() > 0) {
            sortedBooks.clear();
            this.showFooter = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Because allSelected is set to false first, every row ends up unselected. No redraw is
     * requested here, so the caller must refresh the view.
     */
    public void deselectAll() {
        allSelected = false;
        if (sortedBooks != null) {
            for (int i = 0; i < sortedBooks.size(); ++i) {
                sortedBooks.get(i).setSelected(allSelected && !sortedBooks.get(i).isFlagged());
            }
        }
    }

    /**
     * Counts the rows that can be selected, meaning the non-flagged ones, whether or not they are
     * selected; isAllChecked compares against this count.
     */
    public int countUnchecked() {
        int count = 0;
        if (sortedBooks != null && sortedBooks.size() > 0) {
            for (int i = 0, size = sortedBooks.size(); i < size; ++i) {
                // 已导入的书，不能选择
                count += !sortedBooks.get(i).isFlagged() ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Returns the shared bookFiles list, so a caller that keeps it will see its contents replaced
     * by the next call.
     */
    public List<BookFile> getSelectedBooks() {
        bookFiles.clear();
        if (sortedBooks != null) {
            for (int i = 0, size = sortedBooks.size(); i < size; ++i) {
                if (!sortedBooks.get(i).isFlagged() && sortedBooks.get(i).isSelected()) {
                    bookFiles.add(sortedBooks.get(i).getBookFile());
                }
            }
        }

        return bookFiles;
    }

    @Override
    public int getItemCount() {
        // Example: 3 books with the footer shown give 4 rows, with positions 0 to 2 for books and
        // 3 for the footer.
        int size = sortedBooks == null ? 0 : sortedBooks.size();
        return size + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int size = sortedBooks == null ? 0 : sortedBooks.size();
        // Integer.MAX_VALUE marks the footer position; onCreateViewHolder checks for the same
        // value.
        return position == size && showFooter ? Integer.MAX_VALUE : 1;
    }

    public int countChecked() {
        int count = 0;
        if (sortedBooks != null) {
            for (int i = 0, size = sortedBooks.size(); i < size; ++i) {
                count += !sortedBooks.get(i).isFlagged() && sortedBooks.get(i).isSelected() ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * True when every selectable row is selected. With no selectable rows both counts are 0, so
     * the result is true.
     */
    public boolean isAllChecked() {
        return countChecked() == countUnchecked();
    }

    public void setOnBookActionListener(OnBookActionListener l) {
        listener = l;
    }

    /**
     * Swaps in the given list without a redraw, so the caller must notify the view.
     */
    public void setBooks(FolderItem<TxtFileWrapper> books) {
        if (sortedBooks == null) {
            sortedBooks = new FolderItem<>(sortCallback);
        }
        sortedBooks = books;
    }

    /**
     * Redraws only when the value actually changes.
     */
    public void setShowFooter(boolean show) {
        if (showFooter != show) {
            showFooter = show;
            notifyDataSetChanged();
        }
    }

    /**
     * Flagged rows are always set unselected. Returns true only when this call selected all rows
     * and every selectable row is now selected.
     */
    public boolean toggleSelectAll() {
        allSelected = !allSelected;
        if (sortedBooks != null) {
            for (int i = 0, size = sortedBooks.size(); i < size; ++i) {
                sortedBooks.get(i).setSelected(allSelected && !sortedBooks.get(i).isFlagged());
            }
        }
        notifyDataSetChanged();
        return allSelected && this.isAllChecked();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer holder is a FooterViewHolder but not a BookViewHolder, so footer rows and
        // out-of-range positions return before any binding.
        BookViewHolder bookViewHolder = null;
        if (holder instanceof BookViewHolder) {
            bookViewHolder = (BookViewHolder) holder;
        }
        final TxtFileWrapper txtFile = sortedBooks != null && (0 <= position && position < sortedBooks.size()) ? sortedBooks.get(position) : null;

        if (bookViewHolder == null || txtFile == null) {
            return;
        }
        bookViewHolder.titleText.setText(txtFile.getBookFile().name);
        bookViewHolder.sizeText.setText(txtFile.getBookFile().size);
        // Flagged rows show the state label and hide the checkbox, so they cannot be toggled from
        // the row.
        bookViewHolder.stateText.setVisibility(txtFile.isFlagged() ? View.VISIBLE : View.GONE);
        bookViewHolder.checkBox.setVisibility(txtFile.isFlagged() ? View.GONE : View.VISIBLE);
        if (!txtFile.isFlagged()) {
            bookViewHolder.checkBox.setImageResource(txtFile.isSelected() ? R.drawable.icon_local_check : R.drawable.icon_local_uncheck);
        }
        bookViewHolder.dateText.setText(DateFormatUtils.format(new Date(txtFile.getLastModified()), ""));

        // 打开这本书
        bookViewHolder.titleText.setOnClickListener(new BookItemClickListener1(this, txtFile, bookViewHolder));

        // 打开这本书
        bookViewHolder.sizeText.setOnClickListener(new BookItemClickListener2(this, txtFile, bookViewHolder));

        // 打开这本书
        bookViewHolder.dateText.setOnClickListener(new BookItemClickListener3(this, txtFile, bookViewHolder));

        // 勾选/取消勾选状态变化
        bookViewHolder.checkBox.setOnClickListener(new BookCheckClickListener(this, txtFile, bookViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return Integer.MAX_VALUE == viewType
                ? new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_local_recyclerview_footer, parent, false))
                : new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_book, parent, false));
    }

    public interface OnBookActionListener {

        void onSelectionChanged();

        void onBookClick(TxtFileWrapper txtFile, int position);
    }

    /**
     * Extends FooterViewHolder, which is why onBindViewHolder can tell book rows from footer rows
     * with instanceof.
     */
    public static class BookViewHolder extends FooterViewHolder {

        ImageView checkBox;
        TextView stateText;
        TextView titleText;
        TextView sizeText;
        TextView dateText;

        public BookViewHolder(View itemView) {
            super(itemView);
            checkBox = (ImageView) itemView.findViewById(R.id.iv_local_checkbox);
            TextView typeText = (TextView) itemView.findViewById(R.id.tv_book_type);
            stateText = (TextView) itemView.findViewById(R.id.tv_local_book_state);
            titleText = (TextView) itemView.findViewById(R.id.tv_local_book_title);
            sizeText = (TextView) itemView.findViewById(R.id.tv_local_size);
            dateText = (TextView) itemView.findViewById(R.id.tv_local_date);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
