/*
 * Supplies the book-city ViewPager with one fragment per entry in tabs: a web fragment for tab
 * types 1 and 4, and a native fragment for every other type. Each fragment getItem builds is
 * remembered under its position as a string, so getFragment can find it. updateTabs swaps the tab
 * list, forgets those fragments and sets the selected position. Because getItemPosition answers
 * POSITION_NONE, the notifyDataSetChanged that follows makes the pager drop its pages and ask
 * getItem for new ones.
 */
package com.android.zhuishushenqi.module.homebookcity.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.android.zhuishushenqi.model.db.dbmodel.BookCityTabsInfo;
import com.android.zhuishushenqi.module.homebookcity.main.BookCityFragment;
import com.android.zhuishushenqi.module.homebookcity.main.BookCityNativeFragment;
import com.android.zhuishushenqi.module.homebookcity.main.BookCityWebFragment;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCitySinglePagePromotion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookCityPagerAdapter extends FragmentStatePagerAdapter {

  private Map<String, Fragment> fragments;
  private List<BookCityTabsInfo> tabs;
  /**
   * -1 matches no position, so until a position is set no fragment is built as selected.
   */
  private int selectedPosition = -1;
  private BookCityFragment callback;

  public BookCityPagerAdapter(FragmentManager fm, BookCityFragment callback,
      List<BookCityTabsInfo> tabs) {
    super(fm);
    this.callback = callback;
    this.tabs = tabs;
    fragments = new HashMap<>();
  }

  public Fragment getFragment(int position) {
    // Gives null for a position getItem has not built since the last updateTabs.
    return fragments.get(String.valueOf(position));
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  public void updateTabs(List<BookCityTabsInfo> tabs, int selectedPosition) {
    this.tabs = tabs;
    this.fragments.clear();
    this.selectedPosition = selectedPosition;
    notifyDataSetChanged();
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
  }

  @Override
  public int getCount() {
    // A null tab list gives an empty pager rather than an exception.
    return tabs == null ? 0 : tabs.size();
  }

  @Override
  public Fragment getItem(int position) {
    BookCityTabsInfo info = tabs.get(position);
    Fragment fragment;
    if (info.getTabType() == 1 || info.getTabType() == 4) {
      // Read only when a fragment is built: with selectedPosition 2, only the fragment for
      // position 2 starts selected, and a later setSelectedPosition affects only fragments built
      // after it.
      boolean isSelected = position == selectedPosition;
      fragment = new BookCityWebFragment();
      Bundle args = new Bundle();
      BookCitySinglePagePromotion promotion = info.getPagePromotion();
      if (promotion != null) {
        args.putParcelable("extra_page_promotion", promotion);
      }
      args.putString("extra_tab_id", info.getTabId());
      args.putString("extra_tab_title", info.getTabTitle());
      args.putInt("extra_tab_type", info.getTabType());
      args.putBoolean("extra_is_selected_position", isSelected);
      fragment.setArguments(args);
    } else {
      fragment = BookCityNativeFragment
          .newInstance(position == selectedPosition, info, callback);
    }

    fragments.put(String.valueOf(position), fragment);
    return fragment;
  }

  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }
}
