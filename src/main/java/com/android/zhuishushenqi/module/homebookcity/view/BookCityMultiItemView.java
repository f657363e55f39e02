/*
 * View contract for a multi-type item list. It shows items with refresh and has-more flags, sets
 * refresh and load states (refresh optionally after a delay), and shows error codes.
 */
package com.android.zhuishushenqi.module.homebookcity.view;

import com.android.base.BaseView;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface BookCityMultiItemView extends BaseView {

   void setRefreshState(int state);

   void setRefreshStateDelayed(int state, long delay);

   void showErrorCode(int code);

   void hideLoading();

   void showMultiItems(List<MultiItemEntity> items, boolean refresh, boolean hasMore);

   void setLoadState(int state);
}
