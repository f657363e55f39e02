/*
 * Lets the user write a reply to a comment or post and submit it. The target id, sub-id and kind
 * come from the launching intent. On a commit click the trimmed text is checked and then sent by
 * one of three routes chosen by kind: the presenter's comment call, its book-list comment call, or
 * CommonHelper with a CommentCallback. Results come back through showPostComment, CommentCallback
 * or showBookList. Each ends by either finishing the activity or clearing the input and hiding the
 * keyboard. The lifecycle overrides wrap the base calls with tracing.
 */
package com.sollalix.zhuishushenqi.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.base.di.AppComponent;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.widget.ZSToolBar;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.message.presenter.CommentPresenter;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.message.view.BookListView;
import com.sollalix.zhuishushenqi.model.BookList.BookListCommentBody;
import com.sollalix.zhuishushenqi.model.BookList.BookListResultRoot;
import com.sollalix.zhuishushenqi.model.PostCommentResult;
import com.sollalix.zhuishushenqi.model.message.BookCommentBody;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.EditTextLimitHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import app.util.AppUtils;

import java.util.Objects;

/**
 * Serves as the presenter's BookListView, receiving showBookList and showPostComment. It is also
 * its own click listener and keyboard listener, and both keyboard callbacks are empty.
 */
@NBSInstrumented
public class ReplyActivity extends BaseActivity<CommentPresenter> implements BookListView, View.OnClickListener, EditTextLimitHelper.KeyboardListener {
    /**
     * Read from the "id" extra and used as the post id on every kind route.
     */
    private String postId;
    private String subId;
    /**
     * Raw string from the "kind" extra. Only "10", "11", "12" and "13" lead to a request in
     * onClick; a null or any other value sends nothing.
     */
    private String kind;

    private InputMethodManager inputMethodManager;
    private EditTextLimitHelper inputHelper;
    EditText contentInput;
    TextView commitButton;

    @Override
    protected int getLayout() {
        return R.layout.activity_reply;
    }

    @Override
    protected void initEventAndData() {
        Intent parse = getIntent();
        if (parse != null) {
            this.postId = parse.getStringExtra("id");
            this.kind = parse.getStringExtra("kind");
            this.subId = parse.getStringExtra("subId");
        }
    }

    @Override
    protected void initInject() {
        // Fails early when the app component is not available
        Objects.requireNonNull(ComponentManager.getInstance().<AppComponent>getComponent());
        CommentPresenter commentPresenter = new CommentPresenter();
        new UserHelper();
        BaseActivityMembersInjector.injectPresenter(this, commentPresenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initToolbar(ToolBarHolder mToolBarHolder) {
        // BaseActivity runs this before initEventAndData, and it uses both views.
        contentInput = findViewById(R.id.send_content);
        commitButton = findViewById(R.id.commit);
        ZSToolBar toolBar = findViewById(R.id.base_toolbar);
        toolBar.setTextsAndIcons("", "", R.drawable.bookdetails_icon_back_24_24, 0);
        toolBar.setTitleText("回复评论");
        // The white status bar tint is skipped on devices for which AppHelper.isTl00hDevice is
        // true.
        if (!AppHelper.isTl00hDevice()) {
            StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.bg_white_FF), true);
        }
        // The literal equals Context.INPUT_METHOD_SERVICE. The manager is kept so resetInput can
        // hide the keyboard.
        inputMethodManager = (InputMethodManager) getSystemService("input_method");
        inputHelper = new EditTextLimitHelper(contentInput);
        inputHelper.setKeyboardListener(this);
        TextView preview = findViewById(R.id.my_text);
        commitButton.setOnClickListener(this);
        // ReplyTextWatcher copies every edit into the my_text preview view.
        contentInput.addTextChangedListener(new ReplyTextWatcher(this, preview));
    }

    @Override
    public void onKeyboardHidden() {
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The enter and exit trace calls wrap every click, and trackViewOnClick runs whichever
        // branch was taken.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.commit) {
            // The checks run in order. Phone binding comes first, so an unbound user gets the bind
            // prompt even with empty text. Emptiness is checked next, then length.
            String input = AppUtils.getTrimmedText(contentInput);
            if (!AppHelper.hasBoundPhone()) {
                DialogUtil.showBindPhoneTip(this);
            } else if (TextUtils.isEmpty(input)) {
                ToastUtil.showToast(this, "发送内容不能为空");
            } else if (input.length() > 140) {
                ToastUtil.showToast(this, "评论内容不能超过140字");
            } else {
                // Without a presenter the click sends nothing, even on the CommonHelper route,
                // which doesn't use the presenter.
                if (mPresenter != null) {
                    // The kind passed in the intent selects which endpoint receives the reply
                    if ("10".equals(kind)) {
                        // Kind 10 passes the post id as its own argument and puts the text and
                        // subId in the body. Kind 13 packs all three into one body.
                        BookCommentBody body = new BookCommentBody(input, subId);
                        mPresenter.postComment2(postId, body);
                    } else if ("13".equals(kind)) {
                        BookListCommentBody body = new BookListCommentBody(postId, input, subId);
                        mPresenter.postBookListComment2(body);
                    } else if ("11".equals(kind) || "12".equals(kind)) {
                        // Kinds 11 and 12 bypass the presenter, and their result returns through
                        // CommentCallback into handleCommentResult.
                        CommonHelper.postBookComment(postId, input, subId, new CommentCallback(this));
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void showBookList(BookListResultRoot bookListResultRoot) {
        if (bookListResultRoot != null) {
            if (bookListResultRoot.isOk()) {
                finish();
            } else {
                ToastUtil.showToast(this, bookListResultRoot.getMsg());
                resetInput();
            }
        }
    }

    /**
     * Shared by showPostComment and CommentCallback. An ok result that is under review gets a
     * toast, is cleared and stays open; any other ok result toasts and finishes. A failed result
     * clears the input first. Then TOKEN_INVALID opens login, a message of POST_DOES_NOT_EXIST
     * shows an expired toast, and anything else toasts the server message. A null result does
     * nothing.
     */
    final void handleCommentResult(PostCommentResult commentResult) {
        if (commentResult != null) {
            if (commentResult.isOk()) {
                if (commentResult.isUgcExamine()) {
                    ToastUtil.showToast("你的内容正在审核，请耐心等待");
                    resetInput();
                } else {
                    ToastUtil.showToast("发布成功");
                    finish();
                }
            } else {
                resetInput();
                String code = commentResult.getCode();
                if ("TOKEN_INVALID".equals(code)) {
                    ZssqLoginActivity.start(this);
                } else {
                    // This compares the message, not the code, against POST_DOES_NOT_EXIST.
                    if ("POST_DOES_NOT_EXIST".equals(commentResult.getMsg())) {
                        ToastUtil.showToast("该内容已过期");
                    } else {
                        ToastUtil.showToast(this, commentResult.getMsg());
                    }
                }
            }
        }
    }

    /**
     * Restores the hint, empties the field and hides the soft keyboard. Emptying the field also
     * blanks the preview through ReplyTextWatcher. It needs contentInput and inputMethodManager
     * from initToolbar.
     */
    private void resetInput() {
        contentInput.setHint("添加评论...");
        contentInput.setText("");
        BookCityTracker.hideSoftInputWithManager(this, contentInput, inputMethodManager);
    }

    @Override
    public void showPostComment(PostCommentResult postCommentResult) {
        handleCommentResult(postCommentResult);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
