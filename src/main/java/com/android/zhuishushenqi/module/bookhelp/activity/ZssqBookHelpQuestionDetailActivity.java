/*
 * Shows one book-help question with its answers and lets the user follow, share, sort and answer
 * it. initToolbar inflates the action-bar views, and initEventAndData binds the rest and calls
 * reloadAnswers, which asks the presenter for the question and a first page of 20 answers. The
 * presenter replies through the BookHelpAnswerView callbacks: showQuestion fills the header,
 * showMoreAnswers replaces the list and showAnswers appends pages, while nextCursor carries the
 * paging position to onLoadMore. questionHelper holds the question id, sort type, follow flag and
 * own answer, and Otto events plus result 1001 schedule delayed reloads on the main-thread
 * handler.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.bookhelp.args.BookHelpQuestionArgs;
import com.android.zhuishushenqi.bookhelp.args.BookHelpViews;
import com.android.zhuishushenqi.bookcity.tracking.QuestionDetailPresenter;
import com.android.zhuishushenqi.bookhelp.view.BookHelpAnswerView;
import com.android.zhuishushenqi.module.bookhelp.adapter.AnswerListAdapter;
import com.android.zhuishushenqi.module.booksshelf.ZSRefreshHeaderView;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.event.DefaultFlagEvent;
import com.sollalix.zhuishushenqi.event.UrlEvent;
import com.sollalix.zhuishushenqi.event.FollowUserEvent;
import com.sollalix.zhuishushenqi.event.FollowQuestionEvent;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;
import com.sollalix.zhuishushenqi.push.PushFeedback;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.ui.refreshlist.RefreshListener;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import app.util.NumberFormatUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;
import app.analytics.share.ShareReporter;

import java.util.ArrayList;
import com.squareup.otto.Subscribe;

/**
 * 问题详情页
 */
@NBSInstrumented
public class ZssqBookHelpQuestionDetailActivity extends BaseActivity<QuestionDetailPresenter>  implements BookHelpAnswerView, View.OnClickListener, RefreshListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener, AppBarLayout.OnOffsetChangedListener
{
    /**
     * Answer list with load-more paging. Its items live in adapter, so adapter.getItems() is read
     * both to count the loaded answers and to decide whether the list must be cleared first.
     */
    private PullLoadMoreRecyclerView recyclerView;
    private AnswerListAdapter adapter;
    /**
     * Per-screen state built from the launching Intent in initEventAndData: question id, sort
     * type, follow flag, title and the user's own answer. Almost every handler reads it, so it
     * must exist before any load starts.
     */
    private BookHelpQuestionArgs questionHelper;
    private TextView questionTitleView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Visible only in view state 0; states 1 and 2 hide it, and state 3 leaves it as it was.
     */
    private View emptyView;
    private TextView descArrowView;
    private TextView descView;
    private NewCoverView avatarView; //提问人头像
    private ImageView userTypeView; //用户类型
    private TextView userLevelView; //用户level
    private TextView nickNameView; //提问人昵称
    private TextView publishTimeView; //发布时间
    private CheckBox attentionBox; //关注问题
    private LinearLayout emptyTagsContainer;
    private LinearLayout emptyTagsRoot;
    private TextView readCountView; //浏览次数

    private LinearLayout bottomOptionLayout;
    private TextView bottomShareView; //底部分享按钮
    private TextView bottomAnswerView; //底部回答按钮
    private CheckBox bottomAttentionBox; //底部关注按钮

    private TextView topAnswerView; //上部回答按钮

    /**
     * Paging cursor from the server. An empty string requests the first page, and an empty next
     * value in a reply turns load-more off.
     */
    private String nextCursor = ""; //回答列表翻页指针
    /**
     * Set from each showQuestion, then moved by exactly one on every follow or unfollow callback
     * or FollowQuestionEvent, without asking the server again.
     */
    private int followCount; //关注数
    private TextView shareView; //分享按钮
    private TextView attentionCountView; //关注人数
    private RelativeLayout errorContainer;
    private Button errorRefreshButton;
    private TextView answerButton;
    /**
     * Author from the last showQuestion. It stays null until a question with an author has been
     * shown, which the avatar click checks before opening a profile.
     */
    private QuestionDetailBean.QuestionBean.AuthorBean author;
    private FrameLayout totalAnswerContainer;
    private TextView totalAnswersView;
    private TextView newestView;
    private TextView hotestView;
    private View backView;
    private TextView toolbarTitleView;
    private View searchView;
    private ImageView moreButton;
    private ProgressBar loadingProgress;

    /**
     * Bound to the main looper so the delayed reloads posted from onActivityResult and
     * postAnswerSuccess run on the UI thread. onDestroy sets it to null, and after that the null
     * checks skip any new post.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared task object, so onDestroy can cancel a pending reload with removeCallbacks.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run()
        {
            reloadAnswers();
        }
    };


    /**
     * 刷新回答列表(从第一页开始)
     */
    private void reloadAnswers()
    {
        // Switches to the loading state first, so the list, the error view and the answer button
        // are hidden while the request runs.
        setViewState(3);
        // Clears and resets the list only when it holds items, so the very first load on an empty
        // adapter skips this step.
        if(!cn.jzvd.Utils.isEmpty(adapter.getItems()))
        {
            recyclerView.clearData();
            recyclerView.resetState();
        }
        recyclerView.setLoadMoreEnable(true);
        // An empty cursor makes the request start at the first page. 20 is the page size used by
        // every load on this screen.
        nextCursor = "";
        if(mPresenter != null)
        {
            // Loads the question together with its first page of answers, so the header is rebuilt
            // as well as the list.
            mPresenter.loadQuestionDetail(questionHelper.getQuestionId(), AppHelper.getTokenOrEmpty(), questionHelper.getSortType(), nextCursor, 20);
        }
    }

    /**
     * 重新加载回答列表(从第一页开始)
     */
    private void refreshAnswers()
    {
        // Unlike reloadAnswers, this keeps the current view state and the old items on screen
        // while the answers are requested again. Apart from the cursor, the final false is the
        // only argument that differs from onLoadMore.
        recyclerView.setLoadMoreEnable(true);
        nextCursor = "";
        if(mPresenter != null)
        {
            mPresenter.loadAnswerList(questionHelper.getQuestionId(),  AppHelper.getTokenOrEmpty(), questionHelper.getSortType(), nextCursor, 20, false);
        }
    }

    /**
     * 设置关注
     */
    private void setFollowState(boolean isFollow)
    {
        //关注了
        if(isFollow)
        {
            // The follow flag is stored through setAnswerPublic. onClick reads it back with
            // isAnswerPublic to choose between unfollow and follow.
            questionHelper.setAnswerPublic(true);
            // Both the header and the bottom checkboxes are set in one place, so the two controls
            // keep the same checked state and text.
            attentionBox.setChecked(true);
            bottomAttentionBox.setChecked(true);
            attentionBox.setText("已关注");
            bottomAttentionBox.setText("已关注");
        }
        else
        {
            questionHelper.setAnswerPublic(false);
            attentionBox.setChecked(false);
            bottomAttentionBox.setChecked(false);
            attentionBox.setText("关注问题");
            bottomAttentionBox.setText("关注问题");
        }
    }

    @Override
    public void setRefreshing(boolean refreshing)
    {
        // true switches the answer buttons to the edit-my-answer text and icon; false switches the
        // header and bottom buttons back to the answer-question text and icon.
        if(refreshing)
        {
            answerButton.setText("我的回答");
            answerButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_book_help_modify_answer, 0, 0, 0);
            bottomAnswerView.setText("我的回答");
            bottomAnswerView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_book_help_modify_answer, 0, 0, 0);
            topAnswerView.setText("我的回答");
        }
        else
        {
            answerButton.setText("去回答");
            answerButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_book_help_answer_question, 0, 0, 0);
            bottomAnswerView.setText("去回答");
            bottomAnswerView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_book_help_answer_question, 0, 0, 0);
        }
    }

    @Override
    public void showErrorMsg(String msg)
    {
        // Shows the message, then switches to the error state, where errorRefreshButton lets the
        // user run reloadAnswers again.
        ToastUtil.showToast(msg);
        //设置列表状态
        setViewState(2);
    }

    /**
     * 追加下一页回答
     */
    @Override
    public void showAnswers(NewBookHelpAnswers answers)
    {
        // Keeps the cursor for the next onLoadMore. When the reply has no next cursor, load-more
        // is disabled and hasMore is cleared, so the list stops asking for further pages.
        nextCursor = answers.getNext();
        recyclerView.setLoadMoreEnable(!TextUtils.isEmpty(answers.getNext()));

        recyclerView.setHasMore(!TextUtils.isEmpty(answers.getNext()));
        recyclerView.setLoadMoreEnable(!TextUtils.isEmpty(answers.getNext()));
        // An empty page appends nothing and leaves the count label unchanged.
        if(!cn.jzvd.Utils.isEmpty(answers.getAnswers()))
        {
            recyclerView.addData(answers.getAnswers());
            // The label counts the answers loaded so far, not a server total: after two pages of
            // 20 it reads "回答 40".
            int size = adapter.getItems().size();
            totalAnswersView.setText("回答 " + size);
        }
    }

    /**
     * 显示问题详情
     */
    @Override
    public void showQuestion(QuestionDetailBean.QuestionBean questionDetail)
    {

        // When bestAnswer is present, its text and id are kept in questionHelper and later passed
        // to the answer editor as the user's own answer.
        QuestionDetailBean.QuestionBean.BestAnswerBean bestAnswer = questionDetail.getBestAnswer();

        long read = questionDetail.getReadCount();
        String readCount;
        try
        {
            // A read count of zero shows nothing; any other count is formatted into the
            // book_help_read_count string. An exception while formatting also falls back to an
            // empty text.
            readCount = read != 0 ? AppInfoHolder.getInstance().getContext().getString(R.string.book_help_read_count, NumberFormatUtil.format(read)) : "";
        } catch (Exception e)
        {
            e.printStackTrace();
            readCount = "";
        }
        readCountView.setText(readCount);

        //如果已经回答过，保存答案文本、答案id
        if(bestAnswer !=  null )
        {
            questionHelper.setMyAnswer(bestAnswer.getContent());
            questionHelper.setMyAnswerId(bestAnswer.getId());
        }

        //设置书籍标签
        BookHelpViews.showTags(true, this, emptyTagsContainer, emptyTagsRoot, questionDetail.getTagList(), new BookHelpViews.TagClickListener()
        {
            @Override
            public void onTagClick(QuestionDetailBean.QuestionBean.TagListBean name)
            {
                // A tag tap opens the book-help search with the tag name, plus the same source
                // position and path extras that the search icon passes.
                Intent intent = new Intent(ZssqBookHelpQuestionDetailActivity.this, ZssqBookHelpSearchActivity.class);
                String positionId = questionHelper.getPositionId();
                String directPath = questionHelper.getDirectPath();
                intent.putExtra("extra_post_source_position_id", positionId);
                intent.putExtra("extra_post_source_direct_path", directPath);
                intent.putExtra("tag", name.getName());
                startActivity(intent);
            }
        });
        //设置标题
        String title = questionDetail.getTitle();
        // A missing title shows the placeholder "暂无". The toolbar copies the header text, while
        // questionHelper keeps the raw title, which may be empty.
        questionTitleView.setText(!TextUtils.isEmpty(title) ? title : "暂无");
        toolbarTitleView.setText(questionTitleView.getText());
        questionHelper.setQuestionTitle(title);
        //设置提问人资料
        author = questionDetail.getAuthor();
        // Without an author, the avatar, nickname, role icon and level views keep whatever they
        // showed before.
        if(author != null)
        {
            //设置提问人的id
            questionHelper.setAnswerText(author.get_id());
            //头像
            String avatarUrl = ApiService.IMG_BASE_URL + author.getAvatar() + "-avatars";
            // The image URL joins the API image base, the author's avatar path and the "-avatars"
            // suffix. avatar_default is the placeholder image.
            avatarView.setImageUrl(avatarUrl, R.drawable.avatar_default);
            //昵称
            nickNameView.setText(author.getNickname());
            //用户类型
            int stateType = author.getStateType();
            // stateType 0 hides the role icon. Any other value is used as an index into
            // ForumConstants.bookHelpRoleIcons, so it must be a valid index of that array.
            if(stateType != 0)
            {
                userTypeView.setVisibility(View.VISIBLE);
                userTypeView.setImageResource(ForumConstants.bookHelpRoleIcons[stateType]);
            }
            else
            {
                userTypeView.setVisibility(View.GONE);
            }
            //用户等级
            userLevelView.setText(new StringBuilder("Lv.").append(author.getLv()).toString());
            // Avatar taps go to onClick, which opens the author's profile using author.get_id().
            avatarView.setOnClickListener(this);
        }

        //设置问题描述
        String desc = questionDetail.getDesc();
        // An empty description hides the text view.
        if(!TextUtils.isEmpty(desc))
        {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        } else
        {
            descView.setVisibility(View.GONE);
        }
        //设置点击展示全部
        descView.post(new Runnable()
        {
            @Override
            public void run()
            {
                //设置文本最大行数为2行
                int lineCount = descView.getLineCount();
                // The line count is only known after layout, which is why this runs inside post.
                // Text of up to 2 lines shows in full with no arrow. Longer text is cut to 2
                // lines, and the arrow becomes clickable so the user can expand it.
                if( lineCount <= 2)
                {
                    descArrowView.setVisibility(View.GONE);
                } else
                {
                    descView.setMaxLines(2);
                    descArrowView.setVisibility(View.VISIBLE);
                    descArrowView.setOnClickListener(ZssqBookHelpQuestionDetailActivity.this);
                }

            }
        });
        //设置发布时间
        publishTimeView.setText(new StringBuilder("发布于").append(DateHelper.formatDashDate(DateHelper.parseIsoDate(questionDetail.getCreated()))).toString());

        //关注人数
        followCount = questionDetail.getFollowCount();
        //是否已经关注
        setFollowState(questionDetail.isIsFollow());
        //设置关注人数
        attentionCountView.setText(String.format(" · %s人关注", AppUtils.formatWanShort(this.followCount)));

        //设置分享
        shareView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                // Both share buttons run the same steps for this question: report the share
                // position and the click category, then open the share dialog. The NBS enter and
                // exit calls bracket the handler.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ShareReporter.reportSharePosition("社区书荒互助问题分享", questionDetail.getId());
                CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助—问题详情页", "分享");
                BookHelpViews.showShareDialog(ZssqBookHelpQuestionDetailActivity.this, questionDetail);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        bottomShareView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                // Same steps as the header share button, for the bottom bar.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ShareReporter.reportSharePosition("社区书荒互助问题分享", questionDetail.getId());
                CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助—问题详情页", "分享");
                BookHelpViews.showShareDialog(ZssqBookHelpQuestionDetailActivity.this, questionDetail);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 显示第一页回答
     */
    @Override
    public void showMoreAnswers(NewBookHelpAnswers answers)
    {

        // Switches to the list state before checking the data, so even an empty page leaves the
        // list view visible with no items.
        setViewState(1);
        nextCursor = answers.getNext();
        recyclerView.setLoadMoreEnable(!TextUtils.isEmpty(answers.getNext()));
        recyclerView.setHasMore(!TextUtils.isEmpty(answers.getNext()));
        recyclerView.setLoadMoreEnable(!TextUtils.isEmpty(answers.getNext()));
        // Unlike showAnswers, a non-empty first page replaces the items already shown. This
        // matters after a sort change or pull-to-refresh, because refreshAnswers keeps the old
        // list on screen during the request.
        if(!cn.jzvd.Utils.isEmpty(answers.getAnswers()))
        {
            //列表已有数据时先清空
            if(!cn.jzvd.Utils.isEmpty(adapter.getItems()))
            {
                recyclerView.clearData();
            }
            recyclerView.addData(answers.getAnswers());
            // The label again shows the number of loaded items: a first page of 20 gives "回答 20".
            int size = adapter.getItems().size();
            totalAnswersView.setText("回答 " + size);
        }
    }

    @Override
    protected int getLayout()
    {
        // Layout for every view looked up in initEventAndData. The action-bar views are not in it;
        // they come from initToolbar.
        return R.layout.layout_activity_book_help_question_detail;
    }

    /**
     * 初始化控件、监听器、数据
     */
    @Override
    protected void initEventAndData()
    {
        int flag = AppConstants.flag;
        // Reads the question data from the launching Intent. This must come before setSortMode and
        // reloadAnswers, which both use questionHelper.
        questionHelper = new BookHelpQuestionArgs(getIntent());
        //沉浸栏
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        questionTitleView = (TextView) findViewById(R.id.question_title);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        emptyView = findViewById(R.id.empty_view);
        emptyTagsContainer = (LinearLayout) findViewById(R.id.ll_tags_container_empty);
        emptyTagsRoot = (LinearLayout) findViewById(R.id.book_info_tags_root_empty);
        descView = (TextView) findViewById(R.id.question_detail_desc);
        descArrowView = (TextView) findViewById(R.id.desc_arrow);
        avatarView = (NewCoverView) findViewById(R.id.item_post_avatar);
        nickNameView = (TextView) findViewById(R.id.item_nick_name);
        userTypeView = (ImageView) findViewById(R.id.item_user_type);
        userLevelView = (TextView) findViewById(R.id.item_user_level);
        publishTimeView = (TextView) findViewById(R.id.publish_time);
        readCountView = (TextView) findViewById(R.id.read_count);
        attentionBox = (CheckBox) findViewById(R.id.attention);
        attentionCountView = (TextView) findViewById(R.id.attention_count);
        shareView = (TextView) findViewById(R.id.resort_share);
        ((AppBarLayout)findViewById(R.id.appbar_header)).addOnOffsetChangedListener(this);
        //回答recyclerview
        recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.pull_refresh_list);
        errorContainer = (RelativeLayout) findViewById(R.id.rl_error_container);
        errorRefreshButton = (Button) findViewById(R.id.btn_error_refresh);
        loadingProgress = (ProgressBar) findViewById(R.id.pb_loading);
        answerButton = (TextView) findViewById(R.id.tv_goto_answer);
        totalAnswerContainer = (FrameLayout) findViewById(R.id.total_answer_container);
        totalAnswersView = (TextView) findViewById(R.id.total_answers);
        newestView = (TextView) findViewById(R.id.newest);
        hotestView = (TextView) findViewById(R.id.hotest);
        bottomOptionLayout = (LinearLayout) findViewById(R.id.ll_bottom_option);
        bottomShareView = (TextView) findViewById(R.id.resort_share_bottom);
        bottomAnswerView = (TextView) findViewById(R.id.tv_goto_answer_bottom);
        bottomAttentionBox = (CheckBox) findViewById(R.id.attention_bottom);

        // The list's own pull-to-refresh is turned off. Pull-down is handled instead by the
        // SmartRefreshLayout with the custom header, whose callback is onRefresh(RefreshLayout).
        recyclerView.setRefreshEnable(false);
        // The adapter starts with an empty list and is given questionHelper and the presenter.
        // Items are added later through recyclerView.addData.
        adapter = new AnswerListAdapter(ZssqBookHelpQuestionDetailActivity.this, new ArrayList(), questionHelper, mPresenter);
        recyclerView.setLinearLayout(adapter);

        //使用自定义的刷新头
        ZSRefreshHeaderView zsRefreshHeaderView = new ZSRefreshHeaderView(ZssqBookHelpQuestionDetailActivity.this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(zsRefreshHeaderView);
        //默认按热度排序
        setSortMode(98);
        PushFeedback.sendFeedback(getIntent());
        // backView, searchView, topAnswerView and moreButton are assigned only in initToolbar. The
        // base class must therefore call initToolbar before this method, or these calls throw
        // NullPointerException.
        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        topAnswerView.setOnClickListener(this);
        errorRefreshButton.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        newestView.setOnClickListener(this);
        hotestView.setOnClickListener(this);
        attentionBox.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // Load-more goes to onLoadMore, and pull-down goes to onRefresh(RefreshLayout).
        recyclerView.setPullLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        bottomAnswerView.setOnClickListener(this);
        bottomAttentionBox.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        bottomOptionLayout.setOnClickListener(this);

        // Starts the first load only after every view and listener is ready, because the presenter
        // callbacks touch them.
        reloadAnswers();
        CommonUtils.trackPageCategories(null, "发现", "书荒互助", "书荒互助-问题详情页");
    }


    @Override
    protected void initInject()
    {
        ComponentManager.getInstance().getAppComponent();
        QuestionDetailPresenter questionDetailPresenter = new QuestionDetailPresenter();
        new UserHelper();
        // Hands a new presenter, a night-theme helper and a toolbar holder to the base class
        // through its injector.
        BaseActivityMembersInjector.injectPresenter(this, questionDetailPresenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initToolbar(ToolBarHolder mToolbar)
    {
        //初始化actionbar
        View actionView = LayoutInflater.from(this).inflate(R.layout.newbookhelp_question_detail_action_bar, null, false);
        //返回按钮
        backView = actionView.findViewById(R.id.ab_back);
        //搜索图标
        searchView = actionView.findViewById(R.id.iv_book_help_searh);
        //更多按钮
        moreButton = (ImageView) actionView.findViewById(R.id.resort_more);
        //问题标题
        toolbarTitleView = (TextView) actionView.findViewById(R.id.tv_question_title);
        //回答按钮
        topAnswerView = (TextView) actionView.findViewById(R.id.tv_go_to_answer_top);
        // The inflated bar is added to the toolbar holder. The views found above stay in fields,
        // and onOffsetChanged shows or hides them.
        mToolbar.addContentView(actionView);
    }

    @Override
    public void onRestart()
    {
        // The NBS calls wrap super.onRestart so the tracing can time this lifecycle step.
        // onResume, onStart and onCreate follow the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void setSortMode(int sortMode)
    {
        // 99 selects newest and 98 selects trend; any other value changes nothing. The chosen tab
        // gets the dark text and the highlight and is made unclickable, so tapping it again cannot
        // trigger a reload, while the other tab is reset and made clickable. This only stores the
        // sort type; callers run refreshAnswers to fetch with it.
        switch (sortMode)
        {
            case 99: //最新
                newestView.setTextColor(Color.parseColor("#FF393C3E"));
                newestView.setClickable(false);
                newestView.setBackgroundResource(R.drawable.bg_book_help_answer_order_choose);
                hotestView.setTextColor(Color.parseColor("#879099"));
                hotestView.setBackground(null);
                hotestView.setClickable(true);
                if(questionHelper != null)
                {
                    questionHelper.setSortType("newest");
                }
                break;
            case 98: //最热
                hotestView.setTextColor(Color.parseColor("#FF393C3E"));
                hotestView.setBackgroundResource(R.drawable.bg_book_help_answer_order_choose);
                hotestView.setClickable(false);
                newestView.setTextColor(Color.parseColor("#879099"));
                newestView.setClickable(true);
                newestView.setBackground(null);
                if(questionHelper != null)
                {
                    questionHelper.setSortType("trend");
                }
                break;
        }
    }

    /**
     * 切换页面状态
     */
    public void setViewState(int state)
    {
        // 0 means no answers, 1 the list, 2 a network error and 3 loading; values outside 0 to 3
        // change nothing. The answer button shows only in states 0 and 1, and totalAnswerContainer
        // shows only in state 1.
        switch (state)
        {
            case 0: //无回答
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                errorContainer.setVisibility(View.GONE);
                answerButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                totalAnswerContainer.setVisibility(View.GONE);
                break;
            case 1: //正常状态
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                answerButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                totalAnswerContainer.setVisibility(View.VISIBLE);
                break;
            case 2: //网络错误
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                answerButton.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                totalAnswerContainer.setVisibility(View.GONE);
                break;
            case 3: //加载中
                recyclerView.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                answerButton.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                totalAnswerContainer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showAnswerError(String msg)
    {
        // Passes the message to the adapter's upvote handler, the same call onClickPraise makes
        // with an event's url.
        adapter.onAnswerUpvoted(msg);
    }

    @Override
    public void showAnswerEmpty()
    {
        ToastUtil.showToast("删除成功");
        // Sets result 1001, the same code this screen's own onActivityResult treats as a reason to
        // reload, then closes the screen.
        setResult(1001);
        finish();
    }

    /**
     * 显示空数据
     */
    @Override
    public void showAnswerLoading()
    {
        // State 0 hides the list, the loading and the error views, and shows the empty view
        // together with the answer button.
        setViewState(0);
    }

    /**
     * 取消关注成功，关注数-1
     */
    @Override
    public void showAnswerToast(String msg)
    {
        // Clears the follow flag first, so the next tap on either checkbox sends a follow request
        // rather than an unfollow.
        setFollowState(false);
        // Prefix decrement changes the field before it is formatted: 12 becomes 11, and 11 is
        // shown.
        attentionCountView.setText(String.format(" · %s人关注", AppUtils.formatWanShort(--followCount)));
    }

    /**
     * 关注成功，关注数+1
     */
    @Override
    public void showAnswerMessage(String msg)
    {
        setFollowState(true);
        // Prefix increment changes the field before it is formatted: 12 becomes 13, and 13 is
        // shown.
        attentionCountView.setText(String.format(" · %s人关注", AppUtils.formatWanShort(++followCount)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        //如果发表回答成功，重新加载回答列表
        if(resultCode == 1001)
        {
            // A result of 1001 from a started screen schedules the shared reload after 500 ms. The
            // null check skips it once onDestroy has dropped the handler.
            if(handler != null && refreshTask != null)
            {
                handler.postDelayed(refreshTask, 500);
            }
        }
    }

    /**
     * 点击事件
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v)
    {
        // Every path through this handler, the two early returns included, ends with
        // trackViewOnClick and onClickEventExit to balance this enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();

        if(id == R.id.ab_back)
        {
            finish();
        }
        //搜索图标
        else if(id == R.id.iv_book_help_searh)
        {
            // Opens the search page with the source position id and direct path held by
            // questionHelper.
            Intent intent = new Intent(this, ZssqBookHelpSearchActivity.class);
            String positionId = questionHelper.getPositionId();
            String directPath = questionHelper.getDirectPath();
            intent.putExtra("extra_post_source_position_id", positionId);
            intent.putExtra("extra_post_source_direct_path", directPath);
            startActivity(intent);
            int flag = AppConstants.flag;
        }
        //展开全部
        else if(id == R.id.desc_arrow )
        {
            // The arrow's text holds the toggle state. "全部" expands to all lines and switches the
            // text to "收起"; any other text collapses back to 2 lines and restores "全部".
            if("全部".equals(descArrowView.getText().toString()))
            {
                descView.setMaxLines(Integer.MAX_VALUE);
                descArrowView.setText("收起");
            } else
            {
                descView.setMaxLines(2);
                descArrowView.setText("全部");
            }
        }
        else if(id == R.id.btn_error_refresh)
        {
            // Retry after an error runs the full reload, header included.
            reloadAnswers();
        }
        //关注问题
        else if(id == R.id.attention || id == R.id.attention_bottom)
        {
            // Without an account, the tap opens login and unchecks both boxes. This undoes the
            // CheckBox's own toggle, so they keep showing the not-followed state.
            if (!AppHelper.hasAccount())
            {
                ToastUtil.showToast(this, "请先登录哦～～", Toast.LENGTH_SHORT);
                startActivity(ZssqLoginActivity.createIntent(getCurrentActivity()));
                attentionBox.setChecked(false);
                bottomAttentionBox.setChecked(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // The stored follow flag, not the checkbox's toggled state, decides between unfollow
            // and follow. setFollowState later sets both boxes again through showAnswerToast,
            // showAnswerMessage or a FollowQuestionEvent.
            if(mPresenter != null)
            {
                //如果已经关注过，则取关
                if(questionHelper.isAnswerPublic())
                {
                    mPresenter.cancelAttentionQuestion2(questionHelper.getQuestionId());
                    CommonUtils.trackButtonClickCategories(null,"发现", "书荒互助—问题详情页", "取消关注问题");
                }
                //否则，关注
                else
                {
                    mPresenter.attentionQuestion2(questionHelper.getQuestionId());
                    CommonUtils.trackButtonClickCategories(null,"发现", "书荒互助—问题详情页", "关注问题");
                }


            }

        }
        //点击更多
        else if(id == R.id.resort_more)
        {
            // The more menu receives questionHelper and the presenter, so it works on this
            // question's data.
            BookHelpViews.showMoreMenu(this, questionHelper, moreButton, mPresenter);
        }
        //点击头像
        else if(id == R.id.item_post_avatar)
        {
            // author is null until showQuestion has run with an author, so taps before that do
            // nothing.
            if(author != null)
            {
                Intent intent = PersonalMesActivity.createIntent(this, author.get_id());
                startActivity(intent);
            }
        }
        //添加回答
        else if(id == R.id.tv_goto_answer || id == R.id.tv_goto_answer_bottom || id == R.id.tv_go_to_answer_top)
        {
            // Without an account, the tap opens login and returns without starting the editor.
            if(!AppHelper.hasAccount())
            {
                Intent loginIntent = ZssqLoginActivity.createIntent(ZssqBookHelpQuestionDetailActivity.this);
                startActivity(loginIntent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent intent = new Intent(ZssqBookHelpQuestionDetailActivity.this, ZssqBookHelpAddAnswerActivity.class);
            intent.putExtra("questionId", questionHelper.getQuestionId());
            intent.putExtra("question_title", questionHelper.getQuestionTitle());
            // The own-answer text and id are passed only when both are non-empty, so the editor
            // gets either both extras or neither.
            if(!TextUtils.isEmpty(questionHelper.getMyAnswer()) && !TextUtils.isEmpty(questionHelper.getMyAnswerId()))
            {
                intent.putExtra("myAnswer",  questionHelper.getMyAnswer());
                intent.putExtra("myAnswerId", questionHelper.getMyAnswerId() );
                int flag = AppConstants.flag;
            }
            // The editor is started with startActivity, not startActivityForResult, so
            // onActivityResult receives no result from it.
            startActivity(intent);
            int flag = AppConstants.flag;
            CommonUtils.trackButtonClickCategories(null,"发现", "书荒互助—问题详情页", "去回答");
        }
        //最新回答
        else if(id == R.id.newest)
        {
            // Scrolls to the top, switches the sort tab and requests the first page again with the
            // new sort type. setSortMode made this tab unclickable, so this branch cannot run
            // while newest is already selected.
            recyclerView.scrollToTop();
            int flag = AppConstants.flag;
            setSortMode(99);
            refreshAnswers();
        }
        //热门回答
        else if(id == R.id.hotest)
        {
            // Same steps as the newest branch, for trend sorting.
            recyclerView.scrollToTop();
            int flag = AppConstants.flag;
            setSortMode(98);
            refreshAnswers();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes any pending delayed reload so it cannot run on a destroyed screen, then drops
        // the handler so later posts are skipped.
        if(handler != null && refreshTask != null)
        {
            handler.removeCallbacks(refreshTask);
            handler = null;
        }
        if(refreshLayout != null)
        {
            // Detaches this activity from the refresh layout's listeners.
            refreshLayout.setOnRefreshListener(null);
            refreshLayout.setOnLoadMoreListener(null);
        }
    }

    @Override
    public void onLoadData()
    {

    }

    @Subscribe
    public void onClickPraise(UrlEvent event)
    {
        // Null events are ignored; otherwise the event's url goes to the adapter's upvote handler.
        if(event == null)
        {
            return;
        }
        adapter.onAnswerUpvoted(event.url);
    }

    /**
     * 关注用户响应
     */
    @Subscribe
    public void onFollowUserEvent(FollowUserEvent event)
    {
        if(event == null)
        {
            return;
        }
        // Passes the user id and the new follow state so the adapter can update its items for that
        // user.
        adapter.updateFollowState(event.userId, event.followed);
    }
    /**
     * 关注问题响应
     */
    @Subscribe
    public void onFollowQuestion(FollowQuestionEvent event)
    {
        if(event == null)
        {
            return;
        }
        // Keeps the flag, both checkboxes and the count in step with the event. The count moves by
        // one in the matching direction: 12 becomes 13 on follow and 11 on unfollow.
        setFollowState(event.followed);
        if(event.followed)
        {
            followCount++;
        } else
        {
            followCount--;
        }
        this.attentionCountView.setText(String.format(" · %s人关注", AppUtils.formatWanShort(followCount)));
    }

    /**
     * 登录后刷新回答列表
     */
    @Subscribe
    public void onLogin(LoginEvent event)
    {
        // Reloads only the answer list with the current sort, leaving the header as it was shown.
        refreshAnswers();
    }

    @Override
    public void onLoadMore()
    {
        if(mPresenter != null)
        {
            // Continues from nextCursor with the current sort. Besides the cursor, the final true
            // is the only argument that differs from refreshAnswers.
            mPresenter.loadAnswerList(questionHelper.getQuestionId(), AppHelper.getTokenOrEmpty(), questionHelper.getSortType(), nextCursor, 20, true);
        }
    }

    @Override
    public void onRefresh()
    {

    }

    @Override
    public void showLoadMoreFailView()
    {

    }


    /**
     * 发表回答成功后重新加载
     */
    @Subscribe
    public void postAnswerSuccess(DefaultFlagEvent event)
    {
        // Schedules the same 500 ms delayed reload as a 1001 result in onActivityResult, and is
        // skipped the same way once the handler is gone.
        if(handler != null && refreshTask != null)
        {
            handler.postDelayed(refreshTask, 500);
        }
    }

    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout)
    {
        // Requests the answers again and closes the refresh header after 1200 ms, without waiting
        // for the response.
        refreshAnswers();
        this.refreshLayout.finishRefresh(1200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
    {
        // Math.abs is used because the offset is zero or negative while the bar collapses. Only at
        // the offset equal to appBarLayout.getTotalScrollRange() do the title, top answer button and bottom bar
        // show; at any other offset search and more show instead.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange())
        {
            toolbarTitleView.setVisibility(View.VISIBLE);
            topAnswerView.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            bottomOptionLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            toolbarTitleView.setVisibility(View.INVISIBLE);
            topAnswerView.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            bottomOptionLayout.setVisibility(View.GONE);
        }
    }
}
