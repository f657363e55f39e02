/*
 * Shows a book's table of contents as a full-height panel on the right of the screen. It shows a
 * loading spinner, requests the chapters, then shows either the list or an error text. The list
 * and a vertical seek bar move each other in opposite directions. Choosing a chapter posts a
 * ChapterLinkEvent on the shared bus and closes the dialog. The chapters array filled by the TOC
 * callback is what onItemClick and toReverseIndex read, so both depend on a load having finished
 * first. Most lifecycle overrides only add analytics and performance tracing around the framework
 * calls.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.ChapterLinkEvent;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.TocSummary;
import com.sollalix.zhuishushenqi.reader.TocFetcher;
import com.sollalix.zhuishushenqi.reader.chapterend.cache.FreeChapterCache;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookReadLauncher;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookRequests;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookShelfHelper;
import com.sollalix.zhuishushenqi.ui.bookdetail.TocController;
import com.sollalix.zhuishushenqi.ui.bookdetail.UserAccountState;
import com.sollalix.zhuishushenqi.ui.bookinfo.adapter.ChapterTocAdapter;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.view.VerticalSeekBar;
import com.zhuishushenqi.R;

import java.net.URLDecoder;
import java.util.LinkedList;

@SuppressLint({"ValidFragment"})
@NBSInstrumented
public class NewBookInfoTocDialog extends DialogFragment
  implements AdapterView.OnItemClickListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, AbsListView.OnScrollListener
{
  TocController bookData;
  TocFetcher readerManager;
  UserAccountState tocProvider;
  BookShelfHelper chapterHelper;
  Activity activity;
  private BookInfo bookInfo;
  private FrameLayout backLayout;
  private ProgressBar loadingBar;
  private TextView errorText;
  ListView tocList;
  private ChapterLink[] chapters;
  private VerticalSeekBar progressSeek;
  public ChapterTocAdapter tocAdapter;
  public TextView titleText;
  private TocSummary tocSummary;
  private boolean scrolling;
  // Filled by loadDecodedLinks with URL-decoded cached chapter names; a name that is null or fails
  // to decode is added as null.
  LinkedList<String> decodedLinks = new LinkedList<String>();

  // Leaves every dependency null, so onCreateView neither sets a title nor starts a TOC load,
  // since bookInfo is null.
  public NewBookInfoTocDialog()
  {
  }

  // The launcher argument is not stored; book info and TOC summary are read from the controller
  // once, here.
  public NewBookInfoTocDialog(UserAccountState accountState, TocController tocController, BookShelfHelper shelfHelper, BookReadLauncher readLauncher)
  {
    this.bookData = tocController;
    this.tocProvider = accountState;
    this.chapterHelper = shelfHelper;
    this.bookInfo = tocController.getBook();
    this.tocSummary = tocController.getSummary();
  }

  public void onCreate(Bundle savedInstanceState)
  {
    NBSTraceEngine.startTracingInFragment(getClass().getName());
    super.onCreate(savedInstanceState);
    // The activity is captured only while the host is alive. The later activity != null checks
    // then gate both view setup in onCreateView and chapter selection in onItemClick.
    boolean is = (getActivity() != null) && (!getActivity().isFinishing()) && (!getActivity().isDestroyed());
    if (is)
    {
      this.activity = getActivity();
      int mode = AppConstants.flag;
      setStyle(STYLE_NO_TITLE, R.style.TocDialog_EpubAndCartoon);
    }
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
            "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.NewBookInfoTocDialog", container);
    View layout = inflater.inflate(R.layout.new_book_info_toc_layout, container, false);
    try
    {
      // Window setup, view lookups and listener wiring run only when the activity was captured;
      // any exception is printed and swallowed, and the load below still runs.
      if (this.activity != null)
      {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Width and height both MATCH_PARENT with RIGHT gravity make the dialog fill the screen
        // from the right edge; the bare ColorDrawable has color 0, so the window background is
        // transparent.
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.gravity = Gravity.RIGHT;
        attrs.windowAnimations = R.style.NewBookInfoTocDialogAnimation;
        window.setAttributes(attrs);
        window.setBackgroundDrawable(new ColorDrawable());
        this.backLayout = ((FrameLayout)layout.findViewById(R.id.fm_back));
        this.loadingBar = ((ProgressBar)layout.findViewById(R.id.pb_loading));
        this.errorText = ((TextView)layout.findViewById(R.id.tv_error));
        this.tocList = ((ListView)layout.findViewById(R.id.toc_list));
        this.progressSeek = ((VerticalSeekBar)layout.findViewById(R.id.progress_seek));
        this.titleText = ((TextView)layout.findViewById(R.id.toc_title));
        this.backLayout.setOnClickListener(this);
        this.errorText.setOnClickListener(this);
        this.tocList.setOnItemClickListener(this);
        this.tocList.setOnScrollListener(this);
        this.progressSeek.setOnSeekBarChangeListener(this);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if((this.bookInfo != null) && (!TextUtils.isEmpty(this.bookInfo.getTitle())))
    {
      this.titleText.setText(this.bookInfo.getTitle());
    }
    if((this.bookInfo != null) && (!TextUtils.isEmpty(this.bookInfo.getId())))
    {
      // The spinner shows first; the TOC result then switches to the list (1) or to the error text
      // (2).
      showPanel(0);
      BookRequests.loadTableOfContents(this.bookInfo.getId(),this.bookInfo.is_le(),this.bookInfo.is_ss(),new TocResultCallback(this));
    }
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
            "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.NewBookInfoTocDialog");
    return layout;
  }

  // State 0 shows only the spinner, 1 only the list and 2 only the error text; any other value
  // changes nothing.
  final void showPanel(int state)
  {
    switch (state)
    {
      case 0:
        this.tocList.setVisibility(View.GONE);
        this.errorText.setVisibility(View.GONE);
        this.loadingBar.setVisibility(View.VISIBLE);
        break;
      case 1:
        this.tocList.setVisibility(View.VISIBLE);
        this.errorText.setVisibility(View.GONE);
        this.loadingBar.setVisibility(View.GONE);
        break;
      case 2:
        this.tocList.setVisibility(View.GONE);
        this.errorText.setVisibility(View.VISIBLE);
        this.loadingBar.setVisibility(View.GONE);
    }
  }

  @SensorsDataInstrumented
  public void onClick(View view)
  {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    int i = view.getId();
    // Only the back frame dismisses. The error text also routes here, but for it only the tracking
    // calls run.
    if(i == R.id.fm_back)
    {
      dismiss();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }

  @SensorsDataInstrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    NBSActionInstrumentation.onItemClickEnter(view, position, this);
    if (this.activity != null)
    {
      int mode = AppConstants.flag;
      // The position indexes the dialog's own chapter array, which has the same order the adapter
      // was given.
      ChapterLink link = this.chapters[position];
      int i = getActivity().hashCode();
      // The event carries the chosen link and the hosting activity's hashCode, and the dialog
      // closes right after posting.
      BusHolder.getBus().post(new ChapterLinkEvent(link, i));
      dismiss();
    }
    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    NBSActionInstrumentation.onItemClickExit();
  }

  // The bar's max is the chapter count and runs opposite to the list. A middle progress p selects
  // row max - p - 4: with 200 chapters, p = 150 selects row 46. Progress at max jumps to the top
  // and 0 to the end. Updates are ignored while the list scrolls, so progress set from onScroll
  // does not move the list back.
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
     if((progress != 0) && (progress != seekBar.getMax()) && (!this.scrolling))
     {
           this.tocList.setSelection(this.progressSeek.getMax() - progress - 4);
     }
      if((progress == seekBar.getMax()) && (!this.scrolling))
      {
        this.tocList.setSelection(0);

      }
      if((progress == 0) && (!this.scrolling))
      {
        this.tocList.setSelection(this.progressSeek.getMax());

      }
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Skipped at the very top and bottom; otherwise progress is the total minus the first visible
    // row. Example: 200 rows with row 46 first gives progress 154.
    if((firstVisibleItem != 0) && (firstVisibleItem != totalItemCount - visibleItemCount))
    {
      this.progressSeek.setProgress(totalItemCount - firstVisibleItem);

    }

  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // 0 is the idle scroll state; any other state marks the list as moving, which
    // onProgressChanged checks.
    if (scrollState == 0)
    {
      this.scrolling = false;
    }
    else
    {
      this.scrolling = true;
    }

  }

  public void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  @SensorsDataInstrumented
  public void onStopTrackingTouch(SeekBar seekBar)
  {
    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
  }


  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);

    SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);

  }


  @Override
  @SensorsDataInstrumented
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

  }

  @Override
  @SensorsDataInstrumented
  public void setUserVisibleHint(boolean isVisibleToUser) {
    NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
    super.setUserVisibleHint(isVisibleToUser);

    SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

  }


  @Override
  public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
    super.onPause();

  }


  @Override
  @SensorsDataInstrumented
  public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
            "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.NewBookInfoTocDialog");
    super.onResume();

    SensorsDataAutoTrackHelper.trackFragmentResume(this);

    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
            "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.NewBookInfoTocDialog");
  }


  @Override
  public void onStart() {
    NBSFragmentSession.getInstance()
            .fragmentSessionStarted(getClass().getName(),
                    "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.NewBookInfoTocDialog");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(getClass().getName(),
            "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.NewBookInfoTocDialog");
  }

  // An empty or missing TOC shows the error panel. Otherwise the chapters are cloned, so later
  // changes to the Toc's array do not reach the list. The seek bar is shown only above 50
  // chapters, but its max is always set to the count. With an adapter present, the list opens four
  // rows above the last-read chapter and the bar gets that chapter's reverse index. Example: 100
  // chapters with chapter 10 last read gives row 6 and progress 89.
  TocController.TocCallback tocCallback = new TocController.TocCallback()
  {
    @Override
    public void onLoaded(Toc toc)
    {
      if ((toc == null) || (toc.getChapters() == null) || (toc.getChapters().length <= 0))
      {
        showPanel(2);
        return;
      }
      showPanel(1);
      chapters = toc.getChapters().clone();
      if(chapters.length > 50)
      {
        progressSeek.setVisibility(View.VISIBLE);
        progressSeek.setMax(chapters.length);
      }
      else {
        progressSeek.setVisibility(View.GONE);
        progressSeek.setMax(chapters.length);
      }
      if (tocAdapter != null)
      {
        tocAdapter.setChapters(chapters);
        int i = tocAdapter.getLastReadChapter();
        if (i == -1)
        {
          tocList.setSelection(0);
          return;
        }
        tocList.setSelection(Math.max(i - 4, 0));
        progressSeek.setProgress(Math.max(toReverseIndex(NewBookInfoTocDialog.this, i), 0));

      }
    }

    @Override
    public void onEmpty()
    {
      showPanel(2);
    }
  };

  // Maps a chapter index to the reversed seek scale: length - 1 - index, so with 100 chapters
  // index 10 gives 89; it is 0 when no chapters are loaded.
  static int toReverseIndex(NewBookInfoTocDialog dialog, int index)
  {
    if(dialog.chapters == null)
    {
      return 0;
    }
    else
       {
          return dialog.chapters.length - 1 - index;
       }
  }

  // Runs only with book info, a TOC summary and mounted storage. Free books whose source is
  // "yuewen" list links from FreeChapterCache; all others list chapter files from FileCacheUtils.
  // Each name is decoded as UTF-8 and appended; the list is never cleared here, so repeated calls
  // add the same entries again.
  static void loadDecodedLinks(NewBookInfoTocDialog dialog)
  {
    if((dialog.bookInfo != null) && (dialog.tocSummary != null) && (FileCacheUtils.isStorageMounted()))
    {
      boolean isFreeYueWen;
      isFreeYueWen = (dialog.bookInfo != null) && (dialog.bookInfo.isAllowFree()) && ("yuewen".equals(dialog.bookInfo.getEnSource()));
      for (String s : isFreeYueWen
              ? FreeChapterCache.listCachedLinks(dialog.bookInfo.getId(), dialog.tocSummary.get_id())
              : FileCacheUtils.listChapterFiles(dialog.bookInfo.getId(), dialog.tocSummary.get_id()))
      {
        String url = null;
        try
        {
          url = s != null ? URLDecoder.decode(s, "UTF-8") : null;
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
          dialog.decodedLinks.add(url);
     }
    }
  }

}
