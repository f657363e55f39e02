/*
 * Supplies a fixed list of fragments to a view pager, returning null for any position outside the
 * list and using the position itself as each page's item id.
 */
package com.android.zhuishushenqi.hometab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private String[] pageTitles = new String[]{"homeTag0","homeTag1","homeTag2","homeTag3","homeTag4","homeTag5","homeTag6"};
    List<Fragment> fragments;


    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null || fragments.isEmpty() ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        if(fragments==null || fragments.size()==0 || position<0||position>=fragments.size()){
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int count = getCount();
        if (count == 0) {
            return "";
        }
        if (position >= count) {
            // Positions past the count wrap around the seven placeholder titles, e.g. count 3 and
            // position 5 give 5 % 3 = 2, "homeTag2".
            return pageTitles[position % count];
        }
        return pageTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
