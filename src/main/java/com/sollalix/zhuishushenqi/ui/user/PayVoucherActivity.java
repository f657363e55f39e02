/*
 * Shows the user's vouchers in three tabs, "可使用", "已用完" and "已过期", each a PayVoucherFragment in a
 * ViewPager driven by a sliding tab strip. getOrCreateFragment first looks a fragment up by its
 * title tag, so instances the FragmentManager restored after recreation are reused; otherwise it
 * makes a new one with the token and tab index as arguments. The pager adapter's constructor
 * gathers the three fragments, adds any that are not attached straight to the pager's container
 * under their title tags, and runs the transaction at once. makeTag, getItem and getPageTitle then
 * all answer by the same index into titles.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.home.TabFragmentAdapter;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PayVoucherActivity extends BaseActivity {

    private SlidingTabLayout tabLayout;

    ViewPager viewPager;

    private VoucherPagerAdapter pagerAdapter;

    private List<PayVoucherFragment> fragments = new ArrayList<>();
    private String token;
    /**
     * The order of these titles fixes the tab indexes 0 to 2, and each title is also its
     * fragment's tag, so they must stay unique.
     */
    private String[] titles = {"可使用", "已用完", "已过期"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_voucher);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);

        // Read before the adapter is built, because getOrCreateFragment puts this token into each
        // new fragment's arguments.
        token = getIntent().getStringExtra("token_key");
        setActionTitle("追书券");

        tabLayout =  (SlidingTabLayout) findViewById(R.id.pay_voucher_tab);
        viewPager = (ViewPager) findViewById(R.id.pager);

        pagerAdapter = new VoucherPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setOnTabSelectListener(new PayVoucherTabListener(this));
        viewPager.setCurrentItem(0);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * index must be 0, 1 or 2. A fragment found by tag is returned with the arguments it already
     * had; only new fragments get this activity's token.
     */
    public PayVoucherFragment getOrCreateFragment(int index) {
        PayVoucherFragment fragment = (PayVoucherFragment) getSupportFragmentManager().findFragmentByTag(titles[index]);
        if (fragment == null) {
            fragment = new PayVoucherFragment();
            Bundle bundle = new Bundle();
            bundle.putString("token_key", token);
            bundle.putInt("tag_index_key", index);
            fragment.setArguments(bundle);
        }
        return fragment;
    }



    private class VoucherPagerAdapter extends TabFragmentAdapter {

        public VoucherPagerAdapter(FragmentManager fm) {
            super(fm);

            // Called from the constructor, which runs in onCreate after token is set and before
            // the pager has an adapter.
            fragments.add(0, getOrCreateFragment(0));
            fragments.add(1, getOrCreateFragment(1));
            fragments.add(2, getOrCreateFragment(2));

            FragmentTransaction transaction = fm.beginTransaction();
            for (int i = 0; i < 3; ++i) {
                Fragment fragment = fragments.get(i);
                // Fragments restored by the FragmentManager are already added and are skipped, so
                // none is attached twice under the same tag.
                if (!fragment.isAdded()) {
                    transaction.add(viewPager.getId(), fragment, titles[i]);
                }
            }

            // Commits only when something was added. executePendingTransactions makes the adds
            // take effect before the pager asks for pages.
            if (!transaction.isEmpty()) {
                transaction.commit();
                fm.executePendingTransactions();
            }
        }

        @Override
        protected String makeTag(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // Fixed at three, matching titles and the fragments list.
            return 3;
        }
    }
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, this.getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }
    @Override
    public void onRestart() {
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
