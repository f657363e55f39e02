/*
 * Shows the user's posts screen as two swipeable pages, MyPublishPostFragment and
 * FavoritePostsFragment, with a sliding tab strip above them. onCreate builds the pager adapter,
 * whose constructor fills the shared fragment list and attaches both fragments to the fragment
 * manager under fixed tags before the pager reads them. The tab strip is then bound to the pager
 * with the two titles. Tab taps go through TopicTabListener, which sets the pager's current item,
 * so the tab and the page stay in step.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.home.TabFragmentAdapter;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

public class UserTopicActivity extends BaseActivity {

    private SlidingTabLayout tabLayout;
    private String[] tabTitles = {"我发布的", "我收藏的"};

    /**
     * Left package-private because TopicTabListener reads it to change pages when a tab is
     * selected.
     */
    ViewPager viewPager;

    private TopicPagerAdapter pagerAdapter;
    /**
     * Filled by TopicPagerAdapter's constructor, with index 0 and 1 matching tabTags. getItem
     * reads straight from this list, so it must be filled before the pager asks for pages.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_topic);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.bg_white_FF));
        this.setCenterActionTitle("我的帖子", false);
        this.tabLayout = (SlidingTabLayout) this.findViewById(R.id.user_topic_tab);
        this.viewPager = (ViewPager) this.findViewById(R.id.pager);
        // Must come after viewPager is found, because the adapter's constructor uses
        // viewPager.getId() as the container for the fragments it adds.
        this.pagerAdapter = new TopicPagerAdapter(this.getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        // The titles are given in the same order as the adapter's pages, so title i labels
        // fragment i.
        this.tabLayout.setViewPager(this.viewPager, this.tabTitles);
        this.tabLayout.setOnTabSelectListener(new TopicTabListener(this));
        this.viewPager.setCurrentItem(0);
    }

    private class TopicPagerAdapter extends TabFragmentAdapter {
        private String[] tabTags = new String[]{"tabTag0", "tabTag1"};

        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
            // Reuse fragments already restored by the fragment manager, otherwise create new ones
            UserTopicActivity.this.fragments.add(0, (MyPublishPostFragment)UserTopicActivity.this.getSupportFragmentManager().findFragmentByTag(tabTags[0]) != null?(MyPublishPostFragment)UserTopicActivity.this.getSupportFragmentManager().findFragmentByTag(tabTags[0]):new MyPublishPostFragment());
            UserTopicActivity.this.fragments.add(1, (FavoritePostsFragment)UserTopicActivity.this.getSupportFragmentManager().findFragmentByTag(tabTags[1]) != null?(FavoritePostsFragment)UserTopicActivity.this.getSupportFragmentManager().findFragmentByTag(tabTags[1]):new FavoritePostsFragment());
            FragmentTransaction transaction = fm.beginTransaction();
            // Only fragments that are not yet attached are added, so a fragment restored by the
            // manager is not added a second time under the same tag.
            for (int i = 0; i < 2; i++) {
                Fragment fragment = UserTopicActivity.this.fragments.get(i);
                if (!fragment.isAdded()) {
                    transaction.add(UserTopicActivity.this.viewPager.getId(), fragment,
                            tabTags[i]);
                }
            }
            // An empty transaction is skipped. executePendingTransactions runs the commit at once,
            // so both fragments are attached before the pager first asks for items.
            if (!transaction.isEmpty()) {
                transaction.commit();
                fm.executePendingTransactions();
            }
        }

        @Override
        public Fragment getItem(int position) {
            return UserTopicActivity.this.fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the fragments list and tabTags.
            return 2;
        }

        @Override
        protected String makeTag(int position) {
            return tabTags[position];
        }
    }
}
