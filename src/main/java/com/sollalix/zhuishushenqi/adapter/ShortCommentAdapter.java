/*
 * Binds short book comments into list rows and handles liking them. bindView fills in the author's
 * avatar, name and level, the time or a state flag, the content, the like count, a badge and the
 * rating. It then attaches a LikeClickListener and a ReportClickListener to the like and report
 * views. The like listener starts LikeTask, which makes the request in doInBackground. On success,
 * onPostExecute raises the shown count, stores a like record and posts a ProgressEvent. bindView
 * reads that same record, so a liked comment stays highlighted when its row is bound again.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.PostUsefulRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.PostUsefulRecord;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.ProgressEvent;
import com.sollalix.zhuishushenqi.model.ShortComment;
import com.sollalix.zhuishushenqi.model.ShortCommentLike;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.widget.PostFlag;
import com.sollalix.zhuishushenqi.widget.RatingView;
import com.zhuishushenqi.R;

import app.util.AppUtils;

import java.io.IOException;

public class ShortCommentAdapter extends BaseItemAdapter {
    private boolean showGenderIcon = false;

    /**
     * Read by LikeClickListener and ReportClickListener, which use it for toasts, popups and pixel
     * sizes.
     */
    Context context;

    /**
     * Used by ReportClickListener to inflate its popup.
     */
    LayoutInflater inflater;

    /**
     * Read once at construction; when true, every row shows the default avatar instead of loading
     * the author's.
     */
    private boolean hideAvatar;

    /**
     * Captured from the first like view before any recolouring, then restored on each bind so that
     * a recycled row loses an earlier highlight.
     */
    private ColorStateList likeDefaultColors;

    @Override
    protected int[] getViewIds() {
        // bindView's slot numbers are indices into this array, for example slot 7 is the like
        // count and slot 11 the report icon.
        return new int[] {
                R.id.avatar, R.id.user, R.id.lv, R.id.time, R.id.post_flag, R.id.title, R.id.content, R.id.helpful_count, R.id.avatar_verify,
                R.id.rating, R.id.book_short_like, R.id.book_short_jubao };
    }

    public ShortCommentAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.list_item_book_short2);
        Context context = inflater.getContext();
        this.context = context;
        this.inflater = inflater;
        this.hideAvatar = AppHelper.isBandwidthSaveEnabled(context);
        this.showGenderIcon = AppConstants.isSwitchOn(this.context, "community_user_gender_icon_toggle");
    }

    @Override
    protected void bindView(int position, Object item) {
        TextView textView1, likeView;
        ShortComment.DocsBean bean = (ShortComment.DocsBean)item;
        ShortComment.DocsBean.AuthorBean author = bean.getAuthor();
        // When a comment has no author, nothing in the row is bound.
        if (author != null) {
            if (this.hideAvatar) {
                (findView(0, SmartImageView.class)).setImageResource(R.drawable.avatar_default);
            } else {
                (findView(0, SmartImageView.class)).setImageUrl(author.getScaleAvatar(1), R.drawable.avatar_default);
            }
            setText(1, author.getNickname());
            setText(2, AppUtils.newBuilder("lv.").append(author.getLv()).toString());
            textView1 = findView(3, TextView.class);
            PostFlag postFlag = findView(4, PostFlag.class);
            // setFlag's result decides between the state flag and the relative update time;
            // exactly one of the two is made visible.
            if (postFlag.setFlag(bean.getState())) {
                textView1.setVisibility(View.GONE);
                postFlag.setVisibility(View.VISIBLE);
            } else {
                textView1.setVisibility(View.VISIBLE);
                textView1.setText(DateHelper.formatNullableRelativeTime(bean.getUpdated()));
                postFlag.setVisibility(View.GONE);
            }
            setText(6, bean.getContent());
            likeView = findView(7, TextView.class);
            if (this.likeDefaultColors == null) {
                this.likeDefaultColors = likeView.getTextColors();
            }
            // The count is first reset to the default colour and unselected, because the row may
            // be a recycled one that showed a liked comment.
            likeView.setText(bean.getLikeCount() + "");
            likeView.setTextColor(this.likeDefaultColors);
            likeView.setSelected(false);
            // Highlight the count when the current user already liked this comment
            if (AppHelper.hasAccount() && AppHelper.getAccount() != null) {
                PostUsefulRecord postUsefulRecord = PostUsefulRecordHelper.getInstance().get(AppUtils.getUserId(), bean.get_id());
                // Any record type other than 0 counts as liked; LikeTask writes type 1.
                if (postUsefulRecord != null && postUsefulRecord.type != 0) {
                    likeView.setTextColor(-65536);
                    likeView.setSelected(true);
                }
            }
            ImageView imageView = findView(8, ImageView.class);
            // With the gender switch on, every author gets a visible badge chosen by gender, and
            // the author type is ignored. With it off, the badge follows the author type and is
            // hidden for any type not listed.
            if (this.showGenderIcon) {
                String gender = author.getGender();
                if ("male".equals(gender)) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageLevel(2);
                } else if ("female".equals(gender)) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageLevel(3);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageLevel(4);
                }
            } else {
                String authorType = author.getType();
                if ("author".equals(authorType)) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageLevel(5);
                } else if ("moderator".equals(authorType)) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageLevel(6);
                } else if ("commentator".equals(authorType)) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageLevel(7);
                } else if ("official".equals(authorType)) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageLevel(0);
                } else if ("doyen".equals(authorType)) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageLevel(1);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
            RatingView ratingView = findView(9, RatingView.class);
            ratingView.setValue(bean.getRating());
            (findView(10, LinearLayout.class)).setOnClickListener(new LikeClickListener(this, bean, likeView));
            (findView(11, ImageView.class)).setOnClickListener(new ReportClickListener(this, bean));
        }
    }

    /**
     * Created once per click with the comment and its count view, so the result updates the view
     * that was tapped.
     */
    class LikeTask extends ApiAsyncTask {
        private ShortComment.DocsBean bean;

        private TextView likeCountView;

        public LikeTask(ShortComment.DocsBean bean, TextView likeCountView) {
            this.bean = bean;
            this.likeCountView = likeCountView;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            ShortCommentLike shortCommentLike = null;
            // Expects the two strings given by LikeClickListener: the comment id first, then the
            // token.
            String[] param = (String[])params;
            try {
                shortCommentLike = ApiServiceHolder.getInstance().getApiService().likeShortComment(param[0], param[1]);
            } catch (IOException e) {
                e.printStackTrace();
                shortCommentLike = null;
            }
            return shortCommentLike;
        }

        @Override
        protected void onPostExecute(Object object) {
            ShortCommentLike shortCommentLike = (ShortCommentLike)object;
            super.onPostExecute(shortCommentLike);
            // Event codes: 0 liked, 1 already liked, 2 failed
            if (shortCommentLike != null && shortCommentLike.isOk()) {
                // The shown count is the bean's count plus one, so a comment with 12 likes shows
                // 13; the bean's own count is not changed here.
                this.likeCountView.setText((this.bean.getLikeCount() + 1) + "");
                this.likeCountView.setTextColor(-65536);
                this.likeCountView.setSelected(true);
                // This record is what bindView checks, so the row stays highlighted after it is
                // redrawn.
                PostUsefulRecordHelper.getInstance().create(AppUtils.getUserId(), this.bean.get_id(), 1);
                BusHolder.getBus().post(new ProgressEvent(0));
            } else if (shortCommentLike != null) {
                // Any reply that is not OK and not "ALREADY_LIKED" posts the failure code.
                if ("ALREADY_LIKED".equals(shortCommentLike.getMsg())) {
                    BusHolder.getBus().post(new ProgressEvent(1));
                } else {
                    BusHolder.getBus().post(new ProgressEvent(2));
                }
            }
        }
    }
}
