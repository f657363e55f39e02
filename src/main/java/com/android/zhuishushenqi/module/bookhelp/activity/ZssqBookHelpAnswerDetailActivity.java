/*
 * Shows a single book-help answer with its author header and a paged comment list, and lets the
 * user like, share, report, delete, follow and reply. initToolbar assigns the toolbar views, and
 * initEventAndData binds the rest, builds BookHelpDetailArgs from the launching intent, creates
 * the adapter and calls initData to ask the presenter for the answer by id. Presenter results come
 * back through the CommentListView methods here: showCommentResult fills the header and sets
 * currentAnswer, and the list methods fill or trim the adapter. currentAnswer, args and adapter
 * are the state shared by the click handlers and callbacks. initEventAndData dereferences views
 * that only initToolbar assigns, so initToolbar must run first.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;


import com.android.zhuishushenqi.apimanager.ApiClient;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.di.AppComponent;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.module.bookhelp.adapter.ZssqAnswerDetailAdapter;
import com.android.zhuishushenqi.module.bookhelp.view.PostCommentItemView;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.module.rich.view.BookHelpDetailSpanView;
import com.android.zhuishushenqi.module.rich.view.ZssqRichTextView;
import com.android.zhuishushenqi.bookhelp.view.CommentListView;
import com.android.zhuishushenqi.bookhelp.args.BookHelpDetailArgs;
import com.android.zhuishushenqi.bookcity.tracking.BookHelpCommentPresenter;
import com.android.zhuishushenqi.richtext.node.BookHelpParser;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.zenririo.comicsreader.utils.ScreenUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.event.BookShelfChangedEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FollowQuestionEvent;
import com.sollalix.zhuishushenqi.event.FollowUserEvent;
import com.sollalix.zhuishushenqi.event.UrlEvent;
import com.sollalix.zhuishushenqi.model.CommentDetail;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.model.ReplyeeInfo;
import com.sollalix.zhuishushenqi.model.bookhelp.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.model.rich.BookHelpExpModel;
import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.push.PushFeedback;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;
import com.sollalix.zhuishushenqi.ui.SharePostDialog;
import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.sollalix.zhuishushenqi.widget.SendView;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;

import analytics.AnalyticsRecordManager;
import app.analytics.share.ShareReporter;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import com.squareup.otto.Subscribe;

/**
 * One instance serves as the click listener, app-bar offset listener, root layout-change listener,
 * load-more listener, adapter callback and CommentListView sink, so every event from this screen
 * is routed back into the same fields.
 */
@NBSInstrumented
public class ZssqBookHelpAnswerDetailActivity extends BaseActivity<BookHelpCommentPresenter> implements CommentListView, ZssqAnswerDetailAdapter.AnswerDetailCallback, View.OnClickListener, AppBarLayout.OnOffsetChangedListener, View.OnLayoutChangeListener, BaseQuickAdapter.RequestLoadMoreListener {
    private View rootView;
    private LinearLayout questionRootLayout;
    private TextView questionTitleView;
    private TextView titleView;
    private TextView totalAnswerCountView;
    private TextView answerNumTopView;
    private CircularSmartImageView avatarView;
    private TextView nameView;
    private TextView goToAnswerView;
    private TextView goToAnswerTopView;
    private CheckBox attentionBox;
    private ImageView userTypeView;
    private TextView levelView;
    private TextView updateTimeView;
    private TextView readCountView;
    private TextView shareView;
    private BookHelpDetailSpanView descView;
    private ImageView moreView;
    private RelativeLayout titleContainer;
    private CheckBox likeCheckBox;
    private TextView likeCountView;
    private TextView totalCommentView;
    private RecyclerView recyclerView;
    /**
     * Left package-visible because the static sendComment reads the input text through it.
     */
    SendView commentView;
    private TextView followView;
    private RelativeLayout errorContainer;
    private Button errorRefreshButton;
    private ProgressBar loadingProgress;
    private View moreDialogView;
    /**
     * Built once from the intent in initEventAndData. showCommentResult later overwrites its
     * selected flag with whether the answer's author is the signed-in user, and the more menu and
     * the go-to-answer branch read that flag.
     */
    BookHelpDetailArgs args;
    /**
     * Created on the first tap of the more button and cached, so the menu view and its listeners
     * are set up only once per activity.
     */
    PopupWindow morePopupWindow;
    /**
     * Stays null until showCommentResult receives an answer, which is why most click branches
     * check it and return early.
     */
    private NewbookHelpAnswerDetail.AnswerBean currentAnswer;
    private ZssqAnswerDetailAdapter adapter;

    /**
     * Runs three gates in order: not logged in opens the login screen, logged in without a bound
     * phone shows the not-allowed dialog, and only then is the text sent. A non-null info makes it
     * a reply to that comment and a null info a top-level comment on the answer.
     */
    static void sendComment(ZssqBookHelpAnswerDetailActivity activity, ReplyeeInfo info) {
        if (!AppHelper.isLoggedIn()) {
            activity.startActivity(ZssqLoginActivity.createIntent(activity));
        } else if (!AppHelper.hasBoundPhone()) {
            DialogUtil.showPostNotAllowedDialog(activity);
        } else {
            // The length limit is checked on the trimmed text, so 510 characters with surrounding
            // spaces pass, while 513 non-blank characters show the too-many-words toast and
            // nothing is sent.
            String rawContent = activity.commentView.getEditText().getText().toString().trim();
            if (rawContent.length() > 512) {
                ToastUtil.showToast(activity, R.string.alert_too_many_words);
            } else if (activity.mPresenter != null) {
                if (info != null) {
                    activity.mPresenter.replyComment(activity.args.getAnswerId(), info.getCommentId(), rawContent);
                } else {
                    activity.mPresenter.publishComment(activity.args.getAnswerId(), rawContent);
                }
            }
        }
    }

    /**
     * Puts the screen into the loading state before the request so the list and error views are
     * hidden while it runs; with a null presenter nothing changes. The error refresh button calls
     * this again.
     */
    private void initData() {
        if (this.mPresenter != null) {
            setListState(3);
            this.mPresenter.loadAnswerDetail(this.args.getAnswerId());
        }
    }

    /**
     * Switches the shared input box into reply mode. The send button's listener is replaced, so
     * later sends go to this reply target until something sets another listener.
     */
    private void showReplyBox(final ReplyeeInfo info) {
        this.commentView.getEditText().requestFocus();
        // The focus request happens first and the delayed task runs 500 ms later, after the box
        // has been reset and given its hint.
        this.commentView.postDelayed(new AnswerDetailRefreshTask(this), 500L);
        this.commentView.reset();
        // The hint names the replied user by nickname. replyTo has already rejected a null author,
        // so getNickname is reached only with an author present.
        this.commentView.getEditText().setHint(String.format("回复 %s：", info.getAuthor().getNickname()));
        this.commentView.getSendButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ZssqBookHelpAnswerDetailActivity.sendComment(ZssqBookHelpAnswerDetailActivity.this, info);
                // A reporting call for the answer id is made on every reply send, whether or not
                // sendComment actually sent anything.
                com.ss.android.socialbase.appdownloader.CommunityHelper.reportAnswerDetailShown(ZssqBookHelpAnswerDetailActivity.this.args.getAnswerId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    // 1: list, 2: error, 3: loading, 4: everything hidden
    private void setListState(int status) {
        // Any value other than 1 to 4 leaves all three views as they are.
        switch (status) {
            case 1:
                this.recyclerView.setVisibility(View.VISIBLE);
                this.errorContainer.setVisibility(View.GONE);
                this.loadingProgress.setVisibility(View.GONE);
                return;
            case 2:
                this.recyclerView.setVisibility(View.GONE);
                this.errorContainer.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.GONE);
                return;
            case 3:
                this.recyclerView.setVisibility(View.GONE);
                this.errorContainer.setVisibility(View.GONE);
                this.loadingProgress.setVisibility(View.VISIBLE);
                return;
            case 4:
                this.recyclerView.setVisibility(View.GONE);
                this.errorContainer.setVisibility(View.GONE);
                this.loadingProgress.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    public void showCommentPage(boolean ok, int position) {
        ZssqAnswerDetailAdapter zssqAnswerDetailAdapter;
        if (ok && (zssqAnswerDetailAdapter = this.adapter) != null) {
            // findViewHolderForAdapterPosition returns null for rows not currently laid out, so
            // the data item is updated even when the view is not.
            BaseViewHolder holder = (BaseViewHolder) this.recyclerView.findViewHolderForAdapterPosition(position);
            PostComment postComment = (PostComment) zssqAnswerDetailAdapter.getItem(position);
            if (postComment != null) {
                postComment.setLike(true);
            }
            // The row may have been recycled while the request was running
            if (holder != null && holder.getItemViewType() == 94) {
                ((PostCommentItemView) holder.getView(R.id.comment_container)).markLiked();
            }
        }
    }

    @Override
    public void showCommentList(List<MultiItemEntity> infos, int total) {
        setListState(1);
        if (total == 0) {
            this.totalCommentView.setText("精彩评论 ");
        } else {
            this.totalCommentView.setText("精彩评论 " + total);
        }
        // An empty or null list leaves the adapter's existing data in place instead of clearing
        // it.
        if (!cn.jzvd.Utils.isEmpty(infos)) {
            this.adapter.setNewData(infos);
        }
    }

    @Override
    public void showCommentDetail(CommentDetail detail) {
        final PostComment comment = detail.getComment();
        DialogUtil.showConfirmDialog(this, comment.getAuthor() == null ? "" : comment.getAuthor().getNickname(), comment.getContent(), "回复TA", "关闭", new MyAlertDialog.AlertDialogCallback() {
            @Override
            public void onConfirm() {
                ZssqBookHelpAnswerDetailActivity.this.replyTo(comment.toRepliedInfo());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void showMoreComments(List<MultiItemEntity> infos, int total) {
        if (total == 0) {
            this.totalCommentView.setText("精彩评论 ");
        } else {
            this.totalCommentView.setText("精彩评论 " + total);
        }
        if (!cn.jzvd.Utils.isEmpty(infos)) {
            this.adapter.addData(infos);
        }
    }

    @Override
    public void setCommentLoading(boolean isDeleteCommentSuccess) {
        if (isDeleteCommentSuccess) {
            setResult(1001);
            finish();
            ToastUtil.showToast("删除成功");
            return;
        }
        ToastUtil.showToast("删除失败");
    }

    @Override
    public void showCommentEmpty() {
        SendView sendView = this.commentView;
        if (sendView != null) {
            sendView.reset();
        }
        this.commentView.postDelayed(new AnswerDetailLoadTask(this), 500L);
    }

    @Override
    public void showCommentPageState(boolean ok, int position) {
        ZssqAnswerDetailAdapter zssqAnswerDetailAdapter;
        if (ok) {
            try {
                if ((zssqAnswerDetailAdapter = this.adapter) != null) {
                    // Adapter positions include header views while getData does not, so the header
                    // count is subtracted. With one header, adapter position 3 maps to data index
                    // 2.
                    int headerLayoutCount = position - zssqAnswerDetailAdapter.getHeaderLayoutCount();
                    List<MultiItemEntity> data = this.adapter.getData();
                    // An empty list or an index past the end skips all changes. The index is not
                    // checked for being negative.
                    if (!cn.jzvd.Utils.isEmpty(this.adapter.getData()) && headerLayoutCount < data.size()) {
                        int commentTypeCount = 0;
                        // Counts comment rows only so the removal below happens while at least one
                        // comment row exists.
                        for (int j = 0; j < data.size(); j++) {
                            if (data.get(j).getItemType() == 94) {
                                commentTypeCount++;
                            }
                        }
                        // Non-comment rows at that index are never removed. decrementPosition
                        // lowers the adapter's stored count, which showCommentResult first set
                        // from the answer's comment count.
                        if (data.get(headerLayoutCount).getItemType() == 94 && commentTypeCount >= 1) {
                            this.adapter.decrementPosition();
                            this.adapter.notifyItemChanged(1);
                            this.adapter.remove(headerLayoutCount);
                        }
                        // The label uses the size of the remaining data list, which includes any
                        // non-comment rows, not a server total.
                        int total = this.adapter.getData().size();
                        if (total == 0) {
                            this.totalCommentView.setText("精彩评论 ");
                            // When nothing is left, a single item of type 93 is added and the
                            // whole list is redrawn.
                            this.adapter.addData(new PostComment(93));
                            this.adapter.notifyDataSetChanged();
                            return;
                        }
                        this.totalCommentView.setText("精彩评论 " + total);
                    }
                }
            } catch (Exception e) {
                // Any exception from the list updates is printed and the list is left as it was at
                // that moment.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setCommentRefreshing(boolean isLike) {
        try {
            this.likeCheckBox.setChecked(isLike);
            this.currentAnswer.setIsUpvote(true);
            // The stored upvote count is not incremented, so the +1 is added only for display: a
            // stored 41 is shown through formatWanCount as 42.
            this.likeCountView.setText(SystemUtils.AppUtils.formatWanCount(this.currentAnswer.getUpvoteCount() + 1));
            // A UrlEvent carrying the answer id is posted on the shared bus.
            BusHolder.getBus().post(new UrlEvent(this.currentAnswer.getId()));
            this.likeCountView.setTextColor(Color.parseColor("#D82626"));
        } catch (Exception ex) {
            // Failures, such as currentAnswer still being null, are printed and the remaining
            // steps in the block are skipped.
            ex.printStackTrace();
        }
    }

    @Override
    public void setCommentFlags(boolean hasNextPage, boolean isPreload) {
        if (hasNextPage) {
            this.adapter.loadMoreComplete();
        } else {
            this.adapter.loadMoreEnd(isPreload);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_activity_answer_detail;
    }

    @Override
    protected void initEventAndData() {
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // args must exist before the adapter is constructed and before initData, since both read
        // it.
        this.args = new BookHelpDetailArgs(getIntent());
        if (this.mPresenter != null) {
            // The presenter mode is set before any request so the answer load below already runs
            // under mode 6.
            this.mPresenter.setMode(6);
        }
        this.rootView = findViewById(R.id.root);
        this.questionRootLayout = (LinearLayout) findViewById(R.id.ll_root_question);
        this.questionTitleView = (TextView) findViewById(R.id.question_title);
        this.totalAnswerCountView = (TextView) findViewById(R.id.total_answer_count);
        ((AppBarLayout) findViewById(R.id.appbar_header)).addOnOffsetChangedListener(this);
        this.avatarView = (CircularSmartImageView) findViewById(R.id.answer_author_avator);
        this.nameView = (TextView) findViewById(R.id.answer_author_name);
        this.goToAnswerView = (TextView) findViewById(R.id.tv_goto_answer);
        this.attentionBox = (CheckBox) findViewById(R.id.attention);
        this.userTypeView = (ImageView) findViewById(R.id.item_user_type);
        this.levelView = (TextView) findViewById(R.id.answer_author_level);
        this.updateTimeView = (TextView) findViewById(R.id.update_time);
        this.readCountView = (TextView) findViewById(R.id.read_count);
        this.descView = (BookHelpDetailSpanView) findViewById(R.id.answer_desc);
        this.likeCheckBox = (CheckBox) findViewById(R.id.cb_prise);
        this.likeCountView = (TextView) findViewById(R.id.prise_count);
        this.totalCommentView = (TextView) findViewById(R.id.total_comment);
        this.shareView = (TextView) findViewById(R.id.share);
        this.followView = (TextView) findViewById(R.id.tv_follow);
        this.recyclerView = (RecyclerView) findViewById(R.id.pull_list);
        SendView sendView = (SendView) findViewById(R.id.comment_view);
        this.commentView = sendView;
        // This listener serves top-level comments; showReplyBox swaps in its own listener for
        // replies.
        sendView.getSendButton().setOnClickListener(new AnswerDetailClickListener(this));
        this.errorContainer = (RelativeLayout) findViewById(R.id.rl_error_container);
        this.errorRefreshButton = (Button) findViewById(R.id.btn_error_refresh);
        this.loadingProgress = (ProgressBar) findViewById(R.id.pb_loading);
        // The adapter starts with no data, and showCommentList supplies the first page later.
        this.adapter = new ZssqAnswerDetailAdapter(null, this.args, this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        // Called after the recycler, error container and progress bar are bound because
        // setListState touches all three.
        initData();
        this.totalAnswerCountView.setOnClickListener(this);
        this.avatarView.setOnClickListener(this);
        this.questionTitleView.setOnClickListener(this);
        this.likeCheckBox.setOnClickListener(this);
        this.shareView.setOnClickListener(this);
        // answerNumTopView, goToAnswerTopView and moreView are assigned in initToolbar, so these
        // lines fail if that method has not run yet.
        this.answerNumTopView.setOnClickListener(this);
        this.goToAnswerTopView.setOnClickListener(this);
        this.attentionBox.setOnClickListener(this);
        this.goToAnswerView.setOnClickListener(this);
        this.followView.setOnClickListener(this);
        this.moreView.setOnClickListener(this);
        // Load-more requests from the adapter arrive at onLoadMoreRequested on this activity.
        this.adapter.setOnLoadMoreListener(this, this.recyclerView);
        this.errorRefreshButton.setOnClickListener(this);
        CommonUtils.trackPageCategories(null, "发现", "书荒互助", "书荒互助-回答详情页");
        PushFeedback.sendFeedback(getIntent());
    }

    @Override
    protected void initInject() {
        AppComponent component = ComponentManager.getInstance().getAppComponent();
        Objects.requireNonNull(component);
        BookHelpCommentPresenter presenter = new BookHelpCommentPresenter();
        new UserHelper();
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initToolbar(ToolBarHolder holder) {
        View toolbarView = LayoutInflater.from(this).inflate(R.layout.newbookhelp_answer_detail_action_bar, null, false);
        ((ImageView) toolbarView.findViewById(R.id.ab_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ZssqBookHelpAnswerDetailActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.titleContainer = (RelativeLayout) toolbarView.findViewById(R.id.rl_title_container);
        this.titleView = (TextView) toolbarView.findViewById(R.id.tv_question_title);
        this.answerNumTopView = (TextView) toolbarView.findViewById(R.id.tv_answer_num_top);
        this.goToAnswerTopView = (TextView) toolbarView.findViewById(R.id.tv_go_to_answer_top);
        this.moreView = (ImageView) toolbarView.findViewById(R.id.more);
        holder.addContentView(toolbarView);
    }

    /**
     * Forwards a comment id to the presenter; without a presenter the tap has no effect.
     */
    public void requestCommentDetail(String id) {
        if (this.mPresenter != null) {
            this.mPresenter.loadCommentDetail(id);
        }
    }

    /**
     * Forwards the delete request together with args' blocked flag, and only when both presenter
     * and args exist.
     */
    public void deleteComment(String commentId, int position) {
        if (this.mPresenter != null && this.args != null) {
            this.mPresenter.deleteComment(commentId, position, this.args.isHelpBlocked());
        }
    }

    @Subscribe
    public void onAddOrDeleteBook(BookShelfChangedEvent event) {
        BookHelpDetailSpanView bookHelpDetailSpanView;
        if (event != null && (bookHelpDetailSpanView = this.descView) != null) {
            bookHelpDetailSpanView.updateShelfStatus(event.bookId, event.onShelf);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The error refresh button reloads the answer; both answer-count views open the question
        // detail in the final else branch.
        if (id != R.id.btn_error_refresh) {
            if (id != R.id.total_answer_count && id != R.id.tv_answer_num_top) {
                if (id == R.id.answer_author_avator) {
                    if (!(this.currentAnswer == null || this.currentAnswer.getAuthor() == null)) {
                        Intent authorIntent = PersonalMesActivity.createIntent(this, this.currentAnswer.getAuthor().get_id());
                        authorIntent.putExtra("extra_post_source_position_id", this.args.getPositionId());
                        startActivity(authorIntent);
                    }
                } else if (id == R.id.question_title) {
                    if (this.currentAnswer != null) {
                        Intent questionIntent = new Intent(this, ZssqBookHelpQuestionDetailActivity.class);
                        questionIntent.putExtra("extra_post_source_position_id", "70");
                        questionIntent.putExtra("extra_post_source_direct_path", "我的$_$书荒提问");
                        questionIntent.putExtra("questionId", this.currentAnswer.getQuestionId());
                        startActivity(questionIntent);
                        com.ss.android.socialbase.appdownloader.CommunityHelper.reportQuestionOpened(this.currentAnswer.getQuestionId(), "-1", this.args.getPositionId());
                        int constantValue = AppConstants.flag;
                    }
                } else if (id == R.id.cb_prise) {
                    // A CheckBox has already toggled before this listener runs, so a logged-out
                    // tap unchecks it again before opening the login screen.
                    if (!AppHelper.isLoggedIn()) {
                        ToastUtil.showToast("请先登录哦～～");
                        this.likeCheckBox.setChecked(false);
                        startActivity(ZssqLoginActivity.createIntent(this));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (!(this.currentAnswer == null || this.mPresenter == null)) {
                        // Only an answer not yet upvoted sends a request. setCommentRefreshing
                        // then applies the result.
                        if (!this.currentAnswer.isIsUpvote()) {
                            this.mPresenter.upvoteAnswer(this.currentAnswer.getId());
                            CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助—回答详情页", "回答点赞");
                            com.ss.android.socialbase.appdownloader.CommunityHelper.reportUpvoted(this.currentAnswer.getId());
                        } else {
                            // Re-checks the box to undo the toggle the tap just made, since the
                            // answer is already upvoted.
                            this.likeCheckBox.setChecked(true);
                            ToastUtil.showToast("您已经赞过了～～");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                    }
                } else if (id == R.id.share) {
                    if (this.currentAnswer != null) {
                        ShareReporter.reportSharePosition("社区书荒互助回答分享", this.currentAnswer.getId());
                        new SharePostDialog(this, new SharePostDialog.OnSharePostListener() {
                            @Override
                            public void onShareSelected(int shareType) {
                                ShareReporter.reportShareResult(shareType, "社区书荒互助回答分享", ZssqBookHelpAnswerDetailActivity.this.currentAnswer.getId(), ZssqBookHelpAnswerDetailActivity.this.currentAnswer.getTitle(), ZssqBookHelpAnswerDetailActivity.this.currentAnswer.getShareLink());
                                ZssqBookHelpAnswerDetailActivity zssqBookHelpAnswerDetailActivity = ZssqBookHelpAnswerDetailActivity.this;
                                ShareHelper.share(zssqBookHelpAnswerDetailActivity, zssqBookHelpAnswerDetailActivity.currentAnswer.getTitle(), "我在追书上回答了TA的问题，可把我牛X坏了!", ZssqBookHelpAnswerDetailActivity.this.currentAnswer.getShareLink(), ZssqBookHelpAnswerDetailActivity.this.currentAnswer.getShareIcon(), shareType, new ShareListener() {
                                    @Override
                                    public void onCancel(SharePlatform arg0, int arg1) {
                                        String message;
                                        if (2 == arg1) {
                                            message = "取消分享";
                                        } else {
                                            message = "取消复制";
                                        }
                                        ToastUtil.showToast(message);
                                    }

                                    @Override
                                    public void onError(SharePlatform arg0, int arg1, Throwable arg2) {
                                        String message;
                                        if (2 == arg1) {
                                            message = "分享失败";
                                        } else {
                                            message = "复制失败";
                                        }
                                        ToastUtil.showToast(message);
                                    }

                                    @Override
                                    public void onComplete(SharePlatform arg0, int arg1, HashMap<String, Object> arg2) {
                                        String message;
                                        if (2 == arg1) {
                                            message = "分享成功";
                                        } else {
                                            message = "复制成功";
                                        }
                                        ToastUtil.showToast(message);
                                    }
                                });
                            }
                        }).createDialog().show();
                        CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助—回答详情页", "分享");
                    }
                } else if (id == R.id.more) {
                    // The menu's delete row is made visible only when the user is the answer's
                    // author, per args' selected flag, or when args' blocked flag is set.
                    if (this.morePopupWindow == null) {
                        this.moreDialogView = getLayoutInflater().inflate(R.layout.shuhuang_more_dlg, null);
                        // -2 is WRAP_CONTENT for both sides, and the true argument makes the popup
                        // focusable.
                        this.morePopupWindow = new PopupWindow(this.moreDialogView, -2, -2, true);
                        this.morePopupWindow.setTouchable(true);
                        this.morePopupWindow.setOutsideTouchable(true);
                        AppUtils.setPopupBackground(-1, this.morePopupWindow);
                        if (this.args.isSelected() || this.args.isHelpBlocked()) {
                            this.moreDialogView.findViewById(R.id.delete_ll).setVisibility(View.VISIBLE);
                        }
                        this.moreDialogView.findViewById(R.id.delete_ll).setOnClickListener(new DeleteAnswerClickListener(this));
                        this.moreDialogView.findViewById(R.id.report_tv).setOnClickListener(new ReportAnswerClickListener(this));
                    }
                    this.morePopupWindow.setAnimationStyle(R.style.home_menu_anim);
                    // isNotEnoughSpaceBelow decides between the two placements below.
                    boolean isOverflow = AppHelper.isNotEnoughSpaceBelow(this.moreView, this.moreDialogView);
                    if (isOverflow) {
                        // When the menu would not fit below the button, it is placed by
                        // screen-size offsets instead of dropping down from it.
                        this.morePopupWindow.showAtLocation(this.moreView, Gravity.TOP, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
                    } else {
                        // The horizontal offset is 25 dp minus 104 dp, so the menu drops down
                        // shifted 79 dp to the left of the more button.
                        this.morePopupWindow.showAsDropDown(this.moreView, cn.jzvd.Utils.dpToPx(this, 25.0f) - cn.jzvd.Utils.dpToPx(this, 104.0f), 0);
                    }
                } else if (id == R.id.tv_go_to_answer_top || id == R.id.tv_goto_answer) {
                    if (this.currentAnswer == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    } else if (!AppHelper.isLoggedIn()) {
                        startActivity(ZssqLoginActivity.createIntent(this));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    } else {
                        Intent editAnswerIntent = new Intent(this, ZssqBookHelpAddAnswerActivity.class);
                        editAnswerIntent.putExtra("questionId", this.currentAnswer.getQuestionId());
                        editAnswerIntent.putExtra("question_title", this.currentAnswer.getTitle());
                        // Edit data from args takes priority and needs both the text and the id.
                        // Otherwise, if the user wrote this answer, its own content and id are
                        // passed, so the next screen can edit it instead of starting a new answer.
                        if (!TextUtils.isEmpty(this.args.getMyAnswer()) && !TextUtils.isEmpty(this.args.getMyAnswerId())) {
                            editAnswerIntent.putExtra("myAnswer", this.args.getMyAnswer());
                            editAnswerIntent.putExtra("myAnswerId", this.args.getMyAnswerId());
                        } else if (this.args.isSelected()) {
                            editAnswerIntent.putExtra("myAnswer", this.currentAnswer.getContent());
                            editAnswerIntent.putExtra("myAnswerId", this.currentAnswer.getId());
                        }
                        startActivity(editAnswerIntent);
                        CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助—回答详情页", "去回答");
                    }
                } else if (id == R.id.attention) {
                    // With no answer loaded there is no question id to follow, so the tap only
                    // records tracking.
                    if (this.currentAnswer == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (!AppHelper.isLoggedIn()) {
                        // Undoes the CheckBox's own toggle for a logged-out tap. For a logged-in
                        // tap the box stays toggled until showCommentMessage or showCommentToast
                        // sets the final state.
                        this.attentionBox.setChecked(false);
                        ToastUtil.showToast(getCurrentActivity(), "请先登录哦～～", Toast.LENGTH_SHORT);
                        startActivity(ZssqLoginActivity.createIntent(this));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    } else if (this.mPresenter != null) {
                        // The request direction comes from the answer's stored follow flag, not
                        // from the box's new checked state.
                        if (this.currentAnswer.isFollow()) {
                            this.mPresenter.cancelFollowQuestion(this.currentAnswer.getQuestionId());
                            CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助—回答详情页", "取消关注问题");
                        } else {
                            this.mPresenter.followQuestion(this.currentAnswer.getQuestionId());
                            CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助—回答详情页", "关注问题");
                        }
                    }
                } else if (id == R.id.tv_follow) {
                    if (this.currentAnswer == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // A null account sends the user to log in.
                    if (AppHelper.getAccount() == null) {
                        startActivity(ZssqLoginActivity.createIntent(this));
                    } else {
                        // The action is chosen from the button's current label, which
                        // setFollowState writes. The tag holds the author id stored by
                        // showCommentResult. A label matching neither value sends nothing.
                        String followTvStr = this.followView.getText().toString();
                        String followUserId = (String) this.followView.getTag();
                        if ("关注".equals(followTvStr)) {
                            CommunityApi.postDiscussAction(followUserId, new FollowAnswerCallback(this, followUserId));
                            CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助—回答详情页", "关注");
                        } else if ("已关注".equals(followTvStr)) {
                            CommunityApi.postFollowUser(followUserId, new UnfollowAnswerCallback(this, followUserId));
                            CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助—回答详情页", "取消关注");
                        }
                    }
                }
            } else if (this.currentAnswer != null) {
                // Opens the question's full answer list and carries over whether this screen was
                // reached from book-help search.
                Intent questionDetailIntent = new Intent(this, ZssqBookHelpQuestionDetailActivity.class);
                questionDetailIntent.putExtra("extra_post_source_position_id", "70");
                questionDetailIntent.putExtra("extra_post_source_direct_path", "我的$_$书荒提问");
                questionDetailIntent.putExtra("questionId", this.currentAnswer.getQuestionId());
                questionDetailIntent.putExtra("isFromBookHelpSearch", this.args.isFromBookHelpSearch());
                startActivity(questionDetailIntent);
                com.ss.android.socialbase.appdownloader.CommunityHelper.reportQuestionOpened(this.currentAnswer.getQuestionId(), "-1", this.args.getPositionId());
                CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助-回答详情页", "查看全部回答点击");
            }
        } else {
            // Only the error refresh button reaches here.
            initData();
        }
        // Shared tracking exit for every branch that did not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe
    public void onFollowUserEvent(FollowUserEvent event) {
        if (!isDestroyed() && !isFinishing()) {
            setFollowState(event.followed);
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int screenHeight = ScreenUtils.getScreenHeight(this);
        // A zero old or new bottom, as on a first layout, is ignored. With a 2400 px screen the
        // threshold is 800, so a bottom moving from 2300 to 1300, a drop of 1000, switches the
        // input to its tall form.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > screenHeight / 3) {
            EditText commentEdittText = this.commentView.getEditText();
            TextView sendButton = this.commentView.getSendButton();
            this.commentView.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentEdittText.getLayoutParams();
            // The expanded form is an 80 dp box with 15 dp side margins and 12 dp vertical
            // margins, with the send button shown.
            layoutParams.height = (int) ToastUtil.dpToPx(80.0f);
            int dp15 = (int) ToastUtil.dpToPx(15.0f);
            layoutParams.setMargins(dp15, (int) ToastUtil.dpToPx(12.0f), dp15, (int) ToastUtil.dpToPx(12.0f));
            commentEdittText.setLayoutParams(layoutParams);
            // Typed text starts at the top-left of the taller box rather than centred; the
            // unlimited max lines lets the 80 dp box wrap.
            commentEdittText.setGravity(Gravity.LEFT);
            commentEdittText.setPadding(dp15, (int) ToastUtil.dpToPx(10.0f), dp15, 0);
            sendButton.setVisibility(View.VISIBLE);
            commentEdittText.setBackgroundResource(R.drawable.community_star_circle_bg_comment_input);
            commentEdittText.setMaxLines(Integer.MAX_VALUE);
        } else if (bottom != 0 && oldBottom != 0 && bottom - oldBottom > screenHeight / 3) {
            // The reverse: a bottom that grows by more than a third of the screen restores the 36
            // dp single-line box, hides the send button and adds 6 dp of bottom padding.
            EditText commentEdittText2 = this.commentView.getEditText();
            TextView sendButton2 = this.commentView.getSendButton();
            this.commentView.setPadding(0, 0, 0, (int) ToastUtil.dpToPx(6.0f));
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) commentEdittText2.getLayoutParams();
            layoutParams2.height = (int) ToastUtil.dpToPx(36.0f);
            int dp152 = (int) ToastUtil.dpToPx(15.0f);
            layoutParams2.setMargins(dp152, (int) ToastUtil.dpToPx(6.0f), dp152, (int) ToastUtil.dpToPx(6.0f));
            commentEdittText2.setLayoutParams(layoutParams2);
            commentEdittText2.setGravity(Gravity.CENTER_VERTICAL);
            commentEdittText2.setPadding(dp152, 0, dp152, 0);
            sendButton2.setVisibility(View.GONE);
            commentEdittText2.setBackgroundResource(R.drawable.bg_book_help_tag_normal);
            commentEdittText2.setMaxLines(1);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (this.mPresenter != null) {
            this.mPresenter.loadMoreComments(this.args.getAnswerId());
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (Math.abs(verticalOffset) >= this.questionRootLayout.getHeight()) {
            this.titleContainer.setVisibility(View.VISIBLE);
            this.moreView.setVisibility(View.GONE);
            return;
        }
        this.titleContainer.setVisibility(View.GONE);
        this.moreView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the listener is never registered twice and does not fire while
        // the screen is paused.
        this.rootView.removeOnLayoutChangeListener(this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The add sits between the instrumentation begin and end calls around the lifecycle.
        this.rootView.addOnLayoutChangeListener(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Besides styling, the label text set here is the state onClick reads to choose between
     * following and unfollowing, so these two strings must match the ones compared there.
     */
    public void setFollowState(boolean isFollowed) {
        if (isFollowed) {
            this.followView.setText("已关注");
            this.followView.setTextColor(Color.parseColor("#879099"));
            this.followView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_book_help_followed, 0, 0, 0);
            this.followView.setBackgroundResource(R.drawable.bg_book_help_followed);
            return;
        }
        this.followView.setText("关注");
        this.followView.setTextColor(Color.parseColor("#ffd82626"));
        this.followView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_book_help_add_follow, 0, 0, 0);
        this.followView.setBackgroundResource(R.drawable.bg_book_help_follow);
    }

    @Override
    public void showCommentResult(Object o) {
        NewbookHelpAnswerDetail answerDetail = (NewbookHelpAnswerDetail) o;
        if (answerDetail.getAnswer() != null) {
            // currentAnswer is set first so later click handlers and the follow and upvote
            // callbacks have an answer to work on.
            this.currentAnswer = answerDetail.getAnswer();
            NewbookHelpAnswerDetail.AnswerBean questionBean = answerDetail.getAnswer();
            this.titleView.setText(questionBean.getTitle());
            this.questionTitleView.setText(questionBean.getTitle());
            this.nameView.setText(questionBean.getAuthor() != null ? questionBean.getAuthor().getNickname() : "");
            String avatarUrl = "";
            if (questionBean.getAuthor() != null) {
                // The avatar URL is the image base URL, the author's avatar path and an avatars
                // suffix; without an author an empty URL is passed and the default drawable is
                // used.
                avatarUrl = ApiService.IMG_BASE_URL + questionBean.getAuthor().getAvatar() + "-avatars";
            }
            this.avatarView.setImageUrl(avatarUrl, R.drawable.avatar_default);
            if (!(questionBean == null || questionBean.getAuthor() == null)) {
                NewbookHelpAnswerDetail.AnswerBean.AuthorBean author = questionBean.getAuthor();
                int lv = author.getStateType();
                // A state type of 0 hides the badge. Other values index bookHelpRoleIcons directly,
                // so they must be within that array.
                if (lv != 0) {
                    this.userTypeView.setVisibility(View.VISIBLE);
                    this.userTypeView.setImageResource(ForumConstants.bookHelpRoleIcons[lv]);
                } else {
                    this.userTypeView.setVisibility(View.GONE);
                }
                // Following yourself is not offered: the button is hidden when the author id
                // equals the signed-in user's id, and otherwise gets the author id as its tag for
                // onClick.
                if (TextUtils.equals(author.get_id(), AppHelper.getUserId())) {
                    this.followView.setVisibility(View.GONE);
                } else {
                    this.followView.setVisibility(View.VISIBLE);
                    this.followView.setTag(author.get_id());
                    setFollowState(author.isFollowing());
                }
            }
            // The question-follow box mirrors the answer's follow flag, with matching text.
            if (questionBean.isFollow()) {
                this.attentionBox.setChecked(true);
                this.attentionBox.setText("已关注");
            } else {
                this.attentionBox.setChecked(false);
                this.attentionBox.setText("关注问题");
            }
            // The level label falls back to an empty value after the prefix when there is no
            // author.
            this.levelView.setText(AppUtils.newBuilder("Lv. ").append(questionBean.getAuthor() != null ? questionBean.getAuthor().getLv() : "").toString());
            // Both answer-count labels use the count carried in args, not the loaded answer: a
            // count of 5 gives the full-count text with 5, and 0 or less gives the other-answers
            // text.
            this.totalAnswerCountView.setText(this.args.getAnswerCount() > 0 ? AppUtils.newBuilder("全部").append(this.args.getAnswerCount()).append("条回答").toString() : "其它回答");
            this.answerNumTopView.setText(this.args.getAnswerCount() > 0 ? AppUtils.newBuilder("全部").append(this.args.getAnswerCount()).append("条回答").toString() : "其它回答");
            this.updateTimeView.setText(DateHelper.formatNullableRelativeTime(DateHelper.parseIsoDate(questionBean.getCreated())));
            this.readCountView.setText(UiUtils.formatReadCountWithoutPoint(questionBean.getReadCount()));
            // The exposure model and the exposure record are both keyed by this activity's
            // hashCode, linking the record to this screen instance.
            BookHelpExpModel createModel = BookHelpExpModel.createModel(this.args, questionBean, hashCode());
            AnalyticsRecordManager.recordExposure(hashCode(), questionBean.getId(), new SensorsBookExposureBean().fillCommunityBean("发现", "书荒互助", "书荒互助-回答详情页", -1, questionBean.getId(), null, questionBean.getId(), createModel.answerUser).setShortageSearch(this.args.isFromBookHelpSearch()).fillBookInfoSourceBean("书籍曝光"));
            ZssqRichTextView richTextView = this.descView;
            BookHelpParser parser = new BookHelpParser();
            parser.setModel(createModel);
            // Whitespace is removed from the content before parsing, and the parser is given the
            // exposure model first so the rich-text nodes it builds can use it.
            parser.parse(SystemUtils.AppUtils.removeWhitespace(questionBean.getContent()));
            richTextView.setRichText(parser);
            this.likeCountView.setText(SystemUtils.AppUtils.formatWanShort(questionBean.getUpvoteCount()));
            // The red count color is applied only when upvoted and is never reset here to a
            // non-red color.
            this.likeCheckBox.setChecked(questionBean.isIsUpvote());
            if (questionBean.isIsUpvote()) {
                this.likeCountView.setTextColor(Color.parseColor("#D82626"));
            }
            int total = questionBean.getCommentCount();
            // A zero comment count leaves the label with whatever text it already has.
            if (total > 0) {
                this.totalCommentView.setText("精彩评论 " + total);
            }
            ZssqAnswerDetailAdapter zssqAnswerDetailAdapter = this.adapter;
            if (zssqAnswerDetailAdapter != null) {
                // The adapter's stored position starts at the answer's comment count;
                // showCommentPageState decrements it after each removal.
                zssqAnswerDetailAdapter.setPosition(questionBean.getCommentCount());
            }
            NewbookHelpAnswerDetail.AnswerBean.AuthorBean author2 = answerDetail.getAnswer().getAuthor();
            if (author2 != null) {
                // The selected flag is recomputed from the loaded author, and when the user wrote
                // the answer both go-to-answer buttons switch to edit text.
                this.args.setSelected(AppHelper.isCurrentUser(author2.get_id()));
                if (this.args.isSelected()) {
                    this.goToAnswerTopView.setText("去修改");
                    this.goToAnswerView.setText("去修改");
                    this.goToAnswerView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_book_help_modify_answer, 0, 0, 0);
                }
            }
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        setListState(2);
    }

    @Override
    public void showLoadMoreFailView() {
        this.adapter.loadMoreFail();
    }

    @Override
    public void showCommentMessage(String url) {
        this.attentionBox.setChecked(true);
        this.attentionBox.setText("已关注");
        BusHolder.getBus().post(new FollowQuestionEvent(url, true));
        this.currentAnswer.setFollow(true);
    }

    @Override
    public void showCommentToast(String url) {
        this.attentionBox.setChecked(false);
        this.attentionBox.setText("关注问题");
        BusHolder.getBus().post(new FollowQuestionEvent(url, false));
        this.currentAnswer.setFollow(false);
    }

    /**
     * Logged-out users are sent to log in. Otherwise the like is tracked and passed to the
     * presenter with the comment's position unchanged.
     */
    public void likeComment(String commentId, int commentPosition) {
        if (!AppHelper.isLoggedIn()) {
            startActivity(ZssqLoginActivity.createIntent(this));
        } else if (this.mPresenter != null) {
            CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助—回答详情页", "评论点赞");
            this.mPresenter.likeComment(commentId, commentPosition);
        }
    }

    /**
     * A missing target or a target without an author shows a toast instead of opening the reply
     * box.
     */
    public void replyTo(ReplyeeInfo replyInfo) {
        if (replyInfo == null || replyInfo.getAuthor() == null) {
            ToastUtil.showToast("回复的该用户不存在");
        } else {
            showReplyBox(replyInfo);
        }
    }

    /**
     * Lists the report reasons from resources. Picking one shows the success toast and sends the
     * report for this answer with the user's token.
     */
    public void showReportDialog(final String url) {
        String[] items = getResources().getStringArray(R.array.post_detail_report);
        new ReportDialogBuilder(this, "举报", items, -1, new ReportDialogBuilder.OnReportListener() {
            @Override
            public void onReport(View view, int which) {
                // The dialog's index starts at 0 and the sent reason starts at 1: picking the
                // third item, index 2, sends "3".
                String reason = String.valueOf(which + 1);
                ToastUtil.showToast("举报成功，我们会尽快处理");
                ApiClient.getInstance().reportAnswer(ZssqBookHelpAnswerDetailActivity.this.args.getAnswerId(), reason, AppHelper.getTokenOrEmpty());
            }
        }).createDialog().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation, including the layout and
        // data setup in the base class, falls inside it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press and then leaves all handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart instrumentation brackets the superclass call.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Start instrumentation brackets the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is recorded before the superclass handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
