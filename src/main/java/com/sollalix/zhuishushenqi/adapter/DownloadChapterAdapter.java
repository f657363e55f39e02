/*
 * Backs a grid of downloadable chapters, where each cell shows its chapter number and a background
 * and flags picked from the chapter's download status. setChapters supplies the shared chapter
 * list and the flag that gates clicks, then redraws the grid. A click flips the chapter's
 * isSelected field and adds or subtracts its part size and page count from running totals kept in
 * the adapter. It then reports both totals to the ChapterSelectListener passed to the constructor
 * and redraws, so getView repaints each cell from the list. resetSelection makes the next click
 * restart the size total from zero.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbmodel.DownloadChapterInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

import java.util.List;

public class DownloadChapterAdapter extends BaseAdapter {
    private Context context;

    /**
     * Shared list the adapter both reads and mutates; null until setChapters, in which case
     * getCount is zero and getItem returns null.
     */
    private List<DownloadChapterInfo> chapters;

    private ChapterSelectListener listener;

    /**
     * Set only by setChapters; while true, every click returns without changing a selection.
     */
    private Boolean selectable;

    /**
     * Running sum of getPartsize over chapters toggled by clicks; each size is widened to long
     * before it is added.
     */
    private long selectedSize = 0L;

    /**
     * Running sum of getTotalpage over toggled chapters; unlike the size total, nothing here
     * resets it.
     */
    private int selectedPages = 0;

    /**
     * Set by resetSelection and cleared by the next toggle, which zeroes selectedSize before
     * applying its own change.
     */
    private boolean sizeReset = false;

    /**
     * Given to the constructor and read only in getView's default status branch.
     */
    private boolean freeOnly;

    @Override
    public int getCount() {
        // Zero when no list has been set, so the grid stays empty until setChapters runs.
        if (this.chapters != null)
            return this.chapters.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (this.chapters != null)
            return this.chapters.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new cell is inflated once, and its child views are cached in a ViewHolder stored as
        // the view's tag; recycled cells reuse that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.cartoon_download_item, null);
            viewHolder.itemView = convertView;
            viewHolder.freeFlag = (ImageView)convertView.findViewById(R.id.download_free_flag);
            viewHolder.downloadingFlag = (ImageView)convertView.findViewById(R.id.downloading_flag);
            viewHolder.pauseButton = (ImageView)convertView.findViewById(R.id.pause_btn);
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.tv_gridView_item);
            viewHolder.selected = Boolean.valueOf(false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Status is compared as a string. "7" shows the solid background with no flags, "5" shows
        // the pause button, "2" shows the downloading flag, and any other status shows the
        // selection colour. INVISIBLE keeps a view's space.
        if (this.chapters.get(position).chapterDnldStatus.equals("7")) {
            viewHolder.itemView.setBackgroundResource(R.drawable.cartoon_download_btn_bg_solid);
            viewHolder.freeFlag.setVisibility(View.INVISIBLE);
            viewHolder.pauseButton.setVisibility(View.INVISIBLE);
            viewHolder.downloadingFlag.setVisibility(View.INVISIBLE);
        } else if (this.chapters.get(position).chapterDnldStatus.equals("5")) {
            viewHolder.itemView.setBackgroundResource(R.drawable.cartoon_download_btn_bg_pause);
            viewHolder.freeFlag.setVisibility(this.chapters.get(position).isVip() ? View.GONE : View.VISIBLE);
            viewHolder.pauseButton.setVisibility(View.VISIBLE);
            viewHolder.downloadingFlag.setVisibility(View.INVISIBLE);
        } else if (this.chapters.get(position).chapterDnldStatus.equals("2")) {
            viewHolder.itemView.setBackgroundResource(R.drawable.cartoon_download_btn_bg);
            viewHolder.freeFlag.setVisibility(this.chapters.get(position).isVip() ? View.GONE : View.VISIBLE);
            viewHolder.pauseButton.setVisibility(View.INVISIBLE);
            viewHolder.downloadingFlag.setVisibility(View.VISIBLE);
        } else {
            if (this.freeOnly) {
                viewHolder.freeFlag.setVisibility(this.chapters.get(position).isVip() ? View.GONE : View.VISIBLE);
            } else {
                viewHolder.freeFlag.setVisibility(this.chapters.get(position).isVip() ? View.GONE : View.VISIBLE);
            }
            viewHolder.pauseButton.setVisibility(View.INVISIBLE);
            viewHolder.downloadingFlag.setVisibility(View.INVISIBLE);
            // The red background marks a selected chapter, so after notifyDataSetChanged each cell
            // reflects its chapter's isSelected field.
            if (this.chapters.get(position).isSelected) {
                viewHolder.itemView.setBackgroundResource(R.drawable.cartoon_download_btn_bg_red);
            } else {
                viewHolder.itemView.setBackgroundResource(R.drawable.cartoon_download_btn_bg);
            }
        }
        // Chapter index is zero-based: index 0 is shown as chapter 1 ("第1话").
        int index = this.chapters.get(position).index + 1;
        viewHolder.titleView.setText("第" + index + "话");
        // A fresh listener is attached on every bind so that it captures this cell's current
        // position and holder.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                View view = viewHolder.itemView;
                // This is the same holder as viewHolder, because getView stored it as the cell's
                // tag when inflating.
                DownloadChapterAdapter.ViewHolder outer = (DownloadChapterAdapter.ViewHolder)view.getTag();
                // Clicks act only when the selectable flag is false and the status is neither "7"
                // nor "5"; otherwise the handler just records the click and returns without
                // redrawing.
                if (!(DownloadChapterAdapter.this.selectable.booleanValue() || DownloadChapterAdapter.this.chapters.get(position).chapterDnldStatus
                        .equals("7") || DownloadChapterAdapter.this.chapters.get(position).chapterDnldStatus.equals("5"))) {
                    // Toggle the selection and keep the running size and page totals
                    if (!DownloadChapterAdapter.this.chapters.get(position).isSelected && DownloadChapterAdapter.this.chapters.get(position).chapterDnldStatus
                            .equals("0")) {
                        outer.selected = Boolean.valueOf(true);
                        DownloadChapterAdapter.this.chapters.get(position).isSelected = outer.selected.booleanValue();
                        // A pending reset zeroes the size total before this chapter's size is
                        // added, so after resetSelection a part size of 300 leaves the total at
                        // exactly 300.
                        if (DownloadChapterAdapter.this.sizeReset) {
                            DownloadChapterAdapter.this.selectedSize = 0L;
                            DownloadChapterAdapter.this.sizeReset = false;
                        }
                        DownloadChapterAdapter.this.selectedSize = DownloadChapterAdapter.this.selectedSize +
                                        (long)DownloadChapterAdapter.this.chapters.get(position).getPartsize();
                        DownloadChapterAdapter.this.selectedPages = DownloadChapterAdapter.this.selectedPages +
                                DownloadChapterAdapter.this.chapters.get(position).getTotalpage();
                        // The listener gets the new totals, not the change, along with the
                        // position and the chapter.
                        DownloadChapterAdapter.this.listener.onChapterSelected(DownloadChapterAdapter.this.selectedSize,
                                DownloadChapterAdapter.this.selectedPages, position, DownloadChapterAdapter.this.chapters
                                        .get(position));
                    } else {
                        // Status "2" chapters are left alone; the click returns early without
                        // redrawing.
                        if (DownloadChapterAdapter.this.chapters.get(position).chapterDnldStatus.equals("2")) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        outer.selected = Boolean.valueOf(false);
                        DownloadChapterAdapter.this.chapters.get(position).isSelected = outer.selected.booleanValue();
                        if (DownloadChapterAdapter.this.sizeReset) {
                            DownloadChapterAdapter.this.selectedSize = 0L;
                            DownloadChapterAdapter.this.sizeReset = false;
                        }
                        // Subtracts the same amounts the select branch adds, so selecting and then
                        // deselecting one chapter returns both totals to their earlier values.
                        DownloadChapterAdapter.this.selectedSize = DownloadChapterAdapter.this.selectedSize -
                                        (long)DownloadChapterAdapter.this.chapters.get(position).getPartsize();
                        DownloadChapterAdapter.this.selectedPages = DownloadChapterAdapter.this.selectedPages -
                                DownloadChapterAdapter.this.chapters.get(position).getTotalpage();
                        DownloadChapterAdapter.this.listener.onChapterDeselected(DownloadChapterAdapter.this.selectedSize,
                                DownloadChapterAdapter.this.selectedPages, position, DownloadChapterAdapter.this.chapters
                                        .get(position));
                    }
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Redraws the grid so the clicked cell's background follows its new isSelected
                // value.
                DownloadChapterAdapter.this.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return viewHolder.itemView;
    }

    /**
     * No chapter list is set here; getCount reports zero until setChapters is called.
     */
    public DownloadChapterAdapter(Context context, boolean freeOnly, ChapterSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.freeOnly = freeOnly;
        LayoutInflater.from(context);
    }

    public List<DownloadChapterInfo> getChapters() {
        return this.chapters;
    }

    // Makes the next selection change restart the size total from zero
    public void resetSelection() {
        this.sizeReset = true;
    }

    /**
     * Keeps the caller's list by reference, so later clicks change the isSelected field of the
     * caller's chapter objects.
     */
    public void setChapters(List<DownloadChapterInfo> chapters, boolean selectable) {
        this.chapters = chapters;
        this.selectable = Boolean.valueOf(selectable);
        notifyDataSetChanged();
    }

    /**
     * Caches one cell's child views; selected records the last toggle made through this cell,
     * while drawing uses the chapter's own isSelected field.
     */
    public static class ViewHolder {
        public ImageView freeFlag;

        public ImageView downloadingFlag;

        public ImageView pauseButton;

        public TextView titleView;

        public Boolean selected;

        View itemView;
    }

    /**
     * Called with the running totals after each toggle and before the grid is redrawn.
     */
    public interface ChapterSelectListener {
        void onChapterDeselected(long size, int pages, int position, DownloadChapterInfo chapter);

        void onChapterSelected(long size, int pages, int position, DownloadChapterInfo chapter);
    }
}
