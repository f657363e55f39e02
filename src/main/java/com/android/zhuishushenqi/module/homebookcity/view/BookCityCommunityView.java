/*
 * View contract for a community item list. A presenter can show a full list, append a tagged
 * batch, or switch to empty, content or a numbered page state.
 */
package com.android.zhuishushenqi.module.homebookcity.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityCommunityItemDataBean;

import java.util.List;

public interface BookCityCommunityView extends BaseView {

   void showEmpty();

   void appendCommunityList(List<BookCityCommunityItemDataBean> items, String tag);

   void setPageState(int state);

   void showContent();

   void showCommunityList(List<BookCityCommunityItemDataBean> items);
}
