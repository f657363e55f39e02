/*
 * Shows the three-tab help screen inside a sticky-header layout with pull-to-refresh, where each
 * tab is a NewBookHelpListFragment and all of them share one StickHeaderHelper. onCreate reads the
 * source extras and the token and builds stickHeaderHelper before it creates the adapter, because
 * createFragment passes all of them into each fragment. Tabs and pages keep each other in step.
 * Touching a tab button sets userTouched and userScrolling, and the next page selection clears
 * userScrolling. A RefreshEvent on the bus makes onRefreshReust end the pull-to-refresh one second
 * later, and onActivityResult posts such an event after a matching result.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.CommunityIdEvent;
import com.sollalix.zhuishushenqi.event.PostQuestionSuccessEvent;
import com.sollalix.zhuishushenqi.event.RefreshEvent;
import com.sollalix.zhuishushenqi.push.PushFeedback;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupManager;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerManager2;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.home.TabFragmentAdapter;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.NoScrollViewPager;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderHelper;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderLayout;
import com.zhuishushenqi.R;

import analytics.AnalyticsRecordManager;
import analytics.ExposureTracker;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;
import com.squareup.otto.Subscribe;

@NBSInstrumented
public class NewBookHelpFirstPageActivity2 extends BaseActivity
        implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnTouchListener {

    private ImageView backButton;
    private RelativeLayout searchInputLayout;
    private TextView searchCancelButton;
    private PtrClassicFrameLayout refreshFrame;
    private StickHeaderLayout stickHeaderLayout;
    private RadioGroup tabGroup;
    private NoScrollViewPager viewPager;
    
    private String[] tabTitles;
    private TabPagerAdapter2 pagerAdapter;

    private String token;
    private RadioButton hotRadio, allRadio, waitAnswerRadio;
    /**
     * onTouch sets both flags true for any of the three tab buttons. onPageSelected clears only
     * userScrolling, so userTouched stays true once any tab has been touched.
     */
    public boolean userTouched, userScrolling;

    /**
     * Created in onCreate before the adapter, because every fragment built by createFragment
     * receives this same instance.
     */
    StickHeaderHelper stickHeaderHelper;

    private List<NewBookHelpListFragment> fragments = new ArrayList<NewBookHelpListFragment>();

    /**
     * Copied from the launching intent in onCreate and forwarded into each new fragment's
     * arguments. It is null when the intent lacks the extra, as are directPath and sourceModule.
     */
    protected String sourcePositionId;

    protected String directPath;

    private String sourceModule;

    /**
     * Reuses the fragment held under the tab's title tag. Otherwise it builds one from the shared
     * stickHeaderHelper, the position and true, and adds arguments. For pos 0, tag_show_header is
     * true; for pos 1 and 2 it is false. The token and the three source values are copied as they
     * are, including nulls.
     */
    static NewBookHelpListFragment createFragment(NewBookHelpFirstPageActivity2 activity, int pos) {
        NewBookHelpListFragment f = (NewBookHelpListFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.tabTitles[pos]);
        if (f == null) {
            f = new NewBookHelpListFragment(activity.stickHeaderHelper, pos, true);
            Bundle bundle = new Bundle();
            bundle.putString("token_key", activity.token);
            bundle.putInt("tag_index_key", pos);
            bundle.putBoolean("tag_show_header", pos == 0);
            bundle.putString("extra_post_source_module", activity.sourceModule);
            bundle.putString("extra_post_source_position_id", activity.sourcePositionId);
            bundle.putString("extra_post_source_direct_path", activity.directPath);
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 together with result code 1001 triggers a refresh. The
        // RefreshEvent is then posted through a Handler one second later.
        if (requestCode == 101 && resultCode == 1001) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BusHolder.getBus().post(new RefreshEvent());
                }
            }, 1000);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. The home screen is started afterwards, and only
        // when the screen was opened from the splash screen.
        super.onBackPressed();
        boolean fromSplash = getIntent().getBooleanExtra("from_splash", false);
        // from_splash counts whether it arrives as the boolean true or as the string "true". Any
        // other value, or no extra at all, starts nothing.
        if (fromSplash || "true".equals(getIntent().getStringExtra("from_splash"))) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
        
    }

    private class TabPagerAdapter2 extends TabFragmentAdapter {

        public TabPagerAdapter2(FragmentManager fm) {
            super(fm);
            // Runs inside onCreate after tabTitles, token, the source extras, viewPager and
            // stickHeaderHelper are assigned, since createFragment and the container id depend on
            // all of them.
            fragments.add(0, createFragment(NewBookHelpFirstPageActivity2.this, 0));
            fragments.add(1, createFragment(NewBookHelpFirstPageActivity2.this, 1));
            fragments.add(2, createFragment(NewBookHelpFirstPageActivity2.this, 2));
            FragmentTransaction transaction = fm.beginTransaction();
            Fragment fragment;
            for (int i = 0; i < 3; i++) {
                fragment = fragments.get(i);
                if (!fragment.isAdded())
                    transaction.add(viewPager.getId(), fragment, tabTitles[i]);
            }
            // An empty transaction is not committed. executePendingTransactions attaches the
            // fragments immediately, before setAdapter runs.
            if (!transaction.isEmpty()) {
                transaction.commit();
                fm.executePendingTransactions();
            }
        }

        @Override
        protected String makeTag(int position) {
            // Returns the same tag under which the constructor added this position's fragment.
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return 3;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Passing null instead of the saved state means no saved fragments are restored.
        // createFragment therefore finds nothing under the tags and builds fresh fragments.
        super.onCreate(null);
        setContentView(R.layout.activity_newbookhelp_first2);
        // Sets the status bar to the white background color resource.
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.bg_white_FF));
        tabTitles = getResources().getStringArray(R.array.newbookhelp_tab);
        
        Intent intent = getIntent();
        if (intent != null) {
            sourceModule = intent.getStringExtra("extra_post_source_module");
            sourcePositionId = intent.getStringExtra("extra_post_source_position_id");
            directPath = intent.getStringExtra("extra_post_source_direct_path");
        }
        if (AppHelper.hasAccount()) {
            token = AppHelper.getAccount().getToken();
        }
        View customnav = LayoutInflater.from(this).inflate(R.layout.newbookhelp_serach, null, false);
        backButton = (ImageView) customnav.findViewById(R.id.ab_back);
        TextView tvSearch = (TextView) customnav.findViewById(R.id.search_input_edit);

        searchInputLayout = (RelativeLayout) customnav.findViewById(R.id.search_input_edit_layout);
        searchCancelButton = (TextView) customnav.findViewById(R.id.search_cancel);
        setCustomActionBar(customnav);

        refreshFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        stickHeaderLayout = (StickHeaderLayout) findViewById(R.id.shl_root);
        tabGroup = (RadioGroup) findViewById(R.id.bookhelp_tab);
        hotRadio = (RadioButton) findViewById(R.id.rb_hot);
        allRadio = (RadioButton) findViewById(R.id.rb_all);
        waitAnswerRadio = (RadioButton) findViewById(R.id.rb_wait_answer);
        // All three buttons share this one touch listener. onTouch returns false, so the touch
        // still reaches the button and checks it.
        hotRadio.setOnTouchListener(this);
        allRadio.setOnTouchListener(this);
        waitAnswerRadio.setOnTouchListener(this);
        viewPager = (NoScrollViewPager) findViewById(R.id.bookhelp_vp);

        // Must be created before TabPagerAdapter2 is constructed below.
        stickHeaderHelper = new StickHeaderHelper(stickHeaderLayout, viewPager);

        refreshFrame.setEnabledNextPtrAtOnce(true);
        refreshFrame.setLastUpdateTimeRelateObject(this);
        // Pulling down is handled by a FirstPageRefreshListener that holds this activity. The
        // refresh ends only through onRefreshReust.
        refreshFrame.setPtrHandler(new FirstPageRefreshListener(this));
        pagerAdapter = new TabPagerAdapter2(getSupportFragmentManager());
        // With three pages, any page has at most two neighbours, so a limit of 3 keeps every
        // fragment attached.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        // addOnPageChangeListener adds this listener alongside any others instead of replacing
        // them.
        viewPager.addOnPageChangeListener(this);

        tabGroup.setOnCheckedChangeListener(this);
        backButton.setOnClickListener(new FirstPageBackClickListener(this));
        searchInputLayout.setOnClickListener(new FirstPageSearchClickListener(this));
        searchCancelButton.setOnClickListener(new FirstPageAddQuestionClickListener(this));
        int trackMode = AppConstants.flag;
        // Passes the launching intent to PushFeedback.
        PushFeedback.sendFeedback(getIntent());
        NBSAppInstrumentation.activityCreateEndIns();
    }
    
	@Override
	protected void onDestroy() {
        super.onDestroy();
        ExposureTracker.getInstance().clearBookRecords(hashCode());
        // Clears both the exposure records and the analytics records kept under this instance's
        // hashCode.
        AnalyticsRecordManager.clearRecords(hashCode());
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps hot to page 0, all to page 1 and waiting-for-answer to page 2. Any other id changes
        // no page but is still tracked below.
        if (checkedId == R.id.rb_hot) {
            viewPager.setCurrentItem(0);
            int trackMode = AppConstants.flag;
        } else if (checkedId == R.id.rb_all) {
            viewPager.setCurrentItem(1);
            int trackMode = AppConstants.flag;
        } else if (checkedId == R.id.rb_wait_answer) {
            viewPager.setCurrentItem(2);
            int trackMode = AppConstants.flag;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // A page selection ends the touch-driven scroll; userTouched is left as it was.
        userScrolling = false;
        // Checks the matching button. RadioGroup raises no change for an id that is already
        // checked, so this does not loop back through onCheckedChanged.
        switch (position) {
        case 0:
            tabGroup.check(R.id.rb_hot);
            int hotTrackMode = AppConstants.flag;
            break;
        case 1:
            tabGroup.check(R.id.rb_all);
            int allTrackMode = AppConstants.flag;
            break;
        case 2:
            tabGroup.check(R.id.rb_wait_answer);
            int waitAnswerTrackMode = AppConstants.flag;
            break;
        default:
            break;
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onPostQuestionSuccess(PostQuestionSuccessEvent mUserAddQuestionCommand) {
        // After a question is posted, moves to page 1, the all tab, provided the pager is
        // assigned.
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }

    @Subscribe
    public void onRefreshReust(RefreshEvent mRefreshCommand) {
        // Ends the pull-to-refresh one second after the event arrives. A null refreshFrame skips
        // this.
        if (null != refreshFrame) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshFrame.refreshComplete();
                }
            }, 1000);

        }
    }

    @Subscribe
    public void onCommunityIdEvent(CommunityIdEvent event) {
        throw null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs for each touch event on a tab button, not only the first. Returning false keeps the
        // button's normal touch handling.
        userScrolling = true;
        userTouched = true;
        return false;
    }
    
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	// Runs each time the window regains focus, not only when the screen first appears. Each
    	// time, this activity is handed to the float layer manager and the popup manager.
    	if (hasFocus) {
    		FloatLayerManager2.getInstance().attachActivity(this);
    		ActivityPopupManager.getInstance().onActivityResumed(this);
    	}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code first, then returns the default handling's result.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps its super call in instrumentation hooks. onStart and
        // onStop report the state change before calling super.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
