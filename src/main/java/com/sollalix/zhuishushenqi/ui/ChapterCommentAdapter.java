/*
 * Item adapter for a chapter's comment list. It inflates chapter_comment_item, looks up five child
 * views in the order that getViewIds gives, and binds each CommentBean to them by index. Each bind
 * attaches two listeners built around the adapter and the comment: one opens the commenter's
 * profile and one sends a praise request. Those listeners read the adapter's activity, context and
 * bookId fields.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.ChapterCommentBean;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.zhuishushenqi.R;

public class ChapterCommentAdapter extends BaseItemAdapter {
    Activity activity;
    String bookId;
    Context context;

    public ChapterCommentAdapter(Activity activity, LayoutInflater inflater, String bookId) {
        super(inflater, R.layout.chapter_comment_item);
        // This context is what the bind code and the praise listener use to load drawables.
        this.context = inflater.getContext();
        this.bookId = null;
        this.activity = activity;
    }

    @Override
    protected int[] getViewIds() {
        // The position in this array is the index that findView and setText use below: 0 avatar, 1
        // author name, 2 content, 3 time, 4 praise count. Reordering it changes which view each
        // bind call writes.
        return new int[]{R.id.avatar, R.id.author_name, R.id.comment_content, R.id.time, R.id.prise_count};
    }

    @Override
    protected void bindView(int position, Object item) {
        bindComment((ChapterCommentBean.ChapterInfo.CommentBean) item);
    }

    protected void bindComment(ChapterCommentBean.ChapterInfo.CommentBean comment) {
        CircularSmartImageView avatarView = findView(0, CircularSmartImageView.class);
        // An empty image URL sets the default avatar directly. Otherwise the default is passed
        // along with the URL.
        if (TextUtils.isEmpty(comment.getProfileimageurl())) {
            avatarView.setImageResource(R.drawable.avatar_default);
        } else {
            avatarView.setImageUrl(comment.getProfileimageurl(), R.drawable.avatar_default);
        }
        avatarView.setOnClickListener(new CommentAvatarClickListener(this, comment));
        if (TextUtils.isEmpty(comment.getScreenname())) {
            // A fixed fallback name is shown when the screen name is empty.
            setText(1, "王大壮");
        } else {
            setText(1, comment.getScreenname());
        }
        setText(2, comment.getContent());
        // The create-time string is parsed as an ISO date, then formatted as a relative time.
        setText(3, DateHelper.formatNullableRelativeTime(DateHelper.parseIsoDate(comment.getCreatetime())));
        String praisecount = comment.getPraisecount();
        TextView praiseView = findView(4, TextView.class);
        // The count is shown as the raw string from the comment, without parsing.
        praiseView.setText(praisecount);
        // For signed-in users, a comment they already praised shows the checked icon and is made
        // unclickable and disabled. Otherwise it shows the normal icon and is enabled. Signed-out
        // users only get the normal icon.
        if (AppHelper.hasAccount()) {
            Drawable praiseDrawable;
            if (comment.isIspraised()) {
                praiseDrawable = this.context.getResources().getDrawable(R.drawable.bookhelp_prise_checked);
                // Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds
                // variant, draws nothing for a drawable without bounds.
                praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(), praiseDrawable.getMinimumHeight());
                praiseView.setCompoundDrawables(praiseDrawable, null, null, null);
                praiseView.setClickable(false);
                praiseView.setEnabled(false);
            } else {
                praiseDrawable = this.context.getResources().getDrawable(R.drawable.bookhelp_prise_normal);
                praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(), praiseDrawable.getMinimumHeight());
                praiseView.setCompoundDrawables(praiseDrawable, null, null, null);
                praiseView.setClickable(true);
                praiseView.setEnabled(true);
            }
        } else {
            Drawable praiseDrawable2 = this.context.getResources().getDrawable(R.drawable.bookhelp_prise_normal);
            praiseDrawable2.setBounds(0, 0, praiseDrawable2.getMinimumWidth(), praiseDrawable2.getMinimumHeight());
            praiseView.setCompoundDrawables(praiseDrawable2, null, null, null);
        }
        // The praise listener is attached in every case. It checks sign-in itself when clicked.
        praiseView.setOnClickListener(new PraiseCommentClickListener(this, comment, praiseView));
    }
}
