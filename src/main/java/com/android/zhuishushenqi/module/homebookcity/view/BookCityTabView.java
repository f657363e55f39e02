/*
 * View contract for the tab bar. It shows tab info with a selected index, selects a tab, and shows
 * an error message or an empty state.
 */
package com.android.zhuishushenqi.module.homebookcity.view;

import com.android.base.BaseView;
import com.android.zhuishushenqi.model.db.dbmodel.BookCityTabsInfo;

import java.util.List;

public interface BookCityTabView extends BaseView {

   void showEmpty();

   void showError(String message);

   void selectTab(int index);

   void showTabs(List<BookCityTabsInfo> tabs, int selectedIndex);

   void hideLoading();
}
