/*
 * Privacy settings screen. onCreate builds five PrivacyItemData rows (phone, camera, storage,
 * contacts and personalised recommendation) and shows them through PermissionAdapter in a
 * RecyclerView that does not scroll. Rows derive their state at bind time, so onResume rebinds the
 * list when the screen returns to the foreground. The skipRefresh flag skips that rebind on the
 * first resume after creation, because the list has only just been bound. refreshPermissionList
 * offers the same rebind to callers, and onDestroy empties the list.
 */
package com.sollalix.zhuishushenqi.about.privacy;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私设置列表页
 */
@NBSInstrumented
public class PrivacyPermissionActivity extends BaseActivity {

  public static final int initialState = 0;

  private RecyclerView recyclerView;
  /**
   * The adapter holds this same list object, so changes to it, including the clear in onDestroy,
   * also affect what the adapter sees.
   */
  private List<PrivacyItemData> items;
  private PermissionAdapter adapter;

  /**
   * 防止页面打开时,刷新列表
   */
  private boolean skipRefresh;

  /**
   * appName is placed as cn and target as target, with no encoding. For example, ("X", "3") gives
   * "...permission.html?cn=X&target=3".
   */
  private String buildPermissionUrl(String appName, String target) {
    return "https://h5.reader.example/agreement/permission.html?cn=" + appName + "&target=" + target;
  }

  /**
   * 刷新列表状态
   */
  public void refreshPermissionList() {
    // The adapter is null until onCreate creates it, so an earlier call does nothing.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(this.getClass().getName());

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_privacy_permission_setting);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
    this.setActionTitle("隐私设置");

    // This is set before the first onResume, which then skips its rebind. onResume clears it
    // afterwards.
    this.skipRefresh = true;
    initItems();

    recyclerView = findViewById(R.id.privacy_recycler_view);
    // Removes any child views before the layout manager and adapter are attached.
    recyclerView.removeAllViews();

    // The orientation is set explicitly. The manager refuses vertical scrolling, so the list does
    // not scroll by itself.
    LinearLayoutManager linearLayoutManager = new NonScrollLayoutManager(this, this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);

    // initItems must already have run, because the adapter keeps a reference to items rather than
    // reading it later from this activity.
    adapter = new PermissionAdapter(this, items);
    recyclerView.setAdapter(adapter);

    NBSAppInstrumentation.activityCreateEndIns();
  }

  /**
   * 初始化权限列表
   */
  private void initItems() {
    // The capacity of 8 only presizes the list; five items are added.
    items = new ArrayList<PrivacyItemData>(8);
    // The app name fills each title through String.format and each rule address through
    // buildPermissionUrl. The targets are "1" for phone, "3" for camera, "4" for storage and "5"
    // for contacts.
    String appName = getResources().getString(R.string.app_name);

    List<String> readState = PermissionUtils
      .getPermissions("android.permission.READ_PHONE_STATE");
    PrivacyItemData phoneData = new PrivacyItemData(readState,
      String.format("允许%s查看电话信息", appName),
      "用于用户标识功能等。关于《电话权限使用规则》",
      buildPermissionUrl(appName, "1"));

    items.add(phoneData);

    List<String> cameraState = PermissionUtils
      .getPermissions("android.permission.CAMERA");

    PrivacyItemData cameraData = new PrivacyItemData(cameraState,
      String.format("允许%s使用相机功能", appName),
      "用于社区上传图片功能等。关于《相机权限使用规则》",
      buildPermissionUrl(appName, "3"));

    items.add(cameraData);

    List<String> storageState = PermissionUtils
      .getPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");

    PrivacyItemData storageData = new PrivacyItemData(storageState,
      String.format("允许%s使用文件存储和访问功能", appName),
      "用于书籍缓存功能等。关于《文件存储和访问权限使用规则》",
      buildPermissionUrl(appName, "4"));

    items.add(storageData);

    List<String> contactState = PermissionUtils
      .getPermissions("android.permission.READ_CONTACTS");

    PrivacyItemData contactData = new PrivacyItemData(contactState,
      String.format("允许%s使用通讯录功能", appName),
      "用于书籍推荐功能等。关于《通讯录使用规则》",
      buildPermissionUrl(appName, "5"));

    items.add(contactData);

    // A null permission list together with selected state 2 makes the adapter treat this row as
    // the recommendation row and use the app-wide check.
    PrivacyItemData privacyItemData = new PrivacyItemData(null,
      String.format("允许%s根据个性化行为推荐内容", appName),
      "用于推荐优质内容等。关于《收集信息的用途及使用规则》",
      "https://www.privacy.example/public-user-privacy.html?cn=%E7%A4%BA%E4%BE%8B%E9%98%85%E8%AF%BB&company=ExampleCo&email=business@mail.example&target=collectInformationBlock"
    );
    privacyItemData.setSelectedState(2);
    items.add(privacyItemData);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clearing the list also empties the adapter's copy, because both hold the same object.
    if (items != null) {
      items.clear();
    }
    items = null;

    recyclerView = null;
  }

  @Override
  public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
    super.onResume();

    // The rebind refreshes state labels after permissions change while the screen is in the
    // background. It is skipped on the first resume after onCreate.
    if (!skipRefresh && adapter != null) {
      adapter.notifyDataSetChanged();
    }

    // The flag is cleared on every resume, so only the first one after creation is skipped.
    this.skipRefresh = false;

    NBSAppInstrumentation.activityResumeEndIns();
  }

  public void onStart() {
    // Start is reported to the state monitor before super.onStart, and stop is reported before
    // super.onStop.
    NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();

  }

  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
    super.onStop();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }
}
