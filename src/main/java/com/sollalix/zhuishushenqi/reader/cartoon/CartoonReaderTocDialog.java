/*
 * Shows a side-panel table of contents for a cartoon book, using the CartoonChapterManager,
 * downloaded indices and current chapter index passed in through setTocData. Rows can run
 * ascending or descending. The choice is saved under "IsTocSortDown", and the adapter, item
 * clicks, seek bar and sort button all convert between list rows and chapter indices with length -
 * 1 - index when descending. A vertical seek bar, shown only above 50 chapters, and the list drive
 * each other, and isScrolling stops list scrolling from being fed back. Item clicks report a
 * chapter index to the listener set by setOnTocClickListener.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.info.AppInfoHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.adapter.ListAdapter;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.sollalix.zhuishushenqi.view.VerticalSeekBar;
import com.zhuishushenqi.R;

import java.util.LinkedList;

@NBSInstrumented
public class CartoonReaderTocDialog
  extends DialogFragment
  implements AdapterView.OnItemClickListener
{
  private TocAdapter adapter;
  private DialogInterface.OnClickListener clickListener;
  /**
   * Chapter index of the chapter being read, or -1 for none. Rows whose chapter index equals it
   * are highlighted, and the list is positioned around it.
   */
  private int currentIndex;
  /**
   * Chapter indices in string form; a row shows its cache flag only when its index, as text, is in
   * here.
   */
  private LinkedList<String> downloadedIndices;
  /**
   * Set by the scroll listener while the list moves; seek bar changes are ignored then, so the two
   * views do not drive each other at once.
   */
  private boolean isScrolling;
  private ListView listView;
  private VerticalSeekBar progressSeekBar;
  private ImageButton sortButton;
  /**
   * Read by every listener and by the adapter, so onCreate must set it before the view is built.
   */
  private Boolean sortDescending;
  private int themeResId;
  private CartoonChapterManager tocData;
  private TextView titleView;
  /**
   * When true the lock icon is never shown, and title colour depends only on whether the row is
   * current.
   */
  private boolean cartoonMode;
  
  public CartoonReaderTocDialog()
  {
  }
  
  @SuppressLint({"ValidFragment"})
  public CartoonReaderTocDialog(boolean cartoonMode)
  {
    this.cartoonMode = cartoonMode;
  }
  
  /**
   * Maps a chapter index to its descending row and back, because the map is its own inverse: with
   * 10 chapters, 3 gives 6 and 6 gives 3.
   */
  static int reverseIndexFor(CartoonReaderTocDialog dialog, int index)
  {
    return dialog.tocData.getChapters().length - 1 - index;
  }
  
  // VIP chapters are only readable once they appear among the unlocked chapters
  static boolean isChapterAccessible(CartoonReaderTocDialog dialog, ChapterLink link, int index)
  {
    boolean vip = link.isVip();
    boolean accessible = true;
    if (vip)
    {
      try
      {
        link.getLink().substring(link.getLink().lastIndexOf("/") + 1);
        // The unlocked-chapter key map is keyed 1-based, so chapter index 4 is looked up as 5. Any
        // exception leaves the chapter counted as accessible.
        accessible = dialog.tocData.getChapterKeyMap().containsKey(index + 1);
      }
      catch (Exception e) {}
    }
    return accessible;
  }
  
  /**
   * Ascending order comes straight from copyChapters; the reversed variant flips that array in
   * place with UiUtils.reverseArray before returning it.
   */
  static ChapterLink[] getChapterLinks(CartoonReaderTocDialog dialog)
  {
    return dialog.tocData.copyChapters();
  }
  
  static ChapterLink[] getReversedChapterLinks(CartoonReaderTocDialog dialog)
  {
    ChapterLink[] links = dialog.tocData.copyChapters();
    UiUtils.reverseArray(links);
    return links;
  }
  
  @Override
  public void onCancel(DialogInterface dialogInterface)
  {
    super.onCancel(dialogInterface);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    NBSTraceEngine.startTracingInFragment(getClass().getName());
    super.onCreate(savedInstanceState);
    // Restores the order that the sort button last saved, defaulting to ascending.
    this.sortDescending = Boolean.valueOf(ToastUtil.getBoolean(getActivity(), "IsTocSortDown", false));
    this.themeResId = R.style.TocDialog_EpubAndCartoon;
    setStyle(STYLE_NO_TITLE, this.themeResId);
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderTocDialog", container);
    View view;
    try
    {
      // tocData must already be set through setTocData, since its chapter count is read below. Any
      // exception while building is printed and null is returned, so the dialog then has no
      // content.
      view = inflater.inflate(R.layout.epub_toc_dialog, container, false);
      getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
      Window window = getDialog().getWindow();
      window.getDecorView().setPadding(0, 0, 0, 0);
      WindowManager.LayoutParams attributes = window.getAttributes();
      // Width is 89.5% of screen width, so 1080 px gives 966 px. The panel fills the left
      // side.
      attributes.width = ((int)(ToastUtil.getScreenSize(AppInfoHolder.getInstance().getContext())[0] * 0.895F));
      attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
      attributes.gravity = Gravity.LEFT;
      attributes.windowAnimations = R.style.EpbTocDialogAnimation;
      window.setAttributes(attributes);
      // A ColorDrawable with no colour is transparent, so the layout's own background shows
      // instead of the window default.
      window.setBackgroundDrawable(new ColorDrawable());
      this.titleView = ((TextView)view.findViewById(R.id.dialog_toc_title_2));
      TextView tocLabel = (TextView)view.findViewById(R.id.dialog_toc_2);
      this.listView = ((ListView)view.findViewById(R.id.dialog_toc_list_2));
      this.sortButton = ((ImageButton)view.findViewById(R.id.sort_toc));
      this.progressSeekBar = ((VerticalSeekBar)view.findViewById(R.id.progress_seek));
      // The seek bar appears only for more than 50 chapters; at 50 or fewer it is gone.
      if (this.tocData.getChapters().length > 50) {
        this.progressSeekBar.setVisibility(View.VISIBLE);
      } else {
        this.progressSeekBar.setVisibility(View.GONE);
      }
      if (this.sortDescending.booleanValue()) {
        this.sortButton.setImageResource(R.drawable.toc_sort_down);
      } else {
        this.sortButton.setImageResource(R.drawable.toc_sort_up);
      }
      // The inflater is wrapped in the same theme that setStyle applied, so rows pick up the
      // TocDialog styling.
      this.adapter = new TocAdapter(LayoutInflater.from(new ContextThemeWrapper(getActivity(), this.themeResId)));
      this.listView.setAdapter(this.adapter);
      this.listView.setOnItemClickListener(this);
      this.listView.setOnScrollListener(new AbsListView.OnScrollListener()
      {
        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
          // Both orders use the same mapping: with 100 items and row 30 at the top, progress
          // becomes 70. When the first or last screenful is showing, progress is left unchanged.
          if (CartoonReaderTocDialog.this.sortDescending.booleanValue())
          {
            if ((firstVisibleItem == 0) || (firstVisibleItem == totalItemCount - visibleItemCount)) {
              return;
            }
            CartoonReaderTocDialog.this.progressSeekBar.setProgress(totalItemCount - firstVisibleItem);
            return;
          }
          if ((firstVisibleItem == 0) || (firstVisibleItem == totalItemCount - visibleItemCount)) {
            return;
          }
          CartoonReaderTocDialog.this.progressSeekBar.setProgress(totalItemCount - firstVisibleItem);
        }
        
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState)
        {
          // 0 is the idle scroll state; any other state marks the list as scrolling.
          if (scrollState == 0)
          {
            CartoonReaderTocDialog.this.isScrolling = false;
            return;
          }
          CartoonReaderTocDialog.this.isScrolling = true;
        }
      });
      this.sortButton.setOnClickListener(new View.OnClickListener()
      {
        // Toggles the chapter order and keeps the current chapter in view
        @Override
        @SensorsDataInstrumented
        public void onClick(View clickedView)
        {
          NBSActionInstrumentation.onClickEventEnter(clickedView, this);
          int i;
          // The old order picks what the adapter gets: descending switches to ascending links and
          // the up icon, and ascending to the reversed links and the down icon. The flag itself
          // flips only after this.
          if (CartoonReaderTocDialog.this.sortDescending.booleanValue())
          {
            CartoonReaderTocDialog.this.adapter.replaceItems(CartoonReaderTocDialog.getChapterLinks(CartoonReaderTocDialog.this));
            CartoonReaderTocDialog.this.adapter.notifyDataSetChanged();
            CartoonReaderTocDialog.this.sortButton.setImageResource(R.drawable.toc_sort_up);
            CartoonReaderTocDialog.this.getActivity();
            i = AppConstants.flag;
          }
          else
          {
            CartoonReaderTocDialog.this.adapter.replaceItems(CartoonReaderTocDialog.getReversedChapterLinks(CartoonReaderTocDialog.this));
            CartoonReaderTocDialog.this.adapter.notifyDataSetChanged();
            CartoonReaderTocDialog.this.sortButton.setImageResource(R.drawable.toc_sort_down);
            CartoonReaderTocDialog.this.getActivity();
            i = AppConstants.flag;
          }
          CartoonReaderTocDialog dialog = CartoonReaderTocDialog.this;
          dialog.sortDescending = Boolean.valueOf(dialog.sortDescending.booleanValue() ^ true);
          if (CartoonReaderTocDialog.this.tocData != null)
          {
            // Keeps the current chapter about four rows below the top. With 100 chapters and
            // current index 10, descending selects row 85 (its row 89 minus 4) with progress 10,
            // while ascending selects row 6 with progress 89. With index -1 the list goes to the
            // top.
            i = CartoonReaderTocDialog.this.currentIndex;
            if (i == -1)
            {
              CartoonReaderTocDialog.this.listView.setSelection(0);
            }
            else if (CartoonReaderTocDialog.this.sortDescending.booleanValue())
            {
              ListView list = CartoonReaderTocDialog.this.listView;
              list.setSelection(Math.max(CartoonReaderTocDialog.reverseIndexFor(CartoonReaderTocDialog.this, i) - 4, 0));
              CartoonReaderTocDialog.this.progressSeekBar.setProgress(Math.max(i, 0));
            }
            else
            {
              ListView list = CartoonReaderTocDialog.this.listView;
              list.setSelection(Math.max(i - 4, 0));
              CartoonReaderTocDialog.this.progressSeekBar.setProgress(Math.max(CartoonReaderTocDialog.reverseIndexFor(CartoonReaderTocDialog.this, i), 0));
            }
          }
          // Saves the new order, so the next onCreate restores it.
          ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "IsTocSortDown", CartoonReaderTocDialog.this.sortDescending.booleanValue());
          SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      this.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
      {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
          // In either order, progress counts from the bottom of the bar. With max 100 and progress
          // 70, row 26 is selected. Progress 0 and any change while the list scrolls leave the
          // list alone.
          if (CartoonReaderTocDialog.this.sortDescending.booleanValue())
          {
            if ((progress != 0) && (progress != seekBar.getMax()) && (!CartoonReaderTocDialog.this.isScrolling)) {
              CartoonReaderTocDialog.this.listView.setSelection(CartoonReaderTocDialog.this.progressSeekBar.getMax() - progress - 4);
            }
          }
          else if ((progress != 0) && (progress != seekBar.getMax()) && (!CartoonReaderTocDialog.this.isScrolling)) {
            CartoonReaderTocDialog.this.listView.setSelection(CartoonReaderTocDialog.this.progressSeekBar.getMax() - progress - 4);
          }
          // Reaching the bar's maximum jumps to the first row.
          if ((progress == seekBar.getMax()) && (!CartoonReaderTocDialog.this.isScrolling)) {
            CartoonReaderTocDialog.this.listView.setSelection(0);
          }
        }
        
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}
        
        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar)
        {
          SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
      });
    }
    catch (Exception e)
    {
      e.printStackTrace();
      NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderTocDialog");
      return null;
    }
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderTocDialog");
    return view;
  }
  
  @Override
  public void onDismiss(DialogInterface dialogInterface)
  {
    super.onDismiss(dialogInterface);
  }
  
  @Override
  @SensorsDataInstrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    NBSActionInstrumentation.onItemClickEnter(view, position, this);
    // With no listener set, a click is only tracked.
    if (this.clickListener != null)
    {
      // A descending row is converted back to its chapter index: with 100 chapters, row 0 reports
      // 99.
      this.clickListener.onClick(getDialog(), this.sortDescending.booleanValue() ? this.tocData.getChapters().length - 1 - position : position);
    }
    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    NBSActionInstrumentation.onItemClickExit();
  }
  
  @Override
  @SensorsDataInstrumented
  public void onResume()
  {
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderTocDialog");
    super.onResume();
    // The adapter is filled with chapter links in the saved order; when tocData is null it keeps
    // whatever it held.
    if (this.sortDescending.booleanValue())
    {
      if (this.tocData != null)
      {
        TocAdapter tocAdapter = this.adapter;
        CartoonChapterManager chapterManager = this.tocData;
        ChapterLink[] links = chapterManager.copyChapters();
        UiUtils.reverseArray(links);
        tocAdapter.replaceItems(links);
      }
    }
    else if (this.tocData != null) {
      this.adapter.replaceItems(this.tocData.copyChapters());
    }
    SensorsDataAutoTrackHelper.trackFragmentResume(this);
    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderTocDialog");
  }
  
  @Override
  public void onStart()
  {
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderTocDialog");
    super.onStart();
    try
    {
      if (this.tocData != null)
      {
        // The bar's maximum is the chapter count, matching onProgressChanged, which treats
        // progress as distance from the bottom.
        this.progressSeekBar.setMax(this.tocData.getChapters().length);
        this.titleView.setText(this.tocData.getSourceName());
        // Positions the list the same way as a sort toggle, about four rows above the current
        // chapter, or at the top for -1. Exceptions here are printed and the dialog still starts.
        int i = this.currentIndex;
        if (i == -1)
        {
          this.listView.setSelection(0);
        }
        else if (this.sortDescending.booleanValue())
        {
          ListView list = this.listView;
          list.setSelection(Math.max(reverseIndex(i) - 4, 0));
          this.progressSeekBar.setProgress(Math.max(i, 0));
        }
        else
        {
          ListView list = this.listView;
          list.setSelection(Math.max(i - 4, 0));
          this.progressSeekBar.setProgress(Math.max(reverseIndex(i), 0));
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderTocDialog");
  }
  
  @Override
  public void onPause()
  {
    NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
    super.onPause();
  }
  
  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden)
  {
    super.onHiddenChanged(hidden);
    SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
  }
  
  @Override
  @SensorsDataInstrumented
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }
  
  @Override
  @SensorsDataInstrumented
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
    super.setUserVisibleHint(isVisibleToUser);
    SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
  }
  
  /**
   * Same mapping as reverseIndexFor, for use inside the dialog.
   */
  private int reverseIndex(int index)
  {
    return this.tocData.getChapters().length - 1 - index;
  }
  
  public void setOnTocClickListener(DialogInterface.OnClickListener listener)
  {
    this.clickListener = listener;
  }
  
  /**
   * Must be called before the dialog is shown, since onCreateView reads the chapter count from the
   * manager. An index of -1 means no current chapter.
   */
  public void setTocData(CartoonChapterManager chapterManager, LinkedList<String> indices, int index)
  {
    this.tocData = chapterManager;
    this.downloadedIndices = indices;
    this.currentIndex = index;
  }
  
  /**
   * Row views and the current link are held in shared fields. getView sets them for a row and
   * bindItem writes through them, so bindItem only works straight after getView has set them for
   * that same row.
   */
  private class TocAdapter
    extends ListAdapter<ChapterLink>
  {
    private TextView titleView;
    private ImageView cacheFlag;
    private ChapterLink currentLink;
    private ImageView readableIcon;
    private int normalColor;
    private int highlightColor;
    private LayoutInflater inflater;
    
    public TocAdapter(LayoutInflater layoutInflater)
    {
      super();
      this.normalColor = ToastUtil.getThemeColor(CartoonReaderTocDialog.this.getActivity(), R.attr.dialog_text_color, CartoonReaderTocDialog.this.themeResId);
      this.highlightColor = ToastUtil.getThemeColor(CartoonReaderTocDialog.this.getActivity(), R.attr.dialog_text_color_highlight, CartoonReaderTocDialog.this.themeResId);
      this.inflater = layoutInflater;
    }
    
    /**
     * index is the chapter index, not the list position. The current chapter is highlighted; any
     * other row shows the cache flag only when it is downloaded and accessible. Outside cartoon
     * mode, a locked chapter shows the readable icon, and if it is not current it gets a fixed
     * title colour instead of the theme's normal one. Any exception silently stops binding.
     */
    private void bindItem(int index)
    {
      try
      {
        this.titleView.setText(this.currentLink.getTitle());
        if (index == CartoonReaderTocDialog.this.currentIndex) {
          this.titleView.setTextColor(this.highlightColor);
        } else {
          // downloadedIndices holds strings, so the index is compared as text, for example "7".
          if ((CartoonReaderTocDialog.this.downloadedIndices != null) && (CartoonReaderTocDialog.this.downloadedIndices.contains("" + index)) && (CartoonReaderTocDialog.isChapterAccessible(CartoonReaderTocDialog.this, this.currentLink, index)))
          {
            this.cacheFlag.setVisibility(View.VISIBLE);
          }
          else {
            this.cacheFlag.setVisibility(View.GONE);
          }
          this.titleView.setTextColor(this.normalColor);
        }
        if (CartoonReaderTocDialog.this.cartoonMode)
        {
          this.readableIcon.setVisibility(View.GONE);
          if (index == CartoonReaderTocDialog.this.currentIndex) {
            this.titleView.setTextColor(this.highlightColor);
          } else {
            this.titleView.setTextColor(this.normalColor);
          }
        }
        else if (CartoonReaderTocDialog.isChapterAccessible(CartoonReaderTocDialog.this, this.currentLink, index))
        {
          this.readableIcon.setVisibility(View.GONE);
          if (index == CartoonReaderTocDialog.this.currentIndex) {
            this.titleView.setTextColor(this.highlightColor);
          } else {
            this.titleView.setTextColor(this.normalColor);
          }
        }
        else
        {
          this.readableIcon.setVisibility(View.VISIBLE);
          if (index == CartoonReaderTocDialog.this.currentIndex) {
            this.titleView.setTextColor(this.highlightColor);
          } else {
            this.titleView.setTextColor(-6710887);
          }
        }
      }
      catch (Exception e) {}
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      this.currentLink = getItem(position);
      if (convertView == null) {
        convertView = this.inflater.inflate(R.layout.epub_list_item_toc, parent, false);
      }
      // A null item returns the row unbound, so a recycled row keeps whatever it showed before.
      if (this.currentLink == null) {
        return convertView;
      }
      this.titleView = ((TextView)convertView.findViewById(R.id.tv_title_2));
      this.cacheFlag = ((ImageView)convertView.findViewById(R.id.iv_chapter_cache_2));
      this.readableIcon = ((ImageView)convertView.findViewById(R.id.iv_readable_2));
      // The reversed index is computed for every row but used only when descending: with 10
      // chapters, row 2 then binds chapter 7.
      int i = CartoonReaderTocDialog.reverseIndexFor(CartoonReaderTocDialog.this, position);
      if (CartoonReaderTocDialog.this.sortDescending.booleanValue()) {
        bindItem(i);
      } else {
        bindItem(position);
      }
      return convertView;
    }
  }
}
