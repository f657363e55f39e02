/*
 * Supplies the rows of the download screen for one book's cartoon chapters. The items start as the
 * chapters that CartoonDownloadManager has queued for the book. prependMissingItems then puts in
 * front each chapter that has a cached file but is not queued, building it from the ChapterLink
 * array that CartoonChapterManager held when the adapter was made. getView marks each row by
 * whether its chapter is cached and whether it is free. reload rebuilds the list the same way and
 * notifies the view.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

public class CartoonDownloadAdapter
  extends BaseAdapter
{
  private String bookId;
  private Context context;
  /**
   * Names of the cached chapter files, cleared and refilled on each prependMissingItems call.
   */
  private List<String> indexList = new ArrayList<>();
  private List<CartoonChapterInfo> items = new ArrayList<>();
  /**
   * Read once in the constructor and never refreshed; prependMissingItems and getView both index
   * it by chapter index and skip their work when it is null.
   */
  private ChapterLink[] mLinks;
  private String sourceTag;
  
  public CartoonDownloadAdapter(Context context, String bookId, String sourceTag)
  {
    this.context = context;
    this.bookId = bookId;
    this.sourceTag = sourceTag;
    this.mLinks = CartoonChapterManager.getInstance().getChapters();
    this.items.addAll(CartoonDownloadManager.getInstance().getQueuedChapters(bookId));
    prependMissingItems();
  }
  
  // Adds downloaded chapters that are not in the queue to the front of the list
  private void prependMissingItems()
  {
    CartoonDownloadManager.getInstance();
    // Each cached file name must parse as a chapter index, or parseInt below throws, and each
    // index must fall within mLinks.
    ArrayList<String> fileIndices = FileCacheUtils.listCartoonFiles(this.bookId);
    this.indexList.clear();
    this.indexList.addAll(fileIndices);
    int k = this.indexList.size();
    List<CartoonChapterInfo> missingItems = new ArrayList<>();
    int i = 0;
    // For each cached index, a linear scan checks whether a queued item already has it. For
    // example, cached files "0", "3" and "5" with only chapter 3 queued build entries for 0 and 5.
    while (i < k)
    {
      int n = Integer.parseInt(this.indexList.get(i));
      int m = this.items.size();
      int j = 0;
      boolean found;
      for (;;)
      {
        if (j >= m)
        {
          found = false;
          break;
        }
        if (this.items.get(j).getIndex() == n)
        {
          found = true;
          break;
        }
        j += 1;
      }
      // When mLinks is null no entries are built, so only the queued chapters remain.
      if (!found && this.mLinks != null)
      {
        ChapterLink link = this.mLinks[n];
        CartoonChapterInfo chapterInfo = new CartoonChapterInfo();
        chapterInfo.setTitle(this.sourceTag);
        chapterInfo.setTotal(link.getPartsize());
        link.getTotalpage();
        link.getTitle();
        chapterInfo.setIndex(n);
        chapterInfo.setSelected(link.isVip());
        chapterInfo.setUrl(link.getLink());
        missingItems.add(chapterInfo);
      }
      i += 1;
    }
    // Built entries go in front of the queued ones in file-list order, so the example above gives
    // 0, 5, 3.
    if (missingItems.size() > 0) {
      this.items.addAll(0, missingItems);
    }
  }
  
  @Override
  public int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    if (convertView == null)
    {
      holder = new ViewHolder();
      View rowView = LayoutInflater.from(this.context).inflate(R.layout.cartoon_download_item, null);
      holder.rowView = rowView;
      holder.freeFlag = ((ImageView)rowView.findViewById(R.id.download_free_flag));
      holder.downloadingFlag = ((ImageView)rowView.findViewById(R.id.downloading_flag));
      holder.pauseButton = ((ImageView)rowView.findViewById(R.id.pause_btn));
      holder.titleText = ((TextView)rowView.findViewById(R.id.tv_gridView_item));
      rowView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    // When mLinks is null the row is returned without being bound.
    if (this.mLinks != null)
    {
      CartoonChapterInfo chapterInfo = this.items.get(position);
      ChapterLink link = this.mLinks[chapterInfo.getIndex()];
      // The free flag is shown only for non-VIP chapters.
      holder.freeFlag.setVisibility(link.isVip() ? View.GONE : View.VISIBLE);
      holder.downloadingFlag.setVisibility(View.GONE);
      // Titles are 1-based: chapter index 0 shows 第1话.
      holder.titleText.setText(AppUtils.newBuilder("第").append(chapterInfo.getIndex() + 1).append("话").toString());
      // A cached chapter gets the solid background with its icons hidden; an uncached one shows
      // the downloading flag on the plain background.
      if (CartoonDownloadManager.getInstance().isChapterCached(this.bookId, "" + chapterInfo.getIndex()))
      {
        holder.downloadingFlag.setVisibility(View.GONE);
        holder.rowView.setBackgroundResource(R.drawable.cartoon_download_btn_bg_solid);
        holder.freeFlag.setVisibility(View.INVISIBLE);
        holder.pauseButton.setVisibility(View.INVISIBLE);
        holder.downloadingFlag.setVisibility(View.INVISIBLE);
      }
      else
      {
        holder.downloadingFlag.setVisibility(View.VISIBLE);
        holder.rowView.setBackgroundResource(R.drawable.cartoon_download_btn_bg);
      }
    }
    return holder.rowView;
  }
  
  /**
   * Clears the items before rebuilding, so entries do not pile up across calls; the mLinks
   * captured at construction are reused.
   */
  public void reload()
  {
    List<CartoonChapterInfo> queued = CartoonDownloadManager.getInstance().getQueuedChapters(this.bookId);
    this.items.clear();
    this.items.addAll(queued);
    prependMissingItems();
    notifyDataSetChanged();
  }
  
  /**
   * Kept on each row through setTag, so a recycled row skips the findViewById lookups.
   */
  public static class ViewHolder
  {
    public ImageView downloadingFlag;
    public ImageView freeFlag;
    public ImageView pauseButton;
    View rowView;
    public TextView titleText;
  }
}
