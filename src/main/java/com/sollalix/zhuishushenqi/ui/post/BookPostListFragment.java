/*
 * Base fragment for the book post tabs. It inflates a shared list layout and keeps handles to the
 * list, its loading footer, the spinner and the empty-state text, so subclasses can toggle them
 * through small helpers. The host is reached by casting getActivity to BookPostTabActivity, so the
 * fragment must only be attached to that activity type. Each lifecycle override calls super and
 * reports the callback to the tracing and analytics hooks, usually in begin, super, end order.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.zhuishushenqi.R;

@NBSInstrumented
public class BookPostListFragment extends Fragment
{
  protected View footerView;
  protected TextView emptyText;
  /**
   * Never assigned in this class; getBookId2 reads the id from the host activity instead.
   */
  protected String bookId;
  protected ListView listView;
  protected View loadingView;

  /**
   * Returns null before attach or after detach, and throws ClassCastException if the host is any
   * other activity type.
   */
  public BookPostTabActivity getBookPostActivity()
  {
    return (BookPostTabActivity)getActivity();
  }

  /**
   * Falls back to an empty string when detached, so in that case callers get empty rather than
   * null.
   */
  public String getBookId2()
  {
    if (getBookPostActivity() != null) {
      return getBookPostActivity().getBookId();
    }
    return "";
  }

  /**
   * The empty text, spinner and footer are all hidden. This needs onCreateView to have run first,
   * or these fields are still null.
   */
  public void hideLoading()
  {
    this.emptyText.setVisibility(View.GONE);
    this.loadingView.setVisibility(View.GONE);
    this.footerView.setVisibility(View.GONE);
  }

  /**
   * The loading view and footer keep their current visibility.
   */
  public void showEmptyText()
  {
    this.emptyText.setVisibility(View.VISIBLE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.ui.post.BookPostListFragment", container);

    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.fragment_book_topic_2, container, false);
    this.loadingView = view.findViewById(R.id.pb_loading);
    RelativeLayout introLayout = (RelativeLayout)view.findViewById(R.id.intro_game);
    TextView introText = (TextView)view.findViewById(R.id.intro_game_text);
    this.emptyText = ((TextView)view.findViewById(R.id.empty_text));
    inflater.inflate(R.layout.item_game_intro1, null);
    // Inflated with a null parent because addFooterView attaches it to the list; it stays visible
    // until hideLoading runs.
    this.footerView = inflater.inflate(R.layout.loading_item, null);
    this.listView = ((ListView)view.findViewById(R.id.book_post_stickynavlayout_innerscrollview));
    this.listView.addFooterView(this.footerView);
    // Footer dividers are turned off only when the helper reports KitKat or later; older versions
    // keep the default.
    if (SystemUtils.AppUtils.isAboveKitKat())
    {
      this.listView.setFooterDividersEnabled(false);
    }
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.post.BookPostListFragment");

    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Tracing starts before super.onCreate so the framework's own creation work falls inside the
    // traced span.
    NBSTraceEngine.startTracingInFragment(getClass().getName());

    super.onCreate(savedInstanceState);

    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }

  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
  }

  @Override
  public void onPause() { NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());

    super.onPause(); }

  @Override
  @SensorsDataInstrumented
  public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sollalix.zhuishushenqi.ui.post.BookPostListFragment");

    super.onResume();
    SensorsDataAutoTrackHelper.trackFragmentResume(this);
    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.post.BookPostListFragment");
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.ui.post.BookPostListFragment");

    super.onStart();

    NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.post.BookPostListFragment");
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
    // Tracing sees the hint before super stores it and analytics sees it after.
    NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());

    super.setUserVisibleHint(isVisibleToUser);
    SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
  }
}
