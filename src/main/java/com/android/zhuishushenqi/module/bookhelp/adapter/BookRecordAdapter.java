/*
 * Lists reading records as book rows with a cover, title and author, and hands a tapped record to
 * the listener through BookRecordClickListener. setRecords replaces the records as a whole and
 * refreshes every row.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

import java.util.ArrayList;

public class BookRecordAdapter extends RecyclerView.Adapter {

  BookRecordListener listener;
  /**
   * Starts empty. setRecords may replace it with null, and in that case getItemCount reports no
   * rows.
   */
  private ArrayList<BookReadRecord> records = new ArrayList<>();

  /**
   * Stores the given list itself, so the adapter reads whatever the caller's list holds at bind
   * time.
   */
  public void setRecords(ArrayList<BookReadRecord> originRecord) {
    this.records = originRecord;
    notifyDataSetChanged();
  }

  public void setListener(BookRecordListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return records != null ? records.size() : 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Every holder is a BookRecordViewHolder, because onCreateViewHolder creates only that type.
    BookRecordViewHolder h = (BookRecordViewHolder) holder;
    BookReadRecord record = records.get(position);
    // A null entry at this position binds nothing.
    if (record != null) {
      h.coverView.setImageUrl(record);
      h.titleView.setText(record.getTitle());
      h.authorView.setText(record.getAuthor());
      // A fresh listener on each bind captures this record, so a recycled container reports the
      // record it now shows.
      h.container.setOnClickListener(new BookRecordClickListener(this, record));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new BookRecordViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.book_shelf_item, parent, false));
  }

  /**
   * Marker type with no methods; BookRecordClickListener casts it to the add-book activity to act
   * on a record.
   */
  public interface BookRecordListener {

  }

  public static class BookRecordViewHolder extends RecyclerView.ViewHolder {

    CoverView coverView;
    TextView titleView;
    TextView authorView;
    View container;

    public BookRecordViewHolder(View itemView) {
      super(itemView);
      coverView = itemView.findViewById(R.id.cover);
      titleView = itemView.findViewById(R.id.book_title);
      authorView = itemView.findViewById(R.id.author);
      container = itemView.findViewById(R.id.container);
    }
  }

}
