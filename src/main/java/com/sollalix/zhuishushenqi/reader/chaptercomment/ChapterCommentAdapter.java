/*
 * Shows a chapter's comments in a load-more list. createItem inflates a row and keeps its child
 * views in a CommentViewHolder. bindItem fills those views from the comment at that position and
 * attaches fresh listeners for the avatar, praise icon, row and more button. The listeners reach
 * back into the adapter for its activity, its chapter id and its single more-actions popup.
 * showMorePopup builds that popup once, reuses it on later taps and dims the activity window while
 * it is open; MorePopupDismissListener restores the window when it closes.
 */
package com.sollalix.zhuishushenqi.reader.chaptercomment;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;
import com.sollalix.zhuishushenqi.reader.txtreader.widget.NewCoverView;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.zhuishushenqi.R;

import java.util.List;

public class ChapterCommentAdapter extends BaseLoadMoreAdapter {

    /**
     * Host activity that the listeners use to start screens, show dialogs and change window
     * attributes.
     */
    Activity activity;
    /**
     * Chapter id given at construction; PraiseClickListener sends it along with the comment's own
     * chapter id.
     */
    String chapterId;

    public ChapterCommentAdapter(Activity activity, List<ChapterCommentBean.ChapterInfo.CommentBean> items, String chapterId) {
        super(activity, items);
        this.activity = activity;
        this.chapterId = chapterId;
    }

    /**
     * Child views are looked up once here and kept in the holder, so binding does not search the
     * layout again.
     */
    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_chapter_comment_item, parent, false);
        CommentViewHolder viewHolder = new CommentViewHolder(view);
        viewHolder.avatarView = (NewCoverView) CommonHelper.findViewCached(view, R.id.avatar);
        viewHolder.authorNameView = (TextView)CommonHelper.findViewCached(view, R.id.author_name);
        viewHolder.contentView = (TextView)CommonHelper.findViewCached(view, R.id.comment_content);
        viewHolder.timeView = (TextView)CommonHelper.findViewCached(view, R.id.time);
        viewHolder.praiseCountView = (TextView)CommonHelper.findViewCached(view, R.id.prise_count);
        viewHolder.praiseImageView = (ImageView)CommonHelper.findViewCached(view, R.id.prise_img);
        LinearLayout praiseLayout = (LinearLayout) CommonHelper.findViewCached(view, R.id.prise_ll);
        viewHolder.itemLayout = (RelativeLayout)CommonHelper.findViewCached(view, R.id.rl_item);
        viewHolder.moreImageView = (ImageView) CommonHelper.findViewCached(view, R.id.post_more);
        return viewHolder;
    }

    /**
     * Listeners are created anew on every bind so each one captures the comment now shown in this
     * recycled row, not the one it showed before.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        final CommentViewHolder commentHolder = (CommentViewHolder) holder;
        final ChapterCommentBean.ChapterInfo.CommentBean comment = (ChapterCommentBean.ChapterInfo.CommentBean) getItems().get(position);
        commentHolder.avatarView.setImageUrl(comment.getProfileimageurl(), R.drawable.avatar_default);
        commentHolder.avatarView.setOnClickListener(new AvatarClickListener(this, comment));
        commentHolder.authorNameView.setText(comment.getScreenname());
        commentHolder.contentView.setText(comment.getContent());
        commentHolder.timeView.setText(comment.getCreatetime());
        commentHolder.praiseCountView.setText(comment.getPraisecount());
        // An already praised comment shows the selected icon and cannot be clicked again; an
        // unpraised one is clickable and enabled.
        commentHolder.praiseImageView.setClickable(!comment.isIspraised());
        commentHolder.praiseImageView.setSelected(comment.isIspraised());
        commentHolder.praiseImageView.setEnabled(!comment.isIspraised());
        commentHolder.praiseImageView.setOnClickListener(new PraiseClickListener(this, comment, commentHolder));
        commentHolder.itemLayout.setOnClickListener(new DeleteCommentClickListener(this, comment));
        commentHolder.moreImageView.setOnClickListener(new MoreButtonClickListener(this, commentHolder, comment));
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        NewCoverView avatarView;
        TextView authorNameView;
        TextView contentView;
        TextView timeView;
        TextView praiseCountView;
        ImageView praiseImageView;
        ImageView moreImageView;
        RelativeLayout itemLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One popup per adapter, created on first use and shared by all rows; ReportClickListener
     * dismisses it.
     */
    PopupWindow morePopup;

    private View morePopupView;

    static void showMorePopup(ChapterCommentAdapter adapter, ImageView ivMore, final ChapterCommentBean.ChapterInfo.CommentBean bean) {
        if (adapter.morePopup == null) {
            adapter.morePopupView = LayoutInflater.from(adapter.activity).inflate(R.layout.chapter_commnet_more_popupwindow, null);
            // -2 is WRAP_CONTENT for both width and height; the true argument makes the popup
            // focusable.
            adapter.morePopup = new PopupWindow(adapter.morePopupView, -2, -2, true);
            adapter.morePopup.setTouchable(true);
            adapter.morePopup.setOutsideTouchable(true);
            AppUtils.setPopupBackground(0, adapter.morePopup);
            adapter.morePopup.setOnDismissListener(new MorePopupDismissListener(adapter));
        }
        // The report listener is replaced on every show so it acts on the comment whose button was
        // tapped, even though the popup view is reused.
        adapter.morePopupView.findViewById(R.id.text_item1).setOnClickListener(new ReportClickListener(adapter, bean));
        adapter.morePopup.setAnimationStyle(R.style.home_menu_anim);
        // When the popup would not fit below the button, it is placed with showAtLocation using
        // the screen width and height as offsets; otherwise it drops down under the button.
        boolean needBack = AppHelper.isNotEnoughSpaceBelow(ivMore, adapter.morePopupView);
        if (needBack)
            adapter.morePopup.showAtLocation(ivMore, Gravity.TOP, CommonUtils.getScreenWidth(adapter.activity), CommonUtils.getScreenHeight(adapter.activity));
        else {
            adapter.morePopup.showAsDropDown(ivMore);
        }
        // The half alpha set here is undone by MorePopupDismissListener when the popup closes.
        WindowManager.LayoutParams params = adapter.activity.getWindow().getAttributes();
        params.alpha = 0.5f;
        adapter.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        adapter.activity.getWindow().setAttributes(params);
    }
}
