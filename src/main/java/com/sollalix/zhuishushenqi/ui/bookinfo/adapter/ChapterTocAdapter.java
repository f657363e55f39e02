/*
 * Fills a ListView of chapter rows, each showing "n. title", with the last-read chapter drawn in a
 * highlight color and at most one of a cache, lock or readable icon. The constructor loads a map
 * of cached chapter orders for the book and the last-read index; setChapters later supplies the
 * array and triggers a redraw. Each row's icon is chosen from the chapter's own flags, the
 * purchased-link list passed in, the user's account state and the book's free or monthly flags.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.ReadHistoryInfoHelper;
import com.android.zhuishushenqi.model.db.dbhelper.TocReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.TocReadRecord;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookShelfHelper;
import com.sollalix.zhuishushenqi.ui.bookdetail.TocController;
import com.sollalix.zhuishushenqi.ui.bookdetail.UserAccountState;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.zhuishushenqi.R;

import java.util.HashMap;
import java.util.LinkedList;

public class ChapterTocAdapter extends BaseAdapter
{
  /**
   * Caches a row's child views in the row's tag, so getView looks them up only once per inflated
   * row.
   */
  static class ViewHolder
  {
    ImageView cacheIcon;
    ImageView lockIcon;
    ImageView readableIcon;
    TextView titleView;
  }

  private BookShelfHelper bookSource;
  private TocController bookData;
  private ChapterLink[] chapters;
  private LayoutInflater inflater;
  /**
   * Keyed by chapter order and replaced in the constructor by the index loaded from file cache;
   * isAccessible also handles a null map.
   */
  private HashMap<Integer, String> chapterKeys = new HashMap<>();
  private UserAccountState permissions;
  /**
   * Compared with the row position in getView to pick currentColor or normalColor for the title.
   */
  private int currentIndex = -1;
  private final int normalColor = Color.parseColor("#616166");
  private final int currentColor = Color.parseColor("#E10000");
  /**
   * Stored as the caller's own list, so links the caller adds later are seen on the next bind.
   */
  private LinkedList<String> purchasedLinks;
  /**
   * A non-VIP chapter is always accessible; a VIP chapter is accessible only when its order is a
   * key in chapterKeys. Example: a VIP chapter with order 12 counts as accessible only if key 12
   * is present.
   */
  private boolean isAccessible(ChapterLink paramChapterLink)
  {
    if (!paramChapterLink.isVip())
      return true;
    if ((this.chapterKeys != null) && (this.chapterKeys.containsKey(Integer.valueOf(paramChapterLink.getOrder()))))
    {
      return true;
    }
    return false;
  }

  public ChapterTocAdapter(LayoutInflater paramLayoutInflater, UserAccountState paramTocProvider, BookShelfHelper paramChapterHelper, TocController paramBookData, LinkedList<String> ArrayList)
  {
    Color.parseColor("#B7B7BD");
    this.inflater = paramLayoutInflater;
    this.permissions = paramTocProvider;
    this.bookSource = paramChapterHelper;
    this.bookData = paramBookData;
    this.purchasedLinks = ArrayList;
    // Uses the book id from the shelf helper to load the cached-chapter index that isAccessible
    // checks against.
    this.chapterKeys = FileCacheUtils.loadUmdIndex(paramChapterHelper.getBookId());
    this.currentIndex = getLastReadChapter();
  }

  /**
   * A book on the shelf reads its TOC read record, keyed by the TOC summary id; any other book
   * reads its read history by book id. The result is 0 when there is no record, when the book is
   * in neither store, or when any exception is thrown.
   */
  public int getLastReadChapter()
  {
    try
    {
      if (this.bookSource.isOnShelf())
      {
        TocReadRecord rcd = TocReadRecordHelper.getInstance().get(bookData.getSummary().get_id());
        if (rcd == null)
          return 0;
        return rcd.getChapterIndex();
      }
      else if (ReadHistoryInfoHelper.getInstance().findBookByID(this.bookSource.getBookId()))
      {
        return ReadHistoryInfoHelper.getInstance().findReadHistory(this.bookSource.getBookId()).getLast_Chapter();
      }
    }

    catch (Exception e)
    {
      e.printStackTrace();
    }

    return 0;
  }

  public void setChapters(ChapterLink[] chapterLinks)
  {
    // The array is kept as given and notifyDataSetChanged makes the list rebind every visible row.
    this.chapters = chapterLinks;
    notifyDataSetChanged();
  }

  public int getCount()
  {
    return this.chapters == null ? 0 : this.chapters.length;
  }

  /**
   * Returns null for every position, so anything needing the ChapterLink must index the chapter
   * array itself, as the dialog does in onItemClick.
   */
  public Object getItem(int pos)
  {
    return null;
  }

  public long getItemId(int positon)
  {
    // The row id is just the position, so ids follow list order rather than the chapter itself.
    return positon;
  }

  public View getView(int positon, View contertView, ViewGroup parent)
  {

      ViewHolder localViewHolder;
      if (contertView == null)
      {
        contertView = this.inflater.inflate(R.layout.new_book_info_toc_list_item, parent, false);
        localViewHolder = new ViewHolder();
        localViewHolder.titleView = ((TextView)contertView.findViewById(R.id.tv_title_2));
        localViewHolder.cacheIcon = ((ImageView)contertView.findViewById(R.id.iv_chapter_cache_2));
        localViewHolder.readableIcon = ((ImageView)contertView.findViewById(R.id.iv_readable_2));
        localViewHolder.lockIcon = ((ImageView)contertView.findViewById(R.id.iv_chapter_lock_2));
        contertView.setTag(localViewHolder);
      }
      else{
        localViewHolder = (ViewHolder)contertView.getTag();
      }

      ChapterLink link = this.chapters[positon];
      // A null entry leaves the row as it was inflated or last bound, without a title, color or
      // icon update.
      if (link == null)
      {
        return contertView;
      }
      String str = link.getLink();

      // Numbering is one-based: position 0 shows "1. " followed by the title.
      localViewHolder.titleView.setText(positon + 1 + ". " + link.getTitle());
      int state = 0;
      localViewHolder.titleView.setTextColor(positon == this.currentIndex ? this.currentColor : this.normalColor);
      // Checks run in order: a locked chapter is state 1 even if purchased. Next, a link in the
      // purchased list that is also accessible gives state 3. Otherwise && binds tighter than ||,
      // so the state is 6 when any one group holds: new user with a book that is not is_gg,
      // monthly user with a book that allows monthly, a book that allows free reading, or an
      // accessible chapter; only when none hold is it 5.
      if (link.isLock())
        state = 1;
      else if ((this.purchasedLinks != null) && (this.purchasedLinks.contains(str)) && (isAccessible(link)))
        state = 3;
      else
        state = ((this.permissions.newUser) && (this.bookData.getBook() != null) && (!this.bookData.getBook().is_gg()) || (this.permissions.monthlyActive) && (this.bookData.getBook() != null) && (this.bookData.getBook().isAllowMonthly()) || (this.bookData.getBook() != null) && (this.bookData.getBook().isAllowFree()) || (isAccessible(link)) ? 6 : 5);
      // Each state sets all three icons. A recycled row therefore never keeps visibility from its
      // last chapter. State 3 shows the cache icon, 1 the lock, 5 the readable icon, 6 none.
      switch (state)
      {
        case 3:
          localViewHolder.lockIcon.setVisibility(View.GONE);
          localViewHolder.cacheIcon.setVisibility(View.VISIBLE);
          localViewHolder.readableIcon.setVisibility(View.GONE);
          break;
        case 6:
          localViewHolder.lockIcon.setVisibility(View.GONE);
          localViewHolder.cacheIcon.setVisibility(View.GONE);
          localViewHolder.readableIcon.setVisibility(View.GONE);
          break;
        case 1:
          localViewHolder.lockIcon.setVisibility(View.VISIBLE);
          localViewHolder.cacheIcon.setVisibility(View.GONE);
          localViewHolder.readableIcon.setVisibility(View.GONE);
          break;
        case 5:
          localViewHolder.lockIcon.setVisibility(View.GONE);
          localViewHolder.cacheIcon.setVisibility(View.GONE);
          localViewHolder.readableIcon.setVisibility(View.VISIBLE);
      }
      return contertView;
    }

}
