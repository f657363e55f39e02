/*
 * Shows the comments on one book list in a pull-to-refresh list that loads more on demand, and
 * lets the user post a comment or reply to one. The presenter is asked for comments, or asked to
 * post or praise one, and answers through showComments, showBookListResult and showErrorMsg. The
 * fields pageIndex and offset carry paging state between the list callbacks and showComments. The
 * field replyTargetId links the reply chosen in a comment's popup menu to the body sent on commit.
 * initEventAndData reads bookListParams, which initToolbar fills from the intent, so that field
 * must be set before the first load.
 */
package com.android.zhuishushenqi.module.booklist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.base.di.AppComponent;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.booklist.adapter.CommentAdapter;
import com.android.zhuishushenqi.booklist.model.BookListIntentParams;
import com.android.zhuishushenqi.booklist.BookListCommentPresenter;
import com.android.zhuishushenqi.booklist.BookListPresenterInjector;
import com.android.zhuishushenqi.booklist.view.BookListCommentView;
import com.android.zhuishushenqi.model.http.BookListRetrofitHelper;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.model.BookList.BookListCommentBody;
import com.sollalix.zhuishushenqi.model.BookList.BookListCommentModel;
import com.sollalix.zhuishushenqi.model.BookList.BookListResultRoot;
import com.zenririo.comicsreader.utils.ScreenUtils;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.ui.refreshlist.RefreshListener;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.EditTextLimitHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.util.AppUtils;

import java.util.ArrayList;

/**
 * Acts as the view for the presenter, as the click handler for the commit button, and as the
 * keyboard listener for the comment input.
 */
@NBSInstrumented
public class BookListCommentActivity extends BaseActivity<BookListCommentPresenter> implements BookListCommentView, View.OnClickListener, EditTextLimitHelper.KeyboardListener {

    /**
     * The view fields below are bound by findViewById in initEventAndData and are null before it
     * runs.
     */
    PullLoadMoreRecyclerView recyclerView;

    ImageView emptyView;

    ProgressBar loadingView;

    EditText commentInput;

    TextView commitView;

    private InputMethodManager inputMethodManager;
    private EditTextLimitHelper sendTextHelper;
    private CommentAdapter commentAdapter;
    /**
     * Counts load-more requests, with 20 comments per page; showErrorMsg steps it back when a
     * load-more fails.
     */
    private int pageIndex;
    /**
     * Is 0 on refresh and holds the current item count during a load-more, so showComments can
     * tell an empty extra page from an empty first page.
     */
    private int offset;
    /**
     * Empty means a top-level comment. showReplyInput sets it, resetInput clears it, and onClick
     * sends it with the comment body.
     */
    private String replyTargetId = "";
    private BookListIntentParams bookListParams;
    /**
     * Is true while EditTextLimitHelper reports the keyboard as shown; only then does dragging the
     * list reset the input.
     */
    private boolean isScrolling;


    private RefreshListener loadMoreListener = new RefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh restarts paging from the top before it asks for the first page again.
            if (mPresenter != null) {
                offset = 0;
                pageIndex = 0;
                mPresenter.loadComments(bookListParams.bookListId, false);
            }
        }

        @Override
        public void onLoadMore() {
            // Example: after a first page of 20 items, pageIndex becomes 1 and 20 is not less than
            // 20, so offset becomes 20 and a load follows. A first page of 15 items makes 15 < 20,
            // so paging ends. The next load-more then needs at least 40 items.
            pageIndex += 1;
            if (commentAdapter == null || commentAdapter.getItems() == null
                    || commentAdapter.getItems().size() < pageIndex * 20) {
                recyclerView.setHasMore(false);
            } else {
                offset = commentAdapter.getItems().size();
                if (mPresenter != null) {
                    mPresenter.loadComments(bookListParams.bookListId, true);
                }
            }
        }

        @Override
        public void onLoadData() {

        }
    };
    private CommentAdapter.CommentListener commentItemListener = new CommentAdapter.CommentListener() {
        @Override
        public void onPraise(String commentId) {
            // The toast appears as soon as the request is issued; no result is checked here.
            if (mPresenter != null) {
                mPresenter.praiseComment(commentId);
                ToastUtil.showToast(BookListCommentActivity.this, "点赞成功");
            }
        }

        @Override
        public void onReply(View anchorView, String commentId, String replyName) {
            showCommentMenu(BookListCommentActivity.this, anchorView, commentId, replyName);
        }

        @Override
        public void onAuthorClick(String userId, String replyName) {
            // Opens the profile screen for the comment's author by user id.
            Intent intent = PersonalMesActivity.createIntent(BookListCommentActivity.this, userId);
            startActivity(intent);
        }
    };
    /**
     * Is built once in initEventAndData and reused for every comment; its two items get new click
     * listeners each time it is shown.
     */
    PopupWindow moreMenuPopup;
    public View firstMenuItem;
    public View secondMenuItem;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A drag that starts closes an open comment menu and, while the keyboard is up, drops
            // any draft and reply target.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
                    moreMenuPopup.dismiss();
                }
                if (isScrolling) {
                    resetInput();
                }
            }
        }
    };

    /**
     * Dims the window to 70% opacity, then shows the menu next to the tapped comment. Example: a
     * screen 1080 px wide at 3x density gives xOff = 1080 - 300 = 780 px and yOff = -150 px, so
     * the menu sits near the right edge and above the anchor. The listeners are rebound on each
     * call so that both menu actions use this comment's id and name. Nothing happens if the popup
     * has not been created.
     */
    static void showCommentMenu(final BookListCommentActivity activity, View anchorView, final String updateId, final String targetName) {
        if (activity.moreMenuPopup != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.7f;
            activity.getWindow().setAttributes(lp);
            activity.moreMenuPopup.setAnimationStyle(R.style.home_menu_anim);
            int screenWidth = ScreenUtils.getScreenWidth(activity);
            int xOff = screenWidth - AppHelper.dpToPx(activity, 100.0f);
            int yOff = AppHelper.dpToPx(activity, -50.0f);
            activity.moreMenuPopup.showAsDropDown(anchorView, xOff, yOff);
            activity.moreMenuPopup.setOnDismissListener(new BookListCommentDismissListener(activity));
            activity.firstMenuItem.setOnClickListener(new BookListCommentActionListener(activity, updateId, targetName));
            activity.secondMenuItem.setOnClickListener(new ReportOptionsClickListener(activity, updateId));
        }
    }

    static void showReplyInput(BookListCommentActivity activity, String replayId, String replyName) {
        // Replying requires a bound phone; without one, only the bind prompt is shown.
        if (!AppHelper.hasBoundPhone()) {
            DialogUtil.showBindPhoneTip(activity);
            return;
        }
        activity.commentInput.requestFocus();
        InputMethodManager manager = activity.inputMethodManager;
        // Showing the keyboard and changing the soft-input mode are wrapped so that a failure only
        // logs and the reply setup still goes on.
        try {
            manager.showSoftInput(activity.commentInput, 0);
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty id, or the id already targeted, keeps the current hint and any text already
        // typed. A new target clears the draft and puts the author's name in the hint.
        if (TextUtils.isEmpty(replayId) || activity.replyTargetId.equals(replayId)) {
            return;
        }
        activity.replyTargetId = replayId;
        activity.commentInput.setHint("回复" + replyName + ":");
        activity.commentInput.setText("");
    }

    /**
     * Returns the input to top-level comment mode: the default hint, empty text, no reply target,
     * and the keyboard hidden.
     */
    private void resetInput() {
        commentInput.setHint("添加评论...");
        commentInput.setText("");
        replyTargetId = "";
        BookCityTracker.hideSoftInputWithManager(this, commentInput, inputMethodManager);
    }

    @Override
    public void showComments(BookListCommentModel commentModel) {
        // A non-empty result always goes to the list, whether it comes from a refresh or a
        // load-more.
        if (commentModel != null && commentModel.getData() != null && commentModel.getData().size() > 0) {
            setPageState(1);
            recyclerView.stopRefresh();
            recyclerView.setItems(commentModel.getData());
            // A full page means more may follow: 20 items keeps load-more on, while 19 turns it
            // off.
            recyclerView.setHasMore(commentModel.getData().size() >= 20);
        } else if (offset > 0) {
            // An empty load-more result ends paging and keeps the list already shown.
            recyclerView.setHasMore(false);
        } else {
            // A null or empty first page shows the empty view.
            setPageState(2);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_book_list_comment;
    }

    @Override
    protected void initEventAndData() {
        // Binds the views, sets up the keyboard listener and adapter on the input and list, builds
        // the comment menu, then starts the first load.
        recyclerView = findViewById(R.id.my_book_list);
        emptyView = findViewById(R.id.my_book_list_empty);
        loadingView = findViewById(R.id.pb_loading);
        commentInput = findViewById(R.id.send_content);
        commitView = findViewById(R.id.commit);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        sendTextHelper = new EditTextLimitHelper(commentInput);
        sendTextHelper.setKeyboardListener(this);
        commentAdapter = new CommentAdapter(this, new ArrayList<>());
        recyclerView.setLinearLayout(commentAdapter);
        recyclerView.setPullLoadMoreListener(loadMoreListener);
        recyclerView.recyclerView.addOnScrollListener(scrollListener);
        commentAdapter.setListener(commentItemListener);
        commitView.setOnClickListener(this);


        // The popup is focusable and dismisses on outside touch; its content view gets a key
        // listener for key events while it is shown.
        View view = LayoutInflater.from(this).inflate(R.layout.book_list_comment_more_popupwindow, null);
        moreMenuPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        firstMenuItem = view.findViewById(R.id.text_item0);
        secondMenuItem = view.findViewById(R.id.text_item1);
        moreMenuPopup.setTouchable(true);
        moreMenuPopup.setOutsideTouchable(true);
        AppUtils.setPopupBackground(0, moreMenuPopup);
        moreMenuPopup.getContentView().setOnKeyListener(new BookListCommentKeyListener(this));

        // The loading state is shown until showComments or showErrorMsg replaces it.
        if (mPresenter != null) {
            setPageState(3);
            mPresenter.loadComments(bookListParams.bookListId, false);
        }


    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initInject() {
        // Builds the presenter by hand, gives it its API helper, and injects it with the theme and
        // toolbar helpers into the base activity.
        AppComponent appComponent = ComponentManager.getInstance().getComponent();
        BookListCommentPresenter presenter = new BookListCommentPresenter();
        UserHelper userHelper = new UserHelper();
        BookListPresenterInjector.injectCommentApi(presenter, new BookListRetrofitHelper());
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initToolbar(ToolBarHolder holder) {
        // Is the only place bookListParams is set; the list id and title both come from the
        // launching intent.
        Intent preIntent = getIntent();
        bookListParams = new BookListIntentParams(preIntent);
        holder.getToolBar().setTitle(bookListParams.bookListTitle);
    }

    @Override
    public void showBookListResult(BookListResultRoot result) {
        // Handles the result of posting a comment. On success it leaves the empty state, clears
        // the input, and refreshes the list 200 ms later. The server message is shown as a toast
        // in every non-null case, success or not.
        if (result != null) {
            if (result.isOk()) {
                if (emptyView.getVisibility() == View.VISIBLE) {
                    setPageState(1);
                }
                resetInput();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view field is checked again when the delayed runnable runs.
                        if (recyclerView != null) {
                            recyclerView.setRefreshing();
                        }

                    }
                }, 200);
            }
            ToastUtil.showToast(this, result.getMsg());
        }
    }

    // type 0: first load failed, 1: load more failed, 2: action failed with a message
    @Override
    public void showErrorMsg(int type, String msg) {
        switch (type) {
            case 2:
                ToastUtil.showToast(this, msg);
                break;
            case 1:
                // Undoes the increment from onLoadMore, so the page count again matches what was
                // loaded.
                pageIndex -= 1;
                if (recyclerView != null) {
                    recyclerView.setHasMore(false);
                }
                break;
            case 0:
                setPageState(2);
                break;
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click handling sits between the instrumentation enter and exit calls, and the exit
        // runs for every view id.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.commit) {
            // The reply target is read before validation, so the comment body carries the target
            // chosen when commit is tapped.
            final String replyId = this.replyTargetId;
            if (!AppHelper.hasBoundPhone()) {
                DialogUtil.showBindPhoneTip(this);
            } else {
                String text = AppUtils.getTrimmedText(commentInput);
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast(this, "发送内容不能为空");
                } else if (text.length() > 140) {
                    ToastUtil.showToast(this, "评论内容不能超过140字");
                } else {
                    BookListCommentBody commentBody = new BookListCommentBody(bookListParams.bookListId, text, replyId);
                    if (mPresenter != null) {
                        mPresenter.postComment(commentBody);
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onKeyboardHidden() {
        // These two callbacks are the only writers of isScrolling, so it tracks whether the
        // keyboard is up.
        isScrolling = false;
    }

    @Override
    public void onKeyboardShown(int height) {
        isScrolling = true;
    }

    // state 0 and 2: empty, 1: content, 3: loading
    public void setPageState(int state) {
        // States 0 and 2 both show the empty view. Any state other than 0 to 3 leaves the
        // visibility unchanged.
        switch (state) {
            case 0:
            case 2:
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                break;
            case 1:
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                break;
            case 3:
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the super call in tracing hooks, some placed before super
        // and some after, in the order shown.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key code for tracing, then leaves key handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
