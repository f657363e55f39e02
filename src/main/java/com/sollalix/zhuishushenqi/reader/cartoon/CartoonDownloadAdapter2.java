package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.zhuishushenqi.R;

/**
 * The grid of all chapters on the download screen. A tap puts a chapter on the book's waiting
 * list (or takes it off); chapters already downloaded cannot be picked. The listener hears how
 * many chapters are picked and their size.
 */
public class CartoonDownloadAdapter2 extends BaseAdapter {
    private final Context context;
    private final String bookId;
    private final String sourceTag;
    private final ChapterLink[] links;
    ChapterSelectListener listener;

    public CartoonDownloadAdapter2(Context context, String bookId, String sourceTag) {
        this.context = context;
        this.bookId = bookId;
        this.sourceTag = sourceTag;
        this.links = CartoonChapterManager.getInstance().getChapters();
    }

    @Override
    public int getCount() {
        return links != null ? links.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return links[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isDownloaded(int index) {
        return CartoonDownloadManager.getInstance().isChapterCached(bookId, "" + index);
    }

    private void toggle(int index) {
        if (isDownloaded(index)) {
            return;
        }
        CartoonDownloadManager manager = CartoonDownloadManager.getInstance();
        if (manager.isWaitingChapter(bookId, index)) {
            manager.removeWaitingChapter(bookId, index);
        } else {
            ChapterLink link = links[index];
            CartoonChapterInfo chapterInfo = new CartoonChapterInfo();
            // As on the downloaded grid: the title holds the source, selected the VIP state.
            chapterInfo.setTitle(sourceTag);
            chapterInfo.setTotal(link.getPartsize());
            chapterInfo.setIndex(index);
            chapterInfo.setSelected(link.isVip());
            chapterInfo.setUrl(link.getLink());
            manager.addWaitingChapter(bookId, chapterInfo);
        }
        notifyDataSetChanged();
        if (listener != null) {
            long size = 0;
            int count = 0;
            for (CartoonChapterInfo waiting : manager.getWaitingChapters(bookId)) {
                size += waiting.getTotal();
                count++;
            }
            listener.onSelectionChanged(count, size);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CartoonDownloadAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new CartoonDownloadAdapter.ViewHolder();
            View rowView = LayoutInflater.from(context).inflate(R.layout.cartoon_download_item, null);
            holder.rowView = rowView;
            holder.freeFlag = (ImageView) rowView.findViewById(R.id.download_free_flag);
            holder.downloadingFlag = (ImageView) rowView.findViewById(R.id.downloading_flag);
            holder.pauseButton = (ImageView) rowView.findViewById(R.id.pause_btn);
            holder.titleText = (TextView) rowView.findViewById(R.id.tv_gridView_item);
            rowView.setTag(holder);
        } else {
            holder = (CartoonDownloadAdapter.ViewHolder) convertView.getTag();
        }
        ChapterLink link = links[position];
        holder.titleText.setText("第" + (position + 1) + "话");
        holder.pauseButton.setVisibility(View.INVISIBLE);
        holder.downloadingFlag.setVisibility(View.INVISIBLE);
        if (isDownloaded(position)) {
            holder.freeFlag.setVisibility(View.INVISIBLE);
            holder.rowView.setBackgroundResource(R.drawable.cartoon_download_btn_bg_solid);
        } else {
            holder.freeFlag.setVisibility(link.isVip() ? View.GONE : View.VISIBLE);
            holder.rowView.setBackgroundResource(CartoonDownloadManager.getInstance().isWaitingChapter(bookId, position)
                    ? R.drawable.cartoon_download_btn_bg_red : R.drawable.cartoon_download_btn_bg);
        }
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
            }
        });
        return holder.rowView;
    }
}
