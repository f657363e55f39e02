/*
 * Shows a user's book lists in swipeable tabs, each tab a MyBookListFragment kept under a fixed
 * tag. The launching intent decides the layout: user_page 1 gives four tabs and the "我的书单" title.
 * user_page 2 gives two tabs, the named user's title and no edit button. The pager adapter reuses
 * or creates the fragments and adds them to the FragmentManager under their tags. The tab strip,
 * page count and offscreen limit all follow tabCount.
 */
package com.android.zhuishushenqi.module.booklist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.zhuishushenqi.booklist.ui.MyBookListFragment;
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
public class MyBookListActivity extends BaseActivity {
    ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private FrameLayout editButton;

    private List<Fragment> fragments = new ArrayList<>();
    private BookListPagerAdapter pagerAdapter;

    /**
     * Defaults to 1 when the extra is missing. Any value other than 1 or 2 leaves tabCount 0 and
     * tabTitles empty, so no tabs are built.
     */
    private int userPage = 1;
    private String userId;
    private int tabCount;
    private String[] tabTitles = new String[0];
    /**
     * Index order matches tab order; the publish and draft tags are also the targets of
     * BookListRefreshEvent posted by EditBookListActivity.
     */
    private String[] tabTags = new String[]{"fragment_tag_publish", "fragment_tag_collection", "fragment_tag_draft", "fragment_tag_wait_check"};
    protected String positionId;
    protected String directPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_book_list);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));

        tabLayout = (SlidingTabLayout) findViewById(R.id.my_book_list_tab);
        viewPager = findViewById(R.id.my_book_list_viewpager);
        editButton = findViewById(R.id.my_book_list_edit);

        Intent intent = getIntent();
        if (intent != null) {
            // userId, positionId and directPath must be set before the adapter is built, because
            // getFragmentByTag passes them to new fragments.
            userPage = intent.getIntExtra("user_page", 1);
            userId = intent.getStringExtra("user_id");
            positionId = getIntent().getStringExtra("extra_post_source_position_id");
            directPath = getIntent().getStringExtra("extra_post_source_direct_path");
            if (userPage == 1) {
                tabCount = 4;
                tabTitles = new String[]{"发布", "收藏", "草稿", "未发布"};
                setCenterActionTitle("我的书单", false);
            }
            if (userPage == 2) {
                tabCount = 2;
                tabTitles = new String[]{"发布", "收藏"};
                setCenterActionTitle(intent.getStringExtra("user_name") + " 的书单", false);
                editButton.setVisibility(View.GONE);
            }
        }
        pagerAdapter = new BookListPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, tabTitles);
        // The limit equals the tab count, so every tab's fragment stays alive; with 4 tabs, all
        // four pages are kept.
        viewPager.setOffscreenPageLimit(tabCount);

        // The starting tab comes from the intent, defaulting to the first one.
        int fragmentIndex = getIntent().getIntExtra("book_list_fragment_index", 0);
        tabLayout.setOnTabSelectListener(new MyBookListTabListener(this));
        viewPager.setCurrentItem(fragmentIndex);
        editButton.setOnClickListener(new CreateBookListClickListener(this));
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Its constructor fills the outer fragments list and adds the fragments to the FragmentManager
     * before the pager uses it.
     */
    private class BookListPagerAdapter extends TabFragmentAdapter {

        BookListPagerAdapter(FragmentManager fm) {
            super(fm);
            if (userPage == 1) {
                fragments.add(0, getFragmentByTag(tabTags[0]));
                fragments.add(1, getFragmentByTag(tabTags[1]));
                fragments.add(2, getFragmentByTag(tabTags[2]));
                fragments.add(3, getFragmentByTag(tabTags[3]));
            }

            if (userPage == 2) {
                fragments.add(0, getFragmentByTag(tabTags[0]));
                fragments.add(1, getFragmentByTag(tabTags[1]));
            }

            // Adds only fragments not yet attached, in the pager's container and under their tag.
            // executePendingTransactions applies the commit at once, so lookups by tag find them
            // straight away.
            FragmentTransaction ft = fm.beginTransaction();

            if (fragments.size() > 0) {
                // The loop reads tabCount entries, which the branches above supply for user_page 1
                // and 2.
                for (int index = 0; index < tabCount; index++) {
                    Fragment fragment = fragments.get(index);
                    if (!fragment.isAdded()) {
                        ft.add(viewPager.getId(), fragment, tabTags[index]);
                    }
                }
                if (!ft.isEmpty()) {
                    ft.commit();
                    fm.executePendingTransactions();
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        protected String makeTag(int position) {
            return tabTags[position];
        }


        @Override
        public int getCount() {
            return tabCount;
        }
    }

    /**
     * Returns the fragment the FragmentManager already holds under this tag, such as one restored
     * after recreation, or else a new instance. The cast assumes any fragment under these tags is
     * a MyBookListFragment.
     */
    public MyBookListFragment getFragmentByTag(String tag) {
        MyBookListFragment listFragment = (MyBookListFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (listFragment == null) {
            listFragment = MyBookListFragment.newInstance(userId, positionId, directPath);
        }
        return listFragment;
    }

    /**
     * This and the following lifecycle overrides only add NBS tracing around the super call.
     */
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
