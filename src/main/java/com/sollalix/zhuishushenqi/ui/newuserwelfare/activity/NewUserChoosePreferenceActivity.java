/*
 * Lets a new user pick reading-preference categories from a server-supplied list and saves the
 * choice. onCreate resolves newUserAttribute (AppState first, then the internal file cache, then a
 * fresh object), shows the spinner and sends the request through preferenceCallback. A null,
 * not-ok or failed reply shows the error view. An ok reply stores maxSelect, flattens the data
 * into tags and builds the grid and adapter. The static helpers and the listener classes in this
 * package share the activity's package-private fields: tags, maxSelect, adapter, preferenceStr,
 * canShowWarning and startReadButton. saveUserPreferences must run only after setupTagList has
 * created the adapter.
 */
package com.sollalix.zhuishushenqi.ui.newuserwelfare.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.user.UserReporter;
import analytics.AnalyticsContext;
import app.util.AppUtils;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.LikeCate;
import com.sollalix.zhuishushenqi.model.NewUserAttribute;
import com.sollalix.zhuishushenqi.model.RecommendUserPreference;
import com.sollalix.zhuishushenqi.model.UserPreferenceTagBean;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.ui.UserPreferenceTagAdapter;
import com.sollalix.zhuishushenqi.ui.newuserwelfare.NewUserWelfareManager;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.UserAttributeUploader;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.HashMap;

@NBSInstrumented
public class NewUserChoosePreferenceActivity extends AppCompatActivity {
    private TextView maxSelectText;
    private RecyclerView tagList;
    /**
     * Package-private so that TagSelectionListener can swap its background as the selection count
     * changes.
     */
    TextView startReadButton;
    private RelativeLayout errorContent;
    private TextView repeatButton;
    private TextView skipButton;
    private ProgressBar loadingBar;
    private LinearLayout contentLayout;
    private ProgressDialog progressDialog;
    /**
     * Selection limit taken from the last ok reply, and 0 until one arrives; the label, the
     * adapter and TagSelectionListener all read it.
     */
    int maxSelect;
    public GridLayoutManager layoutManager;
    /**
     * Created only by setupTagList, and only when tags is non-empty, so it can be null;
     * StartReadClickListener checks for that before saving.
     */
    UserPreferenceTagAdapter adapter;
    /**
     * Flat list of channel headers and categories in display order; the adapter and
     * TagSpanSizeLookup both index into this same list, so their positions line up.
     */
    ArrayList<UserPreferenceTagBean> tags = new ArrayList();
    /**
     * Starts true so that the first arrival at the limit stays silent; TagSelectionListener sets
     * it back to true whenever the count is above zero but below the limit.
     */
    boolean canShowWarning = true;
    /**
     * Comma-joined names of the selected tags, appended to by saveUserPreferences and passed on as
     * the preference_str extra.
     */
    String preferenceStr = "";
    /**
     * Never null once onCreate has run, because of its three-step fallback.
     */
    private NewUserAttribute newUserAttribute;
    /**
     * Shared by onCreate and RetryClickListener, so a retry goes through the same success and
     * error handling.
     */
    HttpCallback<RecommendUserPreference> preferenceCallback = new HttpCallback<RecommendUserPreference>() {
        @Override
        public void onSuccess(RecommendUserPreference recommendUserPreference) {
            // A null reply and a reply whose isOk is false are handled the same way as a network
            // failure.
            if (recommendUserPreference == null) {
                NewUserChoosePreferenceActivity.showErrorState(NewUserChoosePreferenceActivity.this);
            } else if (!recommendUserPreference.isOk()) {
                NewUserChoosePreferenceActivity.showErrorState(NewUserChoosePreferenceActivity.this);
            } else {
                // Order matters here: maxSelect and tags must be set before setupTagList, which
                // reads both for the label, the adapter and the span lookup.
                NewUserChoosePreferenceActivity.showContentState(NewUserChoosePreferenceActivity.this);
                NewUserChoosePreferenceActivity.this.maxSelect = recommendUserPreference.getMaxSelect();
                NewUserChoosePreferenceActivity.buildTagList(NewUserChoosePreferenceActivity.this, recommendUserPreference);
                NewUserChoosePreferenceActivity.setupTagList(NewUserChoosePreferenceActivity.this);
            }
        }

        @Override
        public void onFailure(HttpError httpError) {
            NewUserChoosePreferenceActivity.showErrorState(NewUserChoosePreferenceActivity.this);
        }
    };

    /**
     * Skipped when the activity is finishing or destroyed, since a dialog cannot be shown on a
     * window that is going away. The user cannot cancel the dialog; onDestroy dismisses it.
     */
    static void showLoadingDialog(NewUserChoosePreferenceActivity newUserChoosePreferenceActivity) {
        if (!newUserChoosePreferenceActivity.isFinishing() && !newUserChoosePreferenceActivity.isDestroyed()) {
            newUserChoosePreferenceActivity.progressDialog = new ProgressDialog(newUserChoosePreferenceActivity);
            newUserChoosePreferenceActivity.progressDialog.setMessage("正在前往书城...");
            newUserChoosePreferenceActivity.progressDialog.setCancelable(false);
            newUserChoosePreferenceActivity.progressDialog.show();
        }
    }

    /**
     * Does nothing when no tag is selected, and reads adapter without a null check, so callers
     * must make sure setupTagList built it. Example: selecting male X, female Y and male Z gives
     * male [X, Z] and female [Y] as major categories, and appends "X,Y,Z" (the names) to
     * preferenceStr.
     */
    static void saveUserPreferences(NewUserChoosePreferenceActivity newUserChoosePreferenceActivity) {
        ArrayList<UserPreferenceTagBean> selectedTags = newUserChoosePreferenceActivity.adapter.getSelectedTags();
        if (selectedTags != null && selectedTags.size() > 0) {
            ArrayList<String> maleCates = new ArrayList<>();
            ArrayList<String> femaleCates = new ArrayList<>();
            ArrayList<String> pictureCates = new ArrayList<>();
            ArrayList<String> pressCates = new ArrayList<>();
            ArrayList<String> tagNames = new ArrayList<>();
            for (int i = 0; i < selectedTags.size(); i++) {
                // Switching on a null gender throws NullPointerException. A gender outside the
                // four cases is left out of the channel arrays but is still added to preferenceStr
                // and tagNames.
                String gender = selectedTags.get(i).getGender();
                // Group the selected major categories by channel
                switch (gender) {
                    case "female":
                        femaleCates.add(selectedTags.get(i).getMajorCate());
                        break;
                    case "picture":
                        pictureCates.add(selectedTags.get(i).getMajorCate());
                        break;
                    case "male":
                        maleCates.add(selectedTags.get(i).getMajorCate());
                        break;
                    case "press":
                        pressCates.add(selectedTags.get(i).getMajorCate());
                        break;
                    default:
                        break;
                }
                // A comma follows every name except the last.
                if (i < selectedTags.size() - 1) {
                    newUserChoosePreferenceActivity.preferenceStr = newUserChoosePreferenceActivity.preferenceStr + selectedTags.get(i).getName() + ",";
                } else {
                    newUserChoosePreferenceActivity.preferenceStr = newUserChoosePreferenceActivity.preferenceStr + selectedTags.get(i).getName();
                }
                tagNames.add(selectedTags.get(i).getName());
            }
            AnalyticsContext.create();
            AnalyticsContext.create().putList("book_category_list", tagNames);
            LikeCate likeCate = new LikeCate();
            // A channel with no selection gets an empty array rather than null.
            likeCate.setMale(maleCates.toArray(new String[maleCates.size()]));
            likeCate.setFemale(femaleCates.toArray(new String[femaleCates.size()]));
            likeCate.setPicture(pictureCates.toArray(new String[pictureCates.size()]));
            likeCate.setPress(pressCates.toArray(new String[pressCates.size()]));
            // Replaces any earlier like-category data on the shared attribute object.
            newUserChoosePreferenceActivity.newUserAttribute.setLikeCate(likeCate);
            // Kept in memory and also written under the cache key that onCreate reads, so a later
            // start of this screen reloads it.
            AppState.getInstance().setNewUserAttribute(newUserChoosePreferenceActivity.newUserAttribute);
            FileCacheUtils.writeInternalObject(newUserChoosePreferenceActivity.newUserAttribute, "new_user_attribute");
            // The upload happens only for signed-in users; otherwise the choice stays on the
            // device.
            if (AppHelper.hasAccount()) {
                UserAttributeUploader.create(newUserChoosePreferenceActivity.newUserAttribute, AppHelper.getTokenOrEmpty()).upload();
            }
        }
    }

    /**
     * New listeners are attached each time the error state is shown.
     */
    static void showErrorState(NewUserChoosePreferenceActivity newUserChoosePreferenceActivity) {
        // Hides the spinner and the content and shows the error view with its retry and skip
        // buttons.
        newUserChoosePreferenceActivity.loadingBar.setVisibility(View.GONE);
        newUserChoosePreferenceActivity.contentLayout.setVisibility(View.GONE);
        newUserChoosePreferenceActivity.errorContent.setVisibility(View.VISIBLE);
        newUserChoosePreferenceActivity.repeatButton.setOnClickListener(new RetryClickListener(newUserChoosePreferenceActivity));
        newUserChoosePreferenceActivity.skipButton.setOnClickListener(new SkipClickListener(newUserChoosePreferenceActivity));
    }

    /**
     * Counterpart of showErrorState: only the content layout stays visible.
     */
    static void showContentState(NewUserChoosePreferenceActivity newUserChoosePreferenceActivity) {
        newUserChoosePreferenceActivity.loadingBar.setVisibility(View.GONE);
        newUserChoosePreferenceActivity.contentLayout.setVisibility(View.VISIBLE);
        newUserChoosePreferenceActivity.errorContent.setVisibility(View.GONE);
    }

    /**
     * Clears tags first, so a retry rebuilds the list instead of appending to it. Each channel
     * with at least one category gets one header entry followed by its categories. A channel whose
     * cats is null or empty is dropped entirely. Example: male [X, Y] and female [] give header
     * male, X, Y.
     */
    static void buildTagList(NewUserChoosePreferenceActivity newUserChoosePreferenceActivity, RecommendUserPreference recommendUserPreference) {
        ArrayList<RecommendUserPreference.DataBean> data = recommendUserPreference.getData();
        newUserChoosePreferenceActivity.tags.clear();
        if (data != null && data.size() > 0) {
            for (RecommendUserPreference.DataBean dataBean : data) {
                ArrayList<RecommendUserPreference.DataBean.CatsBean> cats = dataBean.getCats();
                if (cats != null && cats.size() > 0) {
                    // Type 0 is the channel header, type 1 a selectable category
                    newUserChoosePreferenceActivity.tags.add(new UserPreferenceTagBean(0, dataBean.getGender()));
                    for (RecommendUserPreference.DataBean.CatsBean catsBean : cats) {
                        newUserChoosePreferenceActivity.tags.add(new UserPreferenceTagBean(1, dataBean.getGender(), catsBean.getName(), catsBean.getMajorCate()));
                    }
                }
            }
        }
    }

    /**
     * Sets the limit label and a three-span grid. When tags is empty no adapter is created, and
     * the grid shows nothing.
     */
    static void setupTagList(NewUserChoosePreferenceActivity newUserChoosePreferenceActivity) {
        newUserChoosePreferenceActivity.maxSelectText.setText(AppUtils.newBuilder("偏好是真爱，最多选").append(newUserChoosePreferenceActivity.maxSelect).append("个哦").toString());
        newUserChoosePreferenceActivity.layoutManager = new GridLayoutManager(newUserChoosePreferenceActivity, 3);
        // Headers span all three columns; the per-position rule is in TagSpanSizeLookup.
        newUserChoosePreferenceActivity.layoutManager.setSpanSizeLookup(new TagSpanSizeLookup(newUserChoosePreferenceActivity));
        newUserChoosePreferenceActivity.tagList.setLayoutManager(newUserChoosePreferenceActivity.layoutManager);
        if (newUserChoosePreferenceActivity.tags != null && newUserChoosePreferenceActivity.tags.size() > 0) {
            newUserChoosePreferenceActivity.adapter = new UserPreferenceTagAdapter(newUserChoosePreferenceActivity, newUserChoosePreferenceActivity.tags, newUserChoosePreferenceActivity.maxSelect);
            newUserChoosePreferenceActivity.tagList.setAdapter(newUserChoosePreferenceActivity.adapter);
            if (newUserChoosePreferenceActivity.adapter != null) {
                // Selection changes drive the button background and the limit warning in
                // TagSelectionListener.
                newUserChoosePreferenceActivity.adapter.setSelectionListener(new TagSelectionListener(newUserChoosePreferenceActivity));
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // Tracing starts before super.onCreate and ends on the method's last line, so the whole
        // creation is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.user_preferrence_layout);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
        this.maxSelectText = (TextView) findViewById(R.id.tv_max_select);
        this.tagList = (RecyclerView) findViewById(R.id.tag_list);
        this.startReadButton = (TextView) findViewById(R.id.tv_start_read);
        this.errorContent = (RelativeLayout) findViewById(R.id.error_content);
        this.repeatButton = (TextView) findViewById(R.id.repeat);
        this.skipButton = (TextView) findViewById(R.id.skip);
        this.loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        this.contentLayout = (LinearLayout) findViewById(R.id.content);
        // Falls back from the in-memory attribute to the one cached by saveUserPreferences, and
        // then to a new empty one.
        this.newUserAttribute = AppState.getInstance().getNewUserAttribute();
        if (this.newUserAttribute == null) {
            this.newUserAttribute = (NewUserAttribute) FileCacheUtils.readInternalObject("new_user_attribute");
        }
        if (this.newUserAttribute == null) {
            this.newUserAttribute = new NewUserAttribute();
        }
        // Only the spinner shows until preferenceCallback switches to the content or the error
        // view.
        this.loadingBar.setVisibility(View.VISIBLE);
        this.contentLayout.setVisibility(View.GONE);
        this.errorContent.setVisibility(View.GONE);
        // Asynchronous; the reply arrives in preferenceCallback.
        NewUserWelfareManager.requestRecommendPreference(this.preferenceCallback);
        this.startReadButton.setOnClickListener(new StartReadClickListener(this));
        AppHelper.recordEventWithParams("L09", AppHelper.buildEventId(), null, new HashMap());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog left open by the skip path, which shows it and then finishes the
        // activity.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * This and the other lifecycle overrides only wrap the superclass call with NBS
     * instrumentation hooks.
     */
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
