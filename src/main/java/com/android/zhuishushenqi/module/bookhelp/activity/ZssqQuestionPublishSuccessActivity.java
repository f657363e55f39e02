/*
 * Shown after a question is published, this screen loads that question from the "question_id"
 * intent extra through the presenter. The presenter answers through showDetail, showDetailError or
 * showDetailLoading. showDetail fills the title, author row, tags and description. A failed load
 * shows a retry in the LoadingView, and pressing it calls initData again. Tag taps open the search
 * activity with the tag name, and Otto subscribe events update the adapter's subscribed state by
 * topic id.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.bookhelp.args.BookHelpViews;
import com.android.zhuishushenqi.bookcity.tracking.QuestionDetailPresenter2;
import com.android.zhuishushenqi.bookhelp.view.QuestionDetailView;
import com.android.zhuishushenqi.feature.community.model.event.NativeSubscribeEvent;
import com.android.zhuishushenqi.module.bookhelp.adapter.ZssqQuestionPublishSuccessAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;

/**
 * Acts as the presenter's view, the LoadingView reload listener, and the click handler for the
 * avatar and close button.
 */
@NBSInstrumented
public class ZssqQuestionPublishSuccessActivity extends BaseActivity<QuestionDetailPresenter2> implements QuestionDetailView, LoadingView.OnClickRealodListener, View.OnClickListener {

  /**
   * These views are looked up in initEventAndData, so they must not be used before it runs.
   */
  TextView titleView;
  NewCoverView avatarView;
  TextView nickNameView;
  ImageView userTypeView;
  TextView levelView;
  TextView descView;
  TextView publishTimeView;
  TextView findAnswerView;
  TextView manitoTitleView;
  FrameLayout listContainer;
  RecyclerView recyclerView;
  private ZssqQuestionPublishSuccessAdapter adapter;
  private String questionId;
  /**
   * Holds the author from the last showDetail so an avatar tap can open that author's profile; it
   * stays null until a detail with an author arrives.
   */
  private QuestionDetailBean.QuestionBean.AuthorBean author;
  private LoadingView loadingView;

  public static final int DEFAULT_VALUE = 0;

  @Override
  protected int getLayout() {
    return R.layout.layout_activity_book_help_question_publish_success;
  }

  @Override
  public void showDetail(QuestionDetailBean.QuestionBean bean) {
    String title = bean.getTitle();
    titleView.setText(title);

    author = bean.getAuthor();
    if (author != null) {
      // Example: with an avatar path "/u/1.jpg", the URL is IMG_BASE_URL + "/u/1.jpg-avatars".
      String avatar = ApiService.IMG_BASE_URL + author.getAvatar() + "-avatars";

      avatarView.setImageUrl(avatar, R.drawable.avatar_default);
      nickNameView.setText(author.getNickname());
      int stateType = author.getStateType();
      // A non-zero state type is used directly as an index into bookHelpRoleIcons, so it must fall
      // within that array; zero hides the role icon.
      if (stateType != 0) {
        userTypeView.setVisibility(View.VISIBLE);
        userTypeView.setImageResource(ForumConstants.bookHelpRoleIcons[stateType]);
      } else {
        userTypeView.setVisibility(View.GONE);
      }

      // Example: level 5 is shown as "Lv.5".
      levelView.setText("Lv." + author.getLv());
      // Parses the ISO creation time, then formats it as a relative time after the "published at"
      // prefix.
      publishTimeView.setText("发布于" + DateHelper.formatNullableRelativeTime(DateHelper.parseIsoDate(bean.getCreated())));
      // The avatar only becomes clickable once an author is known, which keeps onClick from
      // reaching a null author through this path.
      avatarView.setOnClickListener(this);
    }
    Activity activity = getCurrentActivity();
    // Each tag tap starts the search activity with the "tag" extra, which that screen searches for
    // immediately.
    BookHelpViews.showTags(true, activity, (LinearLayout) findViewById(R.id.book_info_tags_root_empty), (LinearLayout) findViewById(R.id.book_info_tags_root_empty), bean.getTagList(), new BookHelpViews.TagClickListener() {
      @Override
      public void onTagClick(QuestionDetailBean.QuestionBean.TagListBean tagListBean) {
        Intent intent = new Intent(getCurrentActivity(), ZssqBookHelpSearchActivity.class);
        intent.putExtra("tag", tagListBean.getName());
        getCurrentActivity().startActivity(intent);
      }
    });
    findAnswerView.setVisibility(View.VISIBLE);

    String desc = bean.getDesc();
    // An empty or null description hides the view instead of leaving a blank line.
    if (!TextUtils.isEmpty(desc)) {
      descView.setText(desc);
    } else {
      descView.setVisibility(View.GONE);
    }
  }

  @Override
  public void showDetailError() {
    // The retry button calls back into onClickReaload, which repeats initData.
    loadingView.showRetry();
  }

  @Override
  public void showDetailLoading() {
    // Hides both the loading view and the title above the list.
    loadingView.setVisibility(View.GONE);
    manitoTitleView.setVisibility(View.GONE);
  }

  /**
   * Shows the loading state and requests the question's detail with the user's token, or an empty
   * one; without a presenter nothing is requested.
   */
  public void initData() {
    if (mPresenter != null) {
      loadingView.showLoading(true);
      mPresenter.loadQuestionDetail(questionId, AppHelper.getTokenOrEmpty());
    }
  }

  @Override
  protected void initEventAndData() {
    titleView = findViewById(R.id.question_title);
    descView = findViewById(R.id.question_detail_desc);
    publishTimeView = findViewById(R.id.publish_time);
    findAnswerView = findViewById(R.id.tv_find_answer);
    manitoTitleView = findViewById(R.id.tv_manito_title);
    listContainer = findViewById(R.id.fl_list_container);
    recyclerView = findViewById(R.id.recyclerview);

    avatarView = findViewById(R.id.item_post_avatar);
    nickNameView = findViewById(R.id.item_nick_name);
    userTypeView = findViewById(R.id.item_user_type);
    levelView = findViewById(R.id.item_user_level);

    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.bg_white_FF), true);
    // Attaches the loading and error view inside the list container, with this activity as the
    // reload listener.
    loadingView = LoadingView.addTo(listContainer, this).setErrorStyle0();
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    Intent intent = getIntent();
    // Must be read before initData runs below, since the detail request uses this id.
    questionId = intent.getStringExtra("question_id");
    // The adapter starts with no data; its subscribe state is changed later by
    // onNativeSubscribeEvent.
    adapter = new ZssqQuestionPublishSuccessAdapter(null, this);
    recyclerView.setAdapter(adapter);
    initData();
    CommonUtils.trackPageCategories(null, "发现", "书荒互助", "书荒互助-提问完成页");
  }

  @Override
  protected void initInject() {
    ComponentManager.getInstance().getAppComponent();
    QuestionDetailPresenter2 questionDetailPresenter = new QuestionDetailPresenter2();
    new UserHelper();
    BaseActivityMembersInjector.injectPresenter(this, questionDetailPresenter);
    BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
    BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
  }

  @Override
  protected void initToolbar(ToolBarHolder toolBarHolder) {
    LayoutInflater inflater = getLayoutInflater();
    View toolbar = inflater.inflate(R.layout.newbookhelp_add_que_success_title_bar, null, false);
    ImageView close = toolbar.findViewById(R.id.iv_page_cancel);
    close.setOnClickListener(this);
    toolBarHolder.addContentView(toolbar);
    close.setOnClickListener(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    int id = view.getId();
    if (id == R.id.item_post_avatar) {
      if (author != null) {
        // Opens the profile of the author loaded by showDetail.
        startActivity(PersonalMesActivity.createIntent(this, author.get_id()));
      }
    } else if (id == R.id.iv_page_cancel) {
      onBackPressed();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  public void onClickReaload() {
    initData();
  }

  @Subscribe
  public void onNativeSubscribeEvent(NativeSubscribeEvent event) {
    if (event == null) {
      return;
    }
    String topicId = event.getName();
    if (TextUtils.isEmpty(topicId)) {
      return;
    }
    adapter.updateSubscribed(topicId, event.isEnabled());
  }

  @Override
  public void onCreate(Bundle bundle) {
    // Same tracing bracket as the search screen: start before super.onCreate, end mark after it.
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(bundle);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop() {
    // Reports the stop to the state monitor before the base class handles it.
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
