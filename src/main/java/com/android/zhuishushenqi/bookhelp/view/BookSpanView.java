/*
 * Screen callbacks for showing a book span, a toast and ending the loading state.
 */
package com.android.zhuishushenqi.bookhelp.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.rich.ZssqBookSpan;

public interface BookSpanView extends BaseView {

    void dismissLoading();

    void showSpan(ZssqBookSpan zssqBookSpan);

    void showToast(String msg);
}
