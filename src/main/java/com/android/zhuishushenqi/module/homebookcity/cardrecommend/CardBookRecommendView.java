/*
 * Callbacks the presenter uses to drive the recommendation screen. showState takes 0 for loading,
 * 1 for content, 2 for error and 3 for empty, and showCoverBackground can be called from a
 * background thread.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend;

import android.graphics.Bitmap;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.homebookcity.BookShowDetailResult;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookCityNodeDataBean;

public interface CardBookRecommendView extends BaseView{

    void showNodeTitle(BookCityNodeDataBean dataBean);

    void showCoverBackground(Bitmap drawable);

    void showState(int state);

    void showChapter(BookShowDetailResult.DataBean.ChaptersBean chapter);

    void showBook(BookCityBookBean book);
}
