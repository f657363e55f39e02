/*
 * Screen callbacks for a comment list and a comment detail: first and further pages with a count,
 * paging flags, refresh and loading flags, page states with a code, messages, toasts, and empty or
 * failed states.
 */
package com.android.zhuishushenqi.bookhelp.view;

import com.android.base.BaseView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.CommentDetail;

import java.util.List;

public interface CommentListView extends BaseView {


    void showCommentResult(Object data);

    void showCommentToast(String str);

    void showCommentPage(boolean f, int code);

    void showCommentPageState(boolean f, int code);

    void showCommentMessage(String commentInfo);

    void showCommentDetail(CommentDetail detail);

    void setCommentFlags(boolean hasNextPage, boolean isPreload);

    void setCommentRefreshing(boolean f);

    void showCommentList(List<MultiItemEntity> list, int num);

    void setCommentLoading(boolean f);

    void showLoadMoreFailView();

    void showMoreComments(List<MultiItemEntity> list, int num);

    void showCommentEmpty();
}
