/*
 * RecyclerView adapter for the local file browser. The rows are the children of the root set
 * through setRoot, and binding turns each child into either a folder row or a text-file row. Every
 * row view gets a listener object holding this adapter and its node. The date cell of a file row
 * uses FileClickListener, which calls back into the static handleItemClick to open the reader or
 * drop a vanished file's record. A separate fileNodes list backs getFileCount and getBookFiles and
 * is not tied to the root's children.
 */
package com.android.zhuishushenqi.module.localbook.localfile;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import app.util.AppUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import com.zhuishushenqi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalFileAdapter<T extends FileNode> extends RecyclerView.Adapter {
    /**
     * Its children are the rows. setRoot only stores it and does not notify the RecyclerView, so
     * callers refresh the view themselves.
     */
    private T currentRoot;
    /**
     * Kept apart from currentRoot; only getFileCount and getBookFiles read it.
     */
    List<FileNode> fileNodes = new ArrayList();
    FileActionCallback listener;

    public interface FileActionCallback {
        void onFileAction(FileNode item);
    }

    /**
     * Looks up the six row views once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {
        ImageView checkBox;
        TextView dateView;
        TextView sizeView;
        TextView stateView;
        TextView titleView;
        TextView typeView;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            this.checkBox = (ImageView) itemView.findViewById(R.id.iv_local_checkbox);
            this.typeView = (TextView) itemView.findViewById(R.id.tv_book_type);
            this.stateView = (TextView) itemView.findViewById(R.id.tv_local_book_state);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_local_book_title);
            this.sizeView = (TextView) itemView.findViewById(R.id.tv_local_size);
            this.dateView = (TextView) itemView.findViewById(R.id.tv_local_date);
        }
    }

    public LocalFileAdapter(@NonNull FileActionCallback callback) {
        this.listener = callback;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_folder, parent, false));
    }

    public int getFileCount() {
        return this.fileNodes.size();
    }

    public FileNode getRoot() {
        return this.currentRoot;
    }

    /**
     * Builds a new BookFile from each node's path, in list order. An empty list gives null rather
     * than an empty list, so callers must check for null.
     */
    public List<BookFile> getBookFiles() {
        List<FileNode> nodes = this.fileNodes;
        if (nodes == null || nodes.size() == 0) {
            return null;
        }
        ArrayList<BookFile> bookFiles = new ArrayList<>();
        int size = this.fileNodes.size();
        for (int i = 0; i < size; i++) {
            bookFiles.add(new BookFile(new File(this.fileNodes.get(i).getFilePath())));
        }
        return bookFiles;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        T t = this.currentRoot;
        if (t == null || cn.jzvd.Utils.isEmpty(t.getChildren())) {
            return 0;
        }
        return this.currentRoot.getChildren().size();
    }

    public void setRoot(T t) {
        this.currentRoot = t;
    }

    // Opens an existing file in the reader; a missing file is removed from the local records.
    static void handleItemClick(LocalFileAdapter localFileAdapter, Context context, FileNode fileNode) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
        }
        if (new File(fileNode.getFilePath()).exists()) {
            ReaderIntentBookInfo book = new ReaderIntentBookInfo();
            book.filePath = fileNode.getFilePath();
            book.fileName = fileNode.getFileName();
            book.txtLocalFlag = "TXT_LOCAL_FLAG";
            // The reader starts only when it is not already the top activity and a context exists;
            // otherwise the click does nothing.
            if (!SystemUtils.AppUtils.isReaderActivityTop() && context != null) {
                context.startActivity(CommonHelper.buildReaderIntent(context, ReaderNewActivity.class, book));
            }
        } else {
            ToastUtil.showToast(context, "", Toast.LENGTH_SHORT);
            // The record is deleted by the node's path, and a book sync is then posted on the
            // shared bus.
            TxtFileObject.delete(new BookFile(new File(fileNode.getFilePath())));
            AppUtils.postBookSync(BusHolder.getBus());
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each branch sets the visibility, images, text and listeners of every view it uses,
        // because a recycled holder may still carry another row's settings.
        FileViewHolder viewHolder = (FileViewHolder) holder;
        T root = this.currentRoot;
        FileNode file = null;
        List<FileNode> children;
        if (root != null) {
            children = root.getChildren();
        } else {
            children = null;
        }
        // A position outside the children, or a missing root, leaves file null, and the holder is
        // left untouched.
        if (children != null && position >= 0 && position < children.size()) {
            file = children.get(position);
        }
        if (file != null) {
            viewHolder.titleView.setText(file.getFileName());
            if (file.isDir()) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setImageResource(R.drawable.icon_folder);
                viewHolder.dateView.setVisibility(View.GONE);
                viewHolder.sizeView.setVisibility(View.GONE);
                // The count comes from File.list without the text filter, so it includes every
                // entry. A folder with 3 files and 2 subfolders shows 5, and a null listing shows
                // 0.
                String[] names = new File(file.getFilePath()).list();
                TextView typeView = viewHolder.typeView;
                // the type label of a folder shows its entry count
                AppUtils.setTextBuilder(new StringBuilder(), cn.jzvd.Utils.isEmpty(names) ? 0 : names.length, "", typeView);
                viewHolder.stateView.setVisibility(View.GONE);
                // Each of the six views gets its own listener object bound to this node.
                viewHolder.checkBox.setOnClickListener(new ItemSelectClickListenerD(this, file));
                viewHolder.typeView.setBackgroundResource(0);
                viewHolder.itemView.setOnClickListener(new ItemSelectClickListenerE(this, file));
                viewHolder.titleView.setOnClickListener(new ItemSelectClickListenerF(this, file));
                viewHolder.dateView.setOnClickListener(new ItemSelectClickListenerG(this, file));
                viewHolder.sizeView.setOnClickListener(new ItemSelectClickListenerH(this, file));
                viewHolder.typeView.setOnClickListener(new ItemSelectClickListenerI(this, file));
            } else {
                // A file already on the shelf shows the state label in place of the checkbox.
                if (file.isInShelf()) {
                    viewHolder.stateView.setVisibility(View.VISIBLE);
                    viewHolder.checkBox.setVisibility(View.GONE);
                } else {
                    viewHolder.stateView.setVisibility(View.GONE);
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    viewHolder.checkBox.setImageResource(file.isChecked() ? R.drawable.icon_local_check : R.drawable.icon_local_uncheck);
                    // The row position is captured at bind time for the check listener.
                    viewHolder.checkBox.setOnClickListener(new ItemCheckClickListener(this, file, position));
                }
                viewHolder.typeView.setText("TXT");
                viewHolder.typeView.setBackgroundResource(R.drawable.bg_local_txt_bolder);
                viewHolder.dateView.setVisibility(View.VISIBLE);
                viewHolder.dateView.setText(DateFormatUtils.format(new Date(file.getLastModified()), ""));
                viewHolder.sizeView.setVisibility(View.VISIBLE);
                viewHolder.sizeView.setText(file.getSizeText());
                // Cleared because the holder may come from a folder row, whose whole-row listener
                // would otherwise stay attached.
                viewHolder.itemView.setOnClickListener(null);
                viewHolder.titleView.setOnClickListener(new FolderNavigateClickListener(this, file));
                // Only the date cell opens the file, through FileClickListener and
                // handleItemClick.
                viewHolder.dateView.setOnClickListener(new FileClickListener(this, file));
                viewHolder.sizeView.setOnClickListener(new FolderEnterClickListener(this, file));
                viewHolder.typeView.setOnClickListener(new FolderOpenClickListener(this, file));
            }
        }
    }
}
