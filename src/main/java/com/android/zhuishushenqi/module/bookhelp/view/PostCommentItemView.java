/*
 * Renders one comment in a book-help thread and turns taps on it into OnCommentActionListener
 * callbacks. The rendered parts are the avatar, name, role icon, level, relative time, floor,
 * rich-text body with inline images, reply target and like state. bindComment fills the views from
 * a PostComment and stores it in comment; onClick reads that stored comment, and each of its
 * branches does nothing while it is null. The more button builds a new popup menu on each tap. The
 * menu's three items are handled by the Popup*ActionListener classes through the package-private
 * popupWindow, comment and listener fields. setBookHelper and setTweet decide whether the third
 * menu item appears.
 */
package com.android.zhuishushenqi.module.bookhelp.view;


import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.zhuishushenqi.bookhelp.args.BookHelpDetailArgs;
import com.android.zhuishushenqi.richtext.node.ImageNode;
import com.android.zhuishushenqi.richtext.node.ListNode;
import com.android.zhuishushenqi.richtext.RichTextParser;
import com.android.zhuishushenqi.module.rich.view.PostDetailSpanView;
import com.android.zhuishushenqi.module.rich.view.ZssqRichTextView;
import com.zenririo.comicsreader.utils.ScreenUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.model.ReplyeeInfo;
import com.sollalix.zhuishushenqi.model.rich.ZssqImageSpan;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.net.URLDecoder;

import app.util.AppUtils;

@NBSInstrumented
public class PostCommentItemView extends FrameLayout implements View.OnClickListener {

    private View commentView;
    private CircularSmartImageView avatarView;
    private TextView nameView;
    private ImageView userTypeView;
    private TextView levelView;
    private PostDetailSpanView contentView;
    private TextView timeView;
    private TextView floorView;
    private TextView replyView;
    private ImageView moreView;
    private TextView likeCountView;
    private ImageView likeIconView;
    private Activity activity;
    /**
     * Package-private so the popup item handlers can dismiss it; replaced by a new window on every
     * tap of the more button.
     */
    PopupWindow popupWindow;
    private View popupView;
    private TextView item0View;
    private TextView item2View;
    private View divider;
    private View divider2;
    /**
     * The last comment passed to bindComment, possibly null; read by onClick, markLiked and the
     * popup handlers.
     */
    PostComment comment;

    /**
     * Optional thread arguments; when isHelpBlocked is true, the popup's third item is shown
     * whoever wrote the comment.
     */
    private BookHelpDetailArgs bookHelper;
    /**
     * When true, being the comment's author is no longer enough to show the popup's third item.
     */
    private boolean tweet;

    /**
     * Every method except onReplyClick receives the bound comment's _id.
     */
    public interface OnCommentActionListener {
        void onPraise(String id);
        void onMenuItem1(String id);
        void onMenuItem2(String id);
        void onMenuItem3(String id);
        void onReplyClick(ReplyeeInfo info);
    }

    OnCommentActionListener listener;

    public PostCommentItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Views are inflated and looked up only for an Activity context; otherwise every view
        // field stays null, so this view needs an Activity before bindComment or any tap.
        if (context instanceof Activity) {
            activity = (Activity) context;
            LayoutInflater.from(context).inflate(R.layout.post_comment_list_item, this);
            commentView = findViewById(R.id.comment_view);
            avatarView = findViewById(R.id.post_comment_item_avatar);
            nameView = findViewById(R.id.post_comment_item_name);
            userTypeView = findViewById(R.id.iv_user_type);
            levelView = findViewById(R.id.post_comment_item_lv);
            contentView = findViewById(R.id.post_comment_item_content);
            timeView = findViewById(R.id.post_comment_item_time);
            floorView = findViewById(R.id.post_comment_item_floor);
            replyView = findViewById(R.id.post_comment_item_reply);
            moreView = findViewById(R.id.post_more);
            likeCountView = findViewById(R.id.post_comment_like_count);
            likeIconView = findViewById(R.id.post_comment_like_count_img);

            avatarView.setOnClickListener(this);
            commentView.setOnClickListener(this);
            moreView.setOnClickListener(this);
            likeIconView.setOnClickListener(this);
            likeCountView.setOnClickListener(this);
            avatarView.setOnClickListener(this);
        }
    }

    public void bindComment(PostComment postComment) {
        this.comment = postComment;
        // Binding null stores null but resets no view, so the views keep what the previous bind
        // showed.
        if (comment != null) {
            Author author = null;
            // Without an author, the avatar, name, role icon and level keep their previous values.
            if (comment.getAuthor() != null) {
                author = comment.getAuthor();
                avatarView.setImageUrl(author.getScaleAvatar(), R.drawable.avatar_default);
                nameView.setText(author.getNickname());
                int stateType = author.getStateType();
                // A stateType of 0 hides the role icon; any other value is used directly as an
                // index into ForumConstants.bookHelpRoleIcons.
                if (stateType != 0) {
                    userTypeView.setVisibility(VISIBLE);
                    userTypeView.setImageResource(ForumConstants.bookHelpRoleIcons[stateType]);
                } else {
                    userTypeView.setVisibility(GONE);
                }
                levelView.setText(AppUtils.newBuilder("Lv.").append(author.getLv()).toString());
            }
            timeView.setText(AppUtils.newBuilder(" · ").append(DateHelper.formatNullableRelativeTime(comment.getCreated())).toString());
            floorView.setText(comment.getFloor() + "楼");

            ZssqRichTextView contentView = this.contentView;
            // The body becomes one ListNode whose children are, in order, image nodes for image
            // tags and RichTextParser results for the text between them.
            ListNode node = new ListNode();
            {
                node.text = SystemUtils.AppUtils.removeWhitespace(comment.getContent());
                {
                    node.children.clear();
                    /**
                     * 分割文本，并用规则逐个解析子段落
                     */

                    for (String view : RichTextParser.splitByTag("\\{\\{type:image.+?\\}\\}", node.text)) {
                        // An image segment's comma-separated attributes are scanned for url and
                        // size. For example, "{{type:image,url:a%2Fb.png,size:300-200}}" yields
                        // url "a/b.png", width 300 and height 200.
                        if (view.contains("{{type:image")) {
                            ImageNode imgNode = new ImageNode();
                            {
                                ZssqImageSpan span = new ZssqImageSpan();
                                imgNode.image = span;
                                try {
                                    String[] attrs = view.split(",");
                                    for (String attr : attrs) {
                                        // A url attribute ending in "}}" has those two braces cut
                                        // before decoding, and the loop stops there; a url without
                                        // them is taken whole after its first colon.
                                        if (attr.contains("url:") && attr.endsWith("}}")) {
                                            String url = URLDecoder.decode(attr.substring(attr.indexOf(":") + 1, attr.length() - 2));
                                            span.setUrl(url);
                                            break;
                                        }
                                        if (attr.contains("url:")) {
                                            String url = URLDecoder.decode(attr.substring(attr.indexOf(":") + 1));
                                            span.setUrl(url);
                                        }
                                        // For size, any closing braces are dropped, the text after
                                        // the first colon is split on '-', and the first two
                                        // pieces become width and height; with fewer than two
                                        // pieces, neither is set.
                                        if (attr.contains("size:")) {
                                            if (attr.contains("}}")) {
                                                attr = attr.substring(0, attr.length() - 2);
                                            }
                                            attr = attr.substring(attr.indexOf(":") + 1);
                                            String[] widthAndHeight = attr.split("-");
                                            if (widthAndHeight.length >= 2) {
                                                span.setImageWidth(Integer.parseInt(widthAndHeight[0]));
                                                span.setImageHeight(Integer.parseInt(widthAndHeight[1]));
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            node.children.add(imgNode);
                        } else {
                            node.children.add(RichTextParser.parse(view));
                        }
                    }
                }
            }
            contentView.setRichText(node);

            // The reply label appears only when both the reply target and its author exist;
            // otherwise it is hidden.
            PostComment.PostCommentReply reply = comment.getReplyTo();
            if (reply != null && reply.getAuthor() != null) {
                replyView.setVisibility(VISIBLE);
                replyView.setText(AppUtils.newBuilder("回复了 ").append(reply.getAuthor().getNickname()).toString());
            } else {
                replyView.setVisibility(GONE);
            }

            if (comment.isLike()) {
                likeIconView.setImageResource(R.drawable.ic_book_help_praised);
                likeCountView.setTextColor(Color.parseColor("#D82626"));
            } else {
                likeIconView.setImageResource(R.drawable.ic_book_help_praise);
                likeCountView.setTextColor(Color.parseColor("#879099"));
            }

            // A count of zero shows empty text rather than "0"; any other count goes through
            // formatWanCount.
            if (comment.getLikeCount() == 0) {
                likeCountView.setText("");
            } else {
                likeCountView.setText(SystemUtils.AppUtils.formatWanCount(comment.getLikeCount()));
            }
        }
    }


    /**
     * Shows the praised icon and color with the bound count plus one, so 41 becomes 42. The
     * comment object is not changed, so binding the same object again restores its old like state.
     * It needs a non-null bound comment.
     */
    public void markLiked() {
        likeIconView.setImageResource(R.drawable.ic_book_help_praised);
        likeCountView.setTextColor(Color.parseColor("#D82626"));
        likeCountView.setText(SystemUtils.AppUtils.formatWanCount(comment.getLikeCount() + 1));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every path, including the early return for an already-liked comment, ends with
        // trackViewOnClick and onClickEventExit to match this enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.comment_view) {
            if (this.listener != null) {
                if (comment != null) {
                    this.listener.onReplyClick(comment.toRepliedInfo());
                }
            }
        } else if (id == R.id.post_comment_like_count || id == R.id.post_comment_like_count_img) {
            // The icon and the count both trigger a praise. A comment already marked liked only
            // shows a toast and returns without calling onPraise.
            if (this.listener != null) {
                if (comment != null) {
                    if (comment.isLike()) {
                        ToastUtil.showToast("您已经赞过了～～");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    this.listener.onPraise(comment.get_id());
                }
            }

        } else if (id == R.id.post_more) {
            if (comment != null) {
                // The popup is rebuilt on each tap and replaces popupWindow, so the item handlers
                // dismiss whichever window was created last.
                popupView = LayoutInflater.from(activity).inflate(R.layout.comment_more_popupwindow, null);
                popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
                item0View = popupView.findViewById(R.id.text_item0);
                item2View = popupView.findViewById(R.id.text_item2);
                divider = popupView.findViewById(R.id.divider);
                divider2 = popupView.findViewById(R.id.divider2);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                AppUtils.setPopupBackground(Color.WHITE, popupWindow);
                // The third item and its divider are made visible when AppHelper.isCurrentUser
                // accepts the author's id and tweet is false, or when bookHelper reports
                // isHelpBlocked; otherwise they keep the layout's visibility.
                boolean isCurrentUser = false;
                Author author = comment.getAuthor();
                if (author != null && AppHelper.isCurrentUser(author.get_id())) {
                    isCurrentUser = true;
                }
                boolean show = (isCurrentUser && !tweet);
                if (!show && bookHelper != null && bookHelper.isHelpBlocked()) {
                    show = true;
                }
                if (show) {
                    item2View.setVisibility(View.VISIBLE);
                    divider2.setVisibility(View.VISIBLE);
                }
                PostComment.PostCommentReply replyTo = comment.getReplyTo();
                // The first item and its divider are hidden for a comment that replies to no one.
                if (replyTo == null) {
                    item0View.setVisibility(GONE);
                    divider.setVisibility(GONE);
                }
                popupWindow.setAnimationStyle(R.style.home_menu_anim);
                // When the popup does not fit below the more button, it is shown with top gravity
                // at screen-width and screen-height offsets; otherwise it drops down from the
                // button.
                if (AppHelper.isNotEnoughSpaceBelow(moreView, popupView)) {
                    popupWindow.showAtLocation(moreView, Gravity.TOP, ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity));
                } else {
                    // Measuring with unspecified specs gives the popup's natural width before it
                    // is shown. The x offset of 25dp minus that width places its right edge 25dp
                    // right of the button's left edge; if 25dp is 75px, a 300px popup gets -225.
                    popupView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    final int pW = cn.jzvd.Utils.dpToPx(getContext(), 25.0F);
                    popupWindow.showAsDropDown(moreView, pW - popupView.getMeasuredWidth(), 0);
                }
                // Handlers are attached after the popup is shown: text_item0 calls onMenuItem1,
                // text_item1 calls onMenuItem3 and text_item2 calls onMenuItem2.
                item0View.setOnClickListener(new PopupFirstActionListener(this));
                popupView.findViewById(R.id.text_item1).setOnClickListener(new PopupSecondActionListener(this));
                popupView.findViewById(R.id.text_item2).setOnClickListener(new PopupThirdActionListener(this));
            }
        } else if (id == R.id.post_comment_item_avatar) {
            // Starts the intent from PersonalMesActivity.createIntent for the author's id; nothing
            // happens without an Activity, comment or author.
            if (activity != null) {
                if (comment != null && comment.getAuthor() != null) {
                    activity.startActivity(PersonalMesActivity.createIntent(activity, comment.getAuthor().get_id()));
                }
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * @param bookHelper the bookHelper to set
     */
    public void setBookHelper(BookHelpDetailArgs bookHelper) {
        this.bookHelper = bookHelper;
    }

    public void setCommentViewListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * @param isTweet the isTweet to set
     */
    public void setTweet(boolean isTweet) {
        this.tweet = isTweet;
    }

    public PostCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PostCommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
