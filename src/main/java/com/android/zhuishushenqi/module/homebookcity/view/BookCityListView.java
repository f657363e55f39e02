/*
 * View contract for a grouped list page. It shows separate header and footer group items and
 * switches between empty, content and page states.
 */
package com.android.zhuishushenqi.module.homebookcity.view;

import com.android.base.BaseView;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;

public interface BookCityListView extends BaseView {

   void setPageState(int state);

   void showFooterItem(BookCityGroupItem item);

   void showEmpty();

   void showContent();

   void showHeaderItem(BookCityGroupItem item);
}
