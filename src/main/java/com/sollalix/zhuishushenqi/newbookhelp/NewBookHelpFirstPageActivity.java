/*
 * Shows a three-tab help screen: a header with an intro and question and answer counts, above a
 * ViewPager holding one NewBookHelpFragment per tab. onCreate loads the tab titles and the account
 * token before building TabPagerAdapter, because createFragment reads both when the adapter
 * creates and attaches the three fragments. The RadioGroup and the ViewPager keep each other in
 * step: checking a tab selects its page, and selecting a page checks its tab. BookInfoLoadTask
 * fetches the header data in the background and fills the three TextViews only when the response
 * succeeds.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.PostQuestionSuccessEvent;
import com.sollalix.zhuishushenqi.model.NewBookHelpFirstBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.home.TabFragmentAdapter;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import analytics.ExposureTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.squareup.otto.Subscribe;

@Deprecated
@NBSInstrumented
public class NewBookHelpFirstPageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private ImageView backButton;
    private RelativeLayout searchInputLayout;
    private TextView searchCancelButton;
    private TextView introText;
    private TextView questionCountText;
    private TextView answerCountText;
    private RadioGroup tabGroup;
    private ViewPager viewPager;
    
    /**
     * Loaded from a string array resource. createFragment and makeTag index it by position 0 to 2,
     * so it needs at least three entries, and each entry also serves as a fragment tag.
     */
    private String[] tabTitles;
    private TabPagerAdapter pagerAdapter;
    
    /**
     * Stays null when no account is signed in. In that case every new fragment receives a null
     * token_key argument.
     */
    private String token;
    /**
     * The TabPagerAdapter constructor fills indices 0 to 2, and getItem reads them back by page
     * position.
     */
    private List<NewBookHelpFragment> fragments = new ArrayList<NewBookHelpFragment>();

    /**
     * Reuses a fragment the FragmentManager already holds under the tab's title tag, and builds a
     * new one only when none is found. For pos 2 it looks up tabTitles[2]. If that tag is absent,
     * it creates a fragment whose arguments set token_key to the current token and tag_index_key
     * to 2. A reused fragment keeps the arguments it already had.
     */
    static NewBookHelpFragment createFragment(NewBookHelpFirstPageActivity activity, int pos) {
        NewBookHelpFragment f = (NewBookHelpFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.tabTitles[pos]);
        if (f == null) {
            f = new NewBookHelpFragment();
            Bundle bundle = new Bundle();
            bundle.putString("token_key", activity.token);
            bundle.putInt("tag_index_key", pos);
            f.setArguments(bundle);
        }
        return f;
    }
    
    private class TabPagerAdapter extends TabFragmentAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            // Runs inside onCreate after tabTitles, token and viewPager are assigned. If any of
            // them were unset, the tag lookups and the container id below would fail.
            fragments.add(0, NewBookHelpFirstPageActivity.createFragment(NewBookHelpFirstPageActivity.this, 0));
            fragments.add(1, NewBookHelpFirstPageActivity.createFragment(NewBookHelpFirstPageActivity.this, 1));
            fragments.add(2, NewBookHelpFirstPageActivity.createFragment(NewBookHelpFirstPageActivity.this, 2));
            FragmentTransaction transaction = fm.beginTransaction();
            Fragment fragment;
            for (int i = 0; i < 3; i++) {
                fragment = fragments.get(i);
                // Only fragments that are not yet added go into the transaction, so a fragment
                // found by its tag is never added twice.
                if (!fragment.isAdded())
                    transaction.add(viewPager.getId(), fragment, tabTitles[i]);
            }
            // An empty transaction is not committed. executePendingTransactions applies the adds
            // immediately, before the adapter is handed to the ViewPager.
            if (!transaction.isEmpty()) {
                transaction.commit();
                fm.executePendingTransactions();
            }
        }

        @Override
        protected String makeTag(int position) {
            // Returns the same title tag the constructor used when it added this position's
            // fragment, so the tag and the stored fragment always match.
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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbookhelp_first);

        tabTitles = getResources().getStringArray(R.array.newbookhelp_tab);
        
        if (AppHelper.hasAccount()) {
            token = AppHelper.getAccount().getToken();
        }
        View customnav = LayoutInflater.from(this).inflate(R.layout.newbookhelp_serach, null, false);
        backButton = (ImageView) customnav.findViewById(R.id.ab_back);
        TextView tvSearch = (TextView) customnav.findViewById(R.id.search_input_edit);

        searchInputLayout = (RelativeLayout) customnav.findViewById(R.id.search_input_edit_layout);
        searchCancelButton = (TextView) customnav.findViewById(R.id.search_cancel);
        setCustomActionBar(customnav);

        introText = (TextView) findViewById(R.id.short_intro);
        questionCountText = (TextView) findViewById(R.id.question_count);
        answerCountText = (TextView) findViewById(R.id.answer_count);
        
        tabGroup = (RadioGroup) findViewById(R.id.bookhelp_tab);
        viewPager = (ViewPager) findViewById(R.id.bookhelp_vp);
        
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // With three pages, any page has at most two neighbours, so a limit of 3 keeps all
        // fragments alive while switching.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        viewPager.setOnPageChangeListener(this);

        tabGroup.setOnCheckedChangeListener(this);

        // Starts the header load. The data reaches the views in BookInfoLoadTask.onPostExecute.
        new BookInfoLoadTask().start(new String[0]);

        backButton.setOnClickListener(new CloseClickListener(this));
        searchInputLayout.setOnClickListener(new OpenSearchClickListener(this));
        searchCancelButton.setOnClickListener(new FirstPageAddQuestionListener(this));

        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the exposure records kept under this instance's hashCode.
        ExposureTracker.getInstance().clearBookRecords(hashCode());

    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio id to a page: hot to 0, all to 1, waiting-for-answer to 2. Any other id
        // moves no page but is still tracked below.
        if (checkedId == R.id.rb_hot) {
            viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.rb_all) {
            viewPager.setCurrentItem(1);
        } else if (checkedId == R.id.rb_wait_answer) {
            viewPager.setCurrentItem(2);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position,this);

        // Mirrors onCheckedChanged. The two handlers do not loop: RadioGroup raises no new change
        // when the id is already checked, and the ViewPager does not reselect the page it already
        // shows.
        switch (position) {
        case 0:
            tabGroup.check(R.id.rb_hot);
            break;
        case 1:
            tabGroup.check(R.id.rb_all);
            break;
        case 2:
            tabGroup.check(R.id.rb_wait_answer);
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
    
    /**
     * doInBackground returns either the response or null, and onPostExecute receives that value as
     * its result.
     */
    private class BookInfoLoadTask extends ApiAsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            NewBookHelpFirstBean b = null;
            try {
                // An IOException is printed and leaves b null. onPostExecute treats null the same
                // way as a failed response.
                b = ApiServiceHolder.getInstance().getApiService().getNewBookHelpFirstInfo();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return b;
        }

        @Override
        protected void onPostExecute(Object result) {
            NewBookHelpFirstBean bean = (NewBookHelpFirstBean) result;
            super.onPostExecute(bean);
            // The views change only for a non-null bean whose isOk() is true. Otherwise the header
            // keeps whatever the layout set.
            if (bean != null && bean.isOk()) {
                String intro = bean.getInfo().getIntro();
                int questionCount = bean.getInfo().getQuestionCount();
                int answerCount = bean.getInfo().getAnswerCount();
                introText.setText(intro);
                // formatCountUnits shortens the count, then "提问" (questions) is appended. The
                // answer count below gets "回答" (answers).
                questionCountText.setText(AppUtils.formatCountUnits(questionCount) + "提问");
                answerCountText.setText(AppUtils.formatCountUnits(answerCount) + "回答");
            }

        }
    }
    
    @Subscribe
    public void onPostQuestionSuccess(PostQuestionSuccessEvent mUserAddQuestionCommand) {
        // Does nothing while viewPager is unassigned. Otherwise it moves to page 1, the all tab.
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code first, then returns the default handling's result unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps its super call between begin and end instrumentation
        // hooks.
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
