/*
 * Second step of posting a question: shows the server's question tags, lets the user pick up to
 * three, and publishes once tags are chosen. onCreate reads the title and supplement from the
 * launching intent, wires the title bar and tag layout, then starts LoadTagsTask, which fills
 * allTags and installs the adapter. A publish tap checks login, copies the picked positions into
 * selectedTags and checks phone binding before showing the posting notice, whose callback is
 * handed this activity. PostQuestionTask sends four strings to the API; on success it closes this
 * screen, broadcasts a success event and opens the publish-success screen.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqQuestionPublishSuccessActivity;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.PostQuestionSuccessEvent;
import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.sollalix.zhuishushenqi.model.bookhelp.PostQuestionResult;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionTag;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagFlowLayout;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.post.SensorsPostEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

@NBSInstrumented
public class ChooseQuestionTags
  extends BaseActivity
  implements View.OnClickListener
{
  public static final int NONE = 0;
  TextView selectNumView;
  TagFlowLayout tagLayout;
  TextView publishButton;
  /**
   * Question text carried over from the previous step; either field is null if the launching
   * intent lacks that extra.
   */
  String questionTitle;
  String supplement;
  /**
   * Tags in server order; positions reported by tagLayout index into this list, so it must not be
   * reordered while an adapter built from it is on screen.
   */
  private ArrayList<QuestionTag.Tag> allTags = new ArrayList<QuestionTag.Tag>();
  /**
   * Package-visible and refilled on every publish tap, so it reflects only the latest tap's
   * selection.
   */
  ArrayList<QuestionTag.Tag> selectedTags = new ArrayList<QuestionTag.Tag>();
  @Override
  @SensorsDataInstrumented
  public void onClick(View v)
  {
    NBSActionInstrumentation.onClickEventEnter(v, this);  if (v.getId() == R.id.iv_page_cancel)
    {
      onBackPressed();
    }
    else if (v.getId() == R.id.tv_go_push)
    {
      if (AppHelper.hasAccount())
      {
        // The selection is a set of positions, and HashSet iteration follows no position order, so
        // selectedTags may list tags in a different order than the screen shows them.
        HashSet<Integer> selectPos = (HashSet)this.tagLayout.getSelectedList();
        if (selectPos.size() > 0)
        {
          this.selectedTags.clear();
          for (Integer pos : selectPos) {
            // Each position comes from the adapter built over allTags, so it is a valid index as
            // long as allTags has not changed since that adapter was set.
            this.selectedTags.add(this.allTags.get(pos.intValue()));
          }
          if (this.selectedTags.size() > 0)
          {
            // Posting needs a bound phone; without one, only a tip dialog appears and nothing is
            // submitted.
            if (!AppHelper.hasBoundPhone()) {
              DialogUtil.showBindPhoneTip(this);
            } else {
              // 13 is passed to the notice helper as given; the submission continues in
              // TagSubmitCallback, which receives this activity.
              ForumNoticeHelper.showPostWarningDialog(this, 13, new TagSubmitCallback(this));
            }
          }
        }
        else
        {
          // An empty selection only shows a toast asking for at least one tag, and no request is
          // made.
          ToastUtil.showToast(this, "请至少选择一个标签");
        }
      }
      else
      {
        startActivity(ZssqLoginActivity.createIntent(this));
      }
    }

    SensorsDataAutoTrackHelper.trackViewOnClick(v);NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_choose_tags);
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
    this.questionTitle = getIntent().getStringExtra("questionTitle");
    this.supplement = getIntent().getStringExtra("supplement");
    View titleBar = getLayoutInflater().inflate(R.layout.newbookhelp_add_que_tag_title_bar, null, false);
    ImageView cancel = (ImageView)titleBar.findViewById(R.id.iv_page_cancel);
    this.publishButton = ((TextView)titleBar.findViewById(R.id.tv_go_push));
    cancel.setOnClickListener(this);
    this.publishButton.setOnClickListener(this);
    this.publishButton.setText("发布");
    // #66d82626 is an ARGB colour with alpha 0x66, so the label starts out faded.
    this.publishButton.setTextColor(Color.parseColor("#66d82626"));
    // setOnClickListener makes a view clickable, so this call has to come after it; the button
    // stays inert until something makes it clickable again.
    this.publishButton.setClickable(false);
    setCustomActionBar(titleBar);
    this.selectNumView = ((TextView)findViewById(R.id.tv_tag_select_num));
    this.tagLayout = ((TagFlowLayout)findViewById(R.id.tags_layout));
    // Caps the selection at three tags; every tag tap is delivered to TagSelectionListener.
    this.tagLayout.setMaxSelectCount(3);
    this.tagLayout.setOnTagClickListener(new TagSelectionListener(this));
    TextView communityRuleText = (TextView)findViewById(R.id.community_rule);
    ForumNoticeHelper.applyCommunityNotice(communityRuleText, this);
    CommonUtils.trackPageCategories(null, "发现", "书荒互助", "书荒互助-提问页(标签选择)");
    // Loading starts only after every view exists, because onPostExecute writes to tagLayout; the
    // constructor ignores the null callback.
    new LoadTagsTask(null).start(new String[0]);
NBSAppInstrumentation.activityCreateEndIns();  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onRestart()
  {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onResume()
  {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public void onStart()
  {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop()
  {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }

  class LoadTagsTask extends ApiAsyncTask {
    /** The screen the tags are shown on. */
    final ChooseQuestionTags outer = ChooseQuestionTags.this;
    LoadTagsTask(TagSubmitCallback callback) { super(); }

    @Override
    protected Object doInBackground(Object[] params)
    {
      // Stays null on an IOException, and onPostExecute handles that the same way as a failed
      // response.
      QuestionTag result = null;
      try {
        result = ApiServiceHolder.getInstance().getApiService().getQuestionTags();
      } catch (IOException e) {
        e.printStackTrace();
      }
      return result;
    }

    @Override
    protected void onPostExecute(Object response)
    {
      QuestionTag result = (QuestionTag) response;
      super.onPostExecute(result);
      // A null or non-ok response leaves allTags unchanged.
      if ((result != null) && (result.isOk())) {
        ChooseQuestionTags.this.allTags.clear();
        for (QuestionTag.Tag tag : result.getTagList()) {
          ChooseQuestionTags.this.allTags.add(tag);
        }
      }
      // The adapter is installed only when there is at least one tag, so a first load that fails
      // leaves the layout empty.
      if (ChooseQuestionTags.this.allTags.size() > 0) {
        ChooseQuestionTags.this.tagLayout.setAdapter(new QuestionTagAdapter(this, ChooseQuestionTags.this.allTags));
      }
    }
  }

  class PostQuestionTask extends ApiAsyncTask {
    PostQuestionTask(TagSubmitCallback callback) { super(); }

    @Override
    protected Object doInBackground(Object[] args) {
      String[] params = (String[]) args;
      PostQuestionResult result = null;
      try {
        // Expects at least four strings in the order the API takes them; fewer would throw
        // ArrayIndexOutOfBoundsException on the worker thread.
        result = ApiServiceHolder.getInstance().getApiService().postQuestion(params[0], params[1], params[2], params[3]);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return result;
    }

    @Override
    protected void onPostExecute(Object response)
    {
      PostQuestionResult result = (PostQuestionResult) response;
      super.onPostExecute(result);
      if (result != null) {
        // Every non-null result is tracked, ok or not, with its id and code; a null result is
        // tracked separately below with an empty id.
        SensorsPostEvent.trackPostWithoutBook("书荒", result.getId(), Boolean.valueOf(result.isOk()), "网络异常", result.getCode());
        if (result.isOk()) {
          // finish() only schedules teardown, so this activity can still post the event, show the
          // toast and start the success screen afterwards.
          ChooseQuestionTags.this.finish();
          BusHolder.getBus().post(new PostQuestionSuccessEvent());
          ToastUtil.showToast(ChooseQuestionTags.this, "发布成功");

          Activity activity = ChooseQuestionTags.this;
          String questionId = result.getId();
          Intent intent = new Intent(activity, ZssqQuestionPublishSuccessActivity.class);
          intent.putExtra("question_id", questionId);
          activity.startActivity(intent);
        } else {
          // A refusal from the server shows the server's own error text.
          ToastUtil.showToast(ChooseQuestionTags.this, result.getError());
        }
      } else {
        // Null means the request threw or returned nothing.
        ToastUtil.showToast(ChooseQuestionTags.this, "发布失败");
        SensorsPostEvent.trackPostWithoutBook("书荒", "", Boolean.valueOf(false), "", "网络错误");
      }
    }
  }
}
