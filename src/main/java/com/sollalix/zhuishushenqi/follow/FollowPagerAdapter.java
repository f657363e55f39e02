/*
 * Supplies the pages of a follow screen. It always has two FollowerListFragment pages for the
 * given user, plus a third FollowContactFragment page only when isMine is true. Each list page
 * receives user_id, its position and is_mine as arguments, so the page's position decides which
 * list it shows.
 */
package com.sollalix.zhuishushenqi.follow;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sollalix.zhuishushenqi.follow2.FollowContactFragment;
import com.sollalix.zhuishushenqi.follow2.FollowerListFragment;

public class FollowPagerAdapter extends FragmentStatePagerAdapter {

    private String userId;
    private boolean isMine;

    public FollowPagerAdapter(FragmentManager manager, String userId, boolean isMine) {
        super(manager);
        this.userId = userId;
        this.isMine = isMine;
    }

    @Override
    public int getCount() {
        return isMine ? 3 : 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Reached only when getCount returns 3, that is when isMine is true.
        if (position == 2) {
            return new FollowContactFragment();
        }
        Fragment fragment = new FollowerListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putInt("position", position);
        bundle.putBoolean("is_mine", isMine);
        fragment.setArguments(bundle);
        return fragment;
    }
}
