/*
 * Callbacks that hand the message home page data, or an empty state, to the implementing view.
 */
package com.sollalix.zhuishushenqi.message.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.message.HomePageModel;

public interface HomeView extends BaseView {
    void showHomePage(HomePageModel responses);
    void showEmpty();
}
