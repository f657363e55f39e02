/*
 * A ViewPager adapter that keeps one Fragment per page and finds it by the tag from makeTag, so a
 * page that was detached is attached again instead of rebuilt. instantiateItem and destroyItem
 * queue attach, add, show and detach steps on one shared FragmentTransaction that is begun lazily,
 * and finishUpdate commits it and runs it at once. setPrimaryItem tracks the current fragment and
 * switches menu visibility and the user-visible hint so that only that fragment is marked visible.
 * No page state is saved or restored.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

public abstract class TabFragmentAdapter extends PagerAdapter {
    private FragmentTransaction curTransaction = null;
    private Fragment curFragment = null;
    private final FragmentManager fragmentManager;

    public TabFragmentAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
    }

    protected abstract String makeTag(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            // Begun only once per pager update, so every page change in that pass goes into the
            // same transaction until finishUpdate.
            curTransaction = fragmentManager.beginTransaction();
        }
        String fragmentTag = makeTag(position);
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        // A fragment found under this tag was detached earlier by destroyItem; attaching it again
        // reuses its instance.
        if (fragment != null) {
            curTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            // getItem can return an instance that is already added, which is shown rather than
            // added a second time under the same tag.
            if (!fragment.isAdded()) {
                curTransaction.add(container.getId(), fragment, makeTag(position));
            } else {
                curTransaction.show(fragment);
            }
        }
        // New pages start out hidden; setPrimaryItem marks the current one visible later.
        if (fragment != curFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // Detach keeps the fragment in the manager under its tag, so instantiateItem can find it
        // when the page returns.
        curTransaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // commitAllowingStateLoss does not throw after the host saved its state, and clearing
            // the field makes the next pass begin a fresh transaction.
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;
            // Running the transaction now creates the fragment views before the pager matches them
            // through isViewFromObject.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page belongs to a fragment only if that fragment's root view is the pager's child
        // view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Visibility flags change only when the primary page changes, so repeated calls for the
        // same page do nothing.
        if (fragment != curFragment) {
            if (curFragment != null) {
                curFragment.setMenuVisibility(false);
                curFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            curFragment = fragment;
        }
    }
}
