/*
 * Shows and edits three privacy switches, each drawn as an ImageView whose selected state mirrors
 * a flag loaded from the server. initData loads the settings and sets the three selected states. A
 * click builds the full set of three flags with only the clicked one flipped and sends it through
 * savePrivacy. The views are never toggled locally: after a successful save, initData reloads from
 * the server, so the switches change only once the new state comes back. The loading view covers
 * the first load and turns to retry if it fails.
 */
package com.sollalix.zhuishushenqi.community.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.community.base.BaseActivity;
import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.community.widget.YJToolBar;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.model.community.PrivacyModel;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
public class PrivacyActivity extends BaseActivity implements View.OnClickListener, LoadingView.OnClickRealodListener {
    public NBSTraceUnit _nbs_trace;
    private LoadingView mLoadingView;
    private ImageView mImgBookList;
    private ImageView mImgBookShelf;
    private ImageView mImgFindBook;

    @Override
    protected int getLayoutId () {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initAllWidget () {
        setBarColor();
        ((YJToolBar) findViewById(R.id.tool_bar)).setGravityTitle("隐私设置");
        this.mImgBookShelf = (ImageView) findViewById(R.id.img_book_shelf);
        this.mImgBookShelf.setOnClickListener(this);
        this.mImgBookList = (ImageView) findViewById(R.id.img_book_list);
        this.mImgBookList.setOnClickListener(this);
        this.mImgFindBook = (ImageView) findViewById(R.id.img_find_book);
        this.mImgFindBook.setOnClickListener(this);
        this.mLoadingView = LoadingView.addTo((ViewGroup) findViewById(R.id.fl_root), this).setErrorStyle0();
        // The overlay is shown before the first request; initData itself does not show it, so the
        // reload after a save happens without it.
        this.mLoadingView.showLoading(true);
        initData();
    }

    public void initData () {
        CommunityApi.loadPrivacy(new RequestCallback<PrivacyModel>() {
            public void onFailure (String msg) {
                // The failure message from the request is shown as the toast text.
                ToastUtil.showToast(PrivacyActivity.this, msg);
                PrivacyActivity.this.mLoadingView.showRetry();
            }

            public void onSuccess (PrivacyModel model) {
                PrivacyActivity.this.mLoadingView.showLoading(false);
                // The selected states come straight from the server flags and replace whatever the
                // views showed.
                PrivacyActivity.this.mImgBookShelf.setSelected(model.privacy.bookshelfEnabled);
                PrivacyActivity.this.mImgBookList.setSelected(model.privacy.booklistEnabled);
                PrivacyActivity.this.mImgFindBook.setSelected(model.privacy.bookaidEnabled);
            }
        });
    }

    @SensorsDataInstrumented
    public void onClick (View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.img_book_shelf) {
            // Example: with shelf on, list off and find on, tapping the shelf sends (false, false,
            // true). The shelf icon stays selected until the reload returns.
            updateData(!this.mImgBookShelf.isSelected(), this.mImgBookList.isSelected(), this.mImgFindBook.isSelected());
        } else if (id == R.id.img_book_list) {
            updateData(this.mImgBookShelf.isSelected(), !this.mImgBookList.isSelected(), this.mImgFindBook.isSelected());
        } else if (id == R.id.img_find_book) {
            updateData(this.mImgBookShelf.isSelected(), this.mImgBookList.isSelected(), !this.mImgFindBook.isSelected());
        }
        // Analytics tracking runs after the save request is started, for every click, including
        // ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Retry from the loading view; it shows the overlay again because initData does not.
     */
    public void onClickReaload () {
        this.mLoadingView.showLoading(true);
        initData();
    }

    public void setBarColor () {
        // The status bar tint comes from the base class's tint manager, not from system UI flags.
        this.mTintManager.setStatusBarTintEnabled(true);
        CommunityHelper.tintStatusBar(this, this.mTintManager);
    }

    public void updateData (boolean bookshelf, boolean booklist, boolean find) {
        // All three flags are sent together, so the current values of the two untouched switches
        // are needed. A failed save shows the message and leaves the views unchanged.
        CommunityApi.savePrivacy(bookshelf, booklist, find, new RequestCallback<BaseModel>() {
            public void onFailure (String msg) {
                ToastUtil.showToast(PrivacyActivity.this, msg);
            }

            public void onSuccess (BaseModel model) {
                // Re-reads the settings instead of applying the sent values, so the switches show
                // what the server stored.
                PrivacyActivity.this.initData();
            }
        });
    }

    @Override
    public void onCreate (Bundle bundle) {
        // The monitoring hooks bracket each lifecycle super call, as on the personal page.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown (int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onRestart () {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume () {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart () {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop () {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
