/*
 * Callbacks that hand a loaded message-detail list, or an empty state, to the implementing view.
 */
package com.sollalix.zhuishushenqi.message.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.message.DetailMesListModel;

public interface DetailView extends BaseView {
    void showDetail(DetailMesListModel data);
    void showEmpty();
}
