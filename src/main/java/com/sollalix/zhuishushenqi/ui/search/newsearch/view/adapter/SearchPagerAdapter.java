/*
 * Supplies pager pages from a fragment list given at construction. A null list counts as zero
 * pages.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SearchPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public SearchPagerAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        this.fragments = list;
    }

    @Override
    public int getCount() {
        List<Fragment> list = this.fragments;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Fragment getItem(int i) {
        // There is no null or bounds check here, so requested positions must stay below getCount.
        return this.fragments.get(i);
    }
}
