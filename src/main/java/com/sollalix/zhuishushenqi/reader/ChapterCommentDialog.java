/*
 * Shows a bottom sheet dialog for a chapter's comments: a pull-to-refresh list with a hidden
 * loading footer, two sort tabs, a comment count and a text box for posting a new comment.
 * onAttach keeps the host activity, onCreate reads the book id and chapter index from the
 * arguments and picks a day or night theme, and onCreateView sizes the window and wires every
 * view. The two tab methods share sortMode and restyle each other's view, so the selected tab
 * can't be tapped again. A send goes from the commit button through the login and length checks to
 * setSending and sendComment, whose reply lands in CommentSendResultListener.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;
import com.sollalix.zhuishushenqi.chaptercomment.ChapterCommentApi;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.ChapterCommentAdapter;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;

@NBSInstrumented
public class ChapterCommentDialog extends DialogFragment implements AdapterView.OnItemClickListener
{
  /**
   * Matches the zero value sortMode holds until onCreateView calls selectNewest, which sets it to
   * 1.
   */
  public static final int DEFAULT_SORT = 0;
  /**
   * onCreateView reads this once to build the header text, so it has to hold the count before the
   * view is built.
   */
  int commentCount;
  TextView commentCountView;
  PullToRefreshListView refreshListView;
  /**
   * Host activity saved in onAttach; the toasts, the keyboard helper and the no-network dialog
   * take this field, while the login check and the UI-thread post use getActivity() instead.
   */
  Activity activity;
  private ListView listView;
  private ChapterCommentAdapter adapter;
  private View footerView;
  private ArrayList<ChapterCommentBean.ChapterInfo.CommentBean> comments = new ArrayList();
  private View rootView;
  private TextView newestView;
  private TextView hotestView;
  private TextView titleView;
  /**
   * 1 while the newest tab is selected and 2 for the hottest tab; both tab methods set it and the
   * refresh runnable reads it.
   */
  private int sortMode;
  private boolean nightMode;
  /**
   * Chosen from the night-mode flag; it is also used to theme the inflater handed to the adapter,
   * so rows match the dialog.
   */
  private int themeStyle;
  private String bookId;
  private int chapterIndex;

  /**
   * Gives the newest tab the accent color and larger text and disables its clicks, dims the other
   * tab and makes it clickable again, then records sort mode 1.
   */
  private void selectNewest()
  {
    this.newestView.setTextColor(Color.parseColor("#F49194"));
    this.newestView.setTextSize(14.0F);
    this.newestView.setClickable(false);
    this.hotestView.setTextColor(Color.parseColor("#BDBDBD"));
    this.hotestView.setTextSize(12.0F);
    this.hotestView.setClickable(true);
    this.sortMode = 1;
  }

  /**
   * Mirror of selectNewest for the hottest tab, reached through the dialog argument; it records
   * sort mode 2.
   */
  static void selectHotest(ChapterCommentDialog dialog) {
    dialog.hotestView.setTextColor(Color.parseColor("#F49194"));
    dialog.hotestView.setTextSize(14.0F);
    dialog.hotestView.setClickable(false);
    dialog.newestView.setTextColor(Color.parseColor("#BDBDBD"));
    dialog.newestView.setTextSize(12.0F);
    dialog.newestView.setClickable(true);
    dialog.sortMode = 2;
  }

  /**
   * Checks the raw, untrimmed input and rejects it with a toast when it is longer than 100 chars:
   * 100 passes, and 101 fails even when part of it is trailing spaces that the send path trims off
   * later.
   */
  static boolean isContentLengthValid(ChapterCommentDialog dialog) {
    boolean valid = true;
    String content = ((TextView)dialog.rootView.findViewById(R.id.send_content2)).getText().toString();
    if (content.length() > 100) {
      ToastUtil.showToast(dialog.activity, "回复字数在100字以内");
      valid = false;
    }
    return valid;
  }

  /**
   * With firstTime true the box is emptied as well; either way the keyboard is hidden, the hint is
   * reset and a new listener replaces any earlier one on the commit button.
   */
  protected void setupInputView(boolean firstTime) {
    Activity activity = this.activity;
    TextView input = (TextView)this.rootView.findViewById(R.id.send_content2);
    AppHelper.hideKeyboard(activity, input);
    if (firstTime)
      input.setText("");
    input.setHint("添加章评...");
    this.rootView.findViewById(R.id.commit2).setOnClickListener(new View.OnClickListener()
    {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view)
      {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A null account from the login helper ends the click here, before any length or empty
        // check.
        Account account = AppHelper.requireLoginFromActivity(ChapterCommentDialog.this.getActivity());
        if (account != null && ChapterCommentDialog.isContentLengthValid(ChapterCommentDialog.this))
        {
          // The empty check uses the trimmed text, so a box holding only spaces gets the empty
          // toast, and the trimmed text is what gets posted.
          String content = input.getText().toString().trim();
          if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(ChapterCommentDialog.this.activity, "发送内容不能为空");
          } else {
            // The sending state is set first, so the progress runnable is posted to the UI thread
            // before the request starts.
            ChapterCommentDialog.setSending(ChapterCommentDialog.this, true);
            ChapterCommentDialog.sendComment(ChapterCommentDialog.this, account, content);
          }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Empties the input and hides the keyboard, using the stored activity rather than getActivity().
   */
  static void clearInput(ChapterCommentDialog dialog) {
    TextView input = (TextView) dialog.rootView.findViewById(R.id.send_content2);
    input.setText("");
    AppHelper.hideKeyboard(dialog.activity, input);
  }

  /**
   * When offline, shows the no-network dialog and returns without sending. Otherwise it posts the
   * text as blog type 1 under the account's user id, on the book and chapter that the arguments
   * name, and the result goes to CommentSendResultListener.
   */
  static void sendComment(ChapterCommentDialog dialog, Account account, String content)
  {
    if (!app.util.NetworkUtils.isNetworkAvailable(app.info.AppInfoHolder.getInstance().getContext())) {
      DialogUtil.showNoNetworkDialog(dialog.activity);
      return;
    }
    ChapterCommentApi.sendChapterComment(account, content, dialog.chapterIndex, dialog.bookId, new CommentSendResultListener(dialog));
  }

  @Override
  public void onAttach(Activity paramActivity)
  {
    this.activity = paramActivity;
    super.onAttach(paramActivity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracingInFragment(getClass().getName());
    super.onCreate(savedInstanceState);
    // The book and chapter come in the arguments, under the keys the reader gives
    // NewChapterCommentDialog.
    Bundle args = getArguments();
    if (args != null) {
      this.bookId = args.getString("txt_chapter_bookId");
      this.chapterIndex = args.getInt("txt_chapter_index");
    }
    // A missing flag reads as false, so the day style is the default.
    this.nightMode = ToastUtil.getBoolean(getActivity(), "night_mode", false);
    if (this.nightMode)
    {
      this.themeStyle = R.style.New_Bottom_Dialog_YJ;
    }
    else
    {
      this.themeStyle = R.style.New_Bottom_Dialog_SS;
    }
    // setStyle has to run before the dialog is built in onCreateDialog, which is why it sits in
    // onCreate; STYLE_NO_TITLE drops the title bar.
    setStyle(STYLE_NO_TITLE, this.themeStyle);
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.reader.ChapterCommentDialog", container);
    View createdView = null;
    // Any exception while building the view is printed and swallowed, and onCreateView then
    // returns null, so the dialog opens with no content instead of crashing.
    try {
      this.rootView = inflater.inflate(R.layout.dialog_chapter_comment, container, false);
      // Window.FEATURE_NO_TITLE must be requested before content is set, and the dialog sets its
      // content only after onCreateView returns.
      getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
      Window window = getDialog().getWindow();
      // Clearing the decor padding lets the content reach the screen edges, so the MATCH_PARENT
      // width below really is the full width.
      window.getDecorView().setPadding(0, 0, 0, 0);
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      // The height is two thirds of the second entry of getScreenSize, using integer
      // division: 1920 gives 1280.
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      layoutParams.height = (ToastUtil.getScreenSize(getActivity())[1] * 2 / 3);
      layoutParams.gravity = Gravity.BOTTOM;
      layoutParams.windowAnimations = R.style.ChapterCommentDialogAnimation;
      window.setAttributes(layoutParams);
      // A ColorDrawable built with no color is fully transparent, so only the layout's own
      // background shows.
      window.setBackgroundDrawable(new ColorDrawable());
      this.commentCountView = ((TextView)this.rootView.findViewById(R.id.chapter_comment_count));
      this.refreshListView = ((PullToRefreshListView)this.rootView.findViewById(R.id.chapter_comment_list));
      this.refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
      {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
          // The new Handler uses the looper of the thread that calls onRefresh, and the runnable
          // fires about 1000 ms later.
          new Handler().postDelayed(new Runnable()
          {
            @Override
            public void run() {
              // Only reads the current sort settings; no reload is started here
              ChapterCommentDialog.this.getClass();
              int currentSort = ChapterCommentDialog.this.sortMode;
              ChapterCommentDialog.this.getClass();
            }
          }
          , 1000L);
        }
      });
      ProgressBar progressBar = (ProgressBar)this.rootView.findViewById(R.id.pb_loading);
      LinearLayout emptyLayout = (LinearLayout)this.rootView.findViewById(R.id.chapter_comment_empty_view);
      LinearLayout errorLayout = (LinearLayout)this.rootView.findViewById(R.id.chapter_comment_error_view);
      this.listView = this.refreshListView.getRefreshableView();
      // The footer is added before setAdapter, because older Android releases reject addFooterView
      // once an adapter is set. The footer starts hidden.
      this.footerView = getActivity().getLayoutInflater().inflate(R.layout.loading_item2, null);
      this.listView.addFooterView(this.footerView);
      this.footerView.setVisibility(View.GONE);
      // Wrapping the activity in themeStyle makes the rows inflate with the same day or night
      // theme as the dialog.
      this.adapter = new ChapterCommentAdapter(getActivity(), LayoutInflater.from(new ContextThemeWrapper(getActivity(), this.themeStyle)), null);
      this.listView.setAdapter(this.adapter);
      this.listView.setOnItemClickListener(this);
      this.titleView = ((TextView)this.rootView.findViewById(R.id.chapter_title));
      this.newestView = ((TextView)this.rootView.findViewById(R.id.newest));
      this.hotestView = ((TextView)this.rootView.findViewById(R.id.hotest));
      // Sets the first tab before any listener is attached, so the newest tab starts selected and
      // sortMode is 1.
      selectNewest();
      this.newestView.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          // Restyling runs before setRefreshing, so sortMode already holds the new tab when
          // refresh callbacks read it.
          ChapterCommentDialog.this.selectNewest();
          if (ChapterCommentDialog.this.refreshListView != null) {
            ChapterCommentDialog.this.refreshListView.setRefreshing();
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      this.hotestView.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          // Same order as the newest tab, with sort mode 2.
          ChapterCommentDialog.selectHotest(ChapterCommentDialog.this);
          if (ChapterCommentDialog.this.refreshListView != null) {
            ChapterCommentDialog.this.refreshListView.setRefreshing();
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      setupInputView(true);
      // The count is formatted by AppUtils and then given a fixed suffix; the title starts empty.
      this.commentCountView.setText(AppUtils.formatWanShortHundredThousand(this.commentCount) + " 条讨论");
      this.titleView.setText(null);
      createdView = this.rootView;
    } catch (Exception e) {
      e.printStackTrace();
    }

    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.ChapterCommentDialog");
    return createdView;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
  }

  @Override
  @SensorsDataInstrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Row taps are only passed to the two tracing helpers; no item action runs.
    NBSActionInstrumentation.onItemClickEnter(view, position, this);
    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    NBSActionInstrumentation.onItemClickExit();
  }

  @Override
  public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
    super.onPause();
  }

  @Override
  @SensorsDataInstrumented
  public void onResume() {
    // Each lifecycle override wraps its super call between begin and end tracing calls keyed by
    // the class name, so the traced span covers the super call.
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sollalix.zhuishushenqi.reader.ChapterCommentDialog");
    super.onResume();
    SensorsDataAutoTrackHelper.trackFragmentResume(this);
    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.ChapterCommentDialog");
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.reader.ChapterCommentDialog");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.ChapterCommentDialog");
  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(View view, Bundle savedInstanceState) {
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
   * Hops to the UI thread, so callers on any thread can use it; true posts the progress runnable
   * and false the dismiss runnable. When the fragment is detached getActivity() is null, and the
   * resulting exception is printed rather than thrown.
   */
  static void setSending(ChapterCommentDialog dialog, boolean sending) {

    try {
      if (sending)
        dialog.getActivity().runOnUiThread(new SendingProgressRunnable(dialog));
      else
        dialog.getActivity().runOnUiThread(new ProgressDismissRunnable(dialog));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
