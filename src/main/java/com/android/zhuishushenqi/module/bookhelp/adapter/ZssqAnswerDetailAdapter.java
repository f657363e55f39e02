/*
 * List adapter for the answer-detail screen with two row types. Type 93 inflates an empty
 * placeholder and is not bound further. Type 94 binds a PostComment into a PostCommentItemView.
 * Each comment row gets a new AnswerCommentListener holding this adapter and the row's holder, and
 * it forwards that row's actions to the listener field.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import com.android.zhuishushenqi.bookhelp.args.BookHelpDetailArgs;
import com.android.zhuishushenqi.module.bookhelp.view.PostCommentItemView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.zhuishushenqi.R;

import java.util.List;

public class ZssqAnswerDetailAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Package-private so AnswerCommentListener can read it at the moment of each action; when it
     * is null, those actions are ignored.
     */
    AnswerDetailCallback listener;// 回调监听器
    private int position;
    private BookHelpDetailArgs bookHelper;

    public ZssqAnswerDetailAdapter(List<MultiItemEntity> data, BookHelpDetailArgs bookHelper, AnswerDetailCallback listener) {
        super(data);
        this.bookHelper = bookHelper;
        this.listener = listener;

        addItemType(93, R.layout.new_book_help_answer_empty_item);
        addItemType(94, R.layout.layout_post_comment_item);
    }

    public void decrementPosition() {
        position--;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        final MultiItemEntity entity = (MultiItemEntity) item;
        // Only type 94 is bound here; the cast to PostComment relies on every type-94 entity being
        // one.
        if (helper.getItemViewType() == 94) {//评论数据
            PostCommentItemView itemView = helper.getView(R.id.comment_container);
            itemView.setTweet(false);
            itemView.setBookHelper(bookHelper);
            itemView.bindComment((PostComment) entity);//评论
            // A new listener is set on every bind, so a recycled row reports the holder it now
            // belongs to.
            itemView.setCommentViewListener(new AnswerCommentListener(this, helper));//监听器
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public interface AnswerDetailCallback {
    }

}
