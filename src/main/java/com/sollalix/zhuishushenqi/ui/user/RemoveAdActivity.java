package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.model.VipPlan;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseLoadingActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.VipCenterLauncher;
import com.zhuishushenqi.R;

import java.io.IOException;
import java.util.Arrays;

@NBSInstrumented
public class RemoveAdActivity extends BaseLoadingActivity
{
  protected void loadData()
  {
    // Shows the loading state before the task starts, so the result callbacks have a state to
    // replace.
    showLoading();
    new VipPlanTask().start(new Void[0]);
  }

  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(this.getClass().getName());
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_remove_ad);
    new VipCenterLauncher(this).openVipCenter("reader");
    // The activity finishes right after launching the VIP center, so this screen does not stay on
    // the back stack.
    finish();
    NBSAppInstrumentation.activityCreateEndIns();
  }

  protected void onDestroy() {
    super.onDestroy();
  }

  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
    boolean flag = super.onKeyDown(keyCode, event);
    return flag;
  }

  public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

    super.onStart();

    NBSAppInstrumentation.activityStartEndIns();
  }

  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

    super.onStop();
  }

  private class VipPlanTask extends ApiAsyncTask
  {
    VipPlanTask()
    {
    }

    public Object doInBackground(Object[] params)
    {
      VipPlan vipPlan;
      try {
        // An IOException becomes null, the same as a missing response, so onPostExecute shows the
        // error state.
        vipPlan = RemoveAdActivity.this.apiClient.getApiService().getVipPlan();
      } catch (IOException e) {
        e.printStackTrace();
        vipPlan = null;
      }
      return vipPlan;
    }

    public void onPostExecute(Object vipPlan)
    {
      VipPlan result = (VipPlan)vipPlan;
      // Both a null plan and a non-OK plan fall through to showError.
      if ((result != null) && (result.isOk())) {
        RemoveAdActivity.this.showContent();
        Arrays.asList(result.getPlans());
        return;
      }

      RemoveAdActivity.this.showError();

      if ((result != null) && ("COPYRIGHT_EXPIRED".equals(result.getCode())))
        ToastUtil.showToast(result.getMsg());
    }
  }
}
