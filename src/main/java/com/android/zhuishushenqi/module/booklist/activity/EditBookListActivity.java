/*
 * Lets the user edit a book list's title, description and chosen books, then publish it or leave
 * after a confirm dialog. On start it binds the views and reads BookListIntentParams from the
 * launching intent. It then asks the presenter to load the list, and the presenter answers through
 * showBookListDetail, showLoadFailure or showErrorMsg. The chosen books live in the
 * BookListDetailCache singleton: the load fills it, the publish check and BookAddedEvent read it,
 * and onDestroy drops it. Keyboard and focus callbacks toggle the helper bar and the add-book row,
 * and a TextWatcher caps the description at 200 characters.
 */
package com.android.zhuishushenqi.module.booklist.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.booklist.adapter.BookListBookAdapter;
import com.android.zhuishushenqi.booklist.model.BookListDetailCache;
import com.android.zhuishushenqi.booklist.model.BookListIntentParams;
import com.android.zhuishushenqi.booklist.BookListDetailPresenter;
import com.android.zhuishushenqi.booklist.BookListPresenterInjector;
import com.android.zhuishushenqi.booklist.view.BookListDetailView;
import com.android.zhuishushenqi.model.http.BookListRetrofitHelper;
import com.android.zhuishushenqi.widget.ZSToolBar;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.sollalix.zhuishushenqi.event.BookAddedEvent;
import com.sollalix.zhuishushenqi.event.BookListRefreshEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailBody;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailModel;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.EditTextLimitHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import app.util.AppUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * 编辑书单
 */
@NBSInstrumented
public class EditBookListActivity extends BaseActivity<BookListDetailPresenter> 
        implements BookListDetailView, EditTextLimitHelper.KeyboardListener, TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * View references are bound by findViewById in initEventAndData and are null before it runs.
     */
    EditText titleEditText;
    EditText contentEditText;
    TextView limitTextView;
    ListView bookListView;
    RelativeLayout addBookLayout;
    RelativeLayout helperLayout;
    ImageButton hideKeyboardButton;
    TextView addBookButton;
    ImageView emptyImageView;
    
    private InputMethodManager inputMethodManager;
    private EditTextLimitHelper inputLimitHelper;
    
    /**
     * Built from the launching intent; holds the published flag, the jumpFrom code and the new
     * flag, and is passed to the presenter for loading.
     */
    public BookListIntentParams draftManager;
    public BookListBookAdapter bookAdapter;
    public ProgressDialog progressDialog;
    
    /**
     * Cursor range of the description, captured in afterTextChanged just before an over-limit
     * trim.
     */
    private int selectionStart;
    private int selectionEnd;
    /**
     * Set by onTextChanged, which Android calls before afterTextChanged for the same edit, so the
     * counter always reads the latest description.
     */
    private CharSequence lastText;

    /**
     * Static and package-visible, taking the activity explicitly; title and description are
     * trimmed, and the book list is converted by translateBooks.
     */
    static BookListDetailBody buildDetailBody(EditBookListActivity activity, List books) {
        activity.getClass();
        BookListDetailBody detailBody = new BookListDetailBody();
        detailBody.setTitle(activity.titleEditText.getText().toString().trim());
        detailBody.setDesc(activity.contentEditText.getText().toString().trim());
        detailBody.translateBooks(books);
        return detailBody;
    }

    /**
     * Chooses the leave dialog from jumpFrom and the current text; it never finishes the activity
     * itself, leaving that to the dialog listeners.
     */
    private void confirmExit() {
        // Cleared before any dialog, so later isPublished checks, such as the one in
        // showLoadFailure, see false.
        this.draftManager.setPublished(false);
        int jumpFrom = this.draftManager.getJumpFrom();
        if (jumpFrom == 0 || jumpFrom == 1) {
            String title = AppUtils.getTrimmedText(this.titleEditText);
            String content = AppUtils.getTrimmedText(this.contentEditText);
            // Draft saving is offered only when both fields have text; for example, a filled title
            // with an empty description gets the plain leave dialog.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                DialogUtil.showConfirmDialog(this, "提示", "离开将丢失已输入的内容，是否保存为草稿？", "保存并离开", "直接离开", new EditBookListDialogListener(this));
                return;
            }
            DialogUtil.showConfirmDialog(this, "提示", "离开将丢失已输入的内容，确定离开？", "离开", "继续编辑", new EditBookListExitListener(this));
            return;
        }
        // jumpFrom 2 never offers a draft; any value other than 0, 1 or 2 shows no dialog, so back
        // and the toolbar back button do nothing.
        if (jumpFrom == 2) {
            DialogUtil.showConfirmDialog(this, "提示", "离开将丢失已输入的内容，确定离开？", "离开", "继续编辑", new EditBookListExitListener(this));
        }
    }

    /**
     * Null until the first showProgress call, hence the check.
     */
    private void dismissProgress() {
        ProgressDialog pd = this.progressDialog;
        if (pd != null) {
            pd.dismiss();
        }
    }

    private void hideHelperLayout() {
        if (this.helperLayout != null && this.helperLayout.getVisibility() == View.VISIBLE) {
            this.helperLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Creates one dialog lazily and reuses it for later calls; being cancelable, a back press
     * closes the dialog without reaching confirmExit.
     */
    final void showProgress(String message) {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
        }
        this.progressDialog.setMessage(message);
        this.progressDialog.setCancelable(true);
        this.progressDialog.show();
    }

    /**
     * The helper bar is hidden whatever has focus, and the add-book row comes back once the
     * keyboard is gone.
     */
    @Override // com.sollalix.zhuishushenqi.util.EditTextLimitHelper.KeyboardListener
    public void onKeyboardHidden() {
        hideHelperLayout();
        this.addBookLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Posts a refresh for the tab that matches the published flag, then closes; the tags are the
     * fragment tags MyBookListActivity uses.
     */
    @Override
    public void showLoadFailure() {
        if (this.draftManager.isPublished()) {
            BusHolder.getBus().post(new BookListRefreshEvent("fragment_tag_publish"));
        } else {
            BusHolder.getBus().post(new BookListRefreshEvent("fragment_tag_draft"));
        }
        finish();
    }

    @Override
    public void showBookListDetail(BookListDetailModel model) {
        // Emptied first, so books from a list edited earlier never carry into this one.
        BookListDetailCache.getInstance().clear();
        // A null or not-ok response turns the screen into a new list: jumpFrom 0 makes confirmExit
        // offer draft saving, and the empty image replaces the list.
        if (model == null || !model.isOk()) {
            this.draftManager.setNew(true);
            this.draftManager.setJumpFrom(0);
            this.emptyImageView.setVisibility(View.VISIBLE);
            this.bookListView.setVisibility(View.GONE);
        } else {
            // Assumes data, title and description are non-null whenever isOk is true.
            this.titleEditText.setText(model.getData().getTitle().trim());
            this.contentEditText.setText(model.getData().getDesc().trim());
            BookListDetailCache.getInstance().setBooks(model.getData().getBooks());
            BaseItemAdapter bookAdapter = this.bookAdapter;
            if (bookAdapter != null) {
                bookAdapter.setItems(BookListDetailCache.getInstance().getBooks());
            }
        }
        // Runs on both branches, closing the "getting draft" dialog shown in initEventAndData.
        dismissProgress();
    }

    /**
     * Updates the character counter and trims the description back to 200 characters.
     */
    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        try {
            this.selectionStart = this.contentEditText.getSelectionStart();
            this.selectionEnd = this.contentEditText.getSelectionEnd();
            TextView textView = this.limitTextView;
            textView.setText(this.lastText.length() + "/200");
            // Example: 200 characters with the cursor at the end, one more typed gives length 201
            // and cursor 201, so delete(200, 201) removes that character. setText runs this
            // watcher again with 200 characters, which stops the trimming, and the cursor goes
            // back to 200.
            if (this.lastText.length() > 200) {
                int selection = this.selectionStart - 1;
                editable.delete(selection, this.selectionEnd);
                this.contentEditText.setText(editable);
                this.contentEditText.setSelection(selection);
                ToastUtil.showToast(this, "您输入的字数已经超过限制!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.sollalix.zhuishushenqi.util.EditTextLimitHelper.KeyboardListener
    public void onKeyboardShown(int i) {
        // The helper bar appears only when the description has focus; the title gets only the
        // keyboard.
        if (this.contentEditText.hasFocus()) {
            RelativeLayout relativeLayout = this.helperLayout;
            if (relativeLayout != null && relativeLayout.getVisibility() == View.GONE) {
                this.helperLayout.setVisibility(View.VISIBLE);
            }
        }
        // The add-book row is hidden whenever the keyboard is up, whichever field has focus.
        this.addBookLayout.setVisibility(View.GONE);
    }

    @Override // com.android.zhuishushenqi.base.BaseActivity
    protected int getLayout() {
        return R.layout.activity_new_book_list_edit;
    }

    /**
     * Views must be bound before the listeners are set. The adapter must be attached before the
     * load, because showBookListDetail fills bookAdapter.
     */
    @Override // com.android.zhuishushenqi.base.BaseActivity
    protected void initEventAndData() {
        this.titleEditText = (EditText) findViewById(R.id.et_book_list_title);
        this.contentEditText = (EditText) findViewById(R.id.et_book_list_content);
        this.limitTextView = (TextView) findViewById(R.id.tv_edit_limit);
        this.bookListView = (ListView) findViewById(R.id.list_add_book);
        this.addBookLayout = (RelativeLayout) findViewById(R.id.rl_add_book);
        this.helperLayout = (RelativeLayout) findViewById(R.id.micro_soft_helper_container);
        this.hideKeyboardButton = (ImageButton) findViewById(R.id.ib_hide_micro_soft_keyboard);
        this.addBookButton = (TextView) findViewById(R.id.tv_add_book);
        this.emptyImageView = (ImageView) findViewById(R.id.iv_empty);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white));
        // The limit helper watches the description field and reports keyboard show and hide back
        // to this activity through KeyboardListener.
        this.inputLimitHelper = new EditTextLimitHelper(this.contentEditText);
        this.inputLimitHelper.setKeyboardListener(this);
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
        this.titleEditText.setOnFocusChangeListener(this);
        this.contentEditText.addTextChangedListener(this);
        this.contentEditText.setOnFocusChangeListener(this);
        this.addBookLayout.setOnClickListener(this);
        this.hideKeyboardButton.setOnClickListener(this);
        this.addBookButton.setOnClickListener(this);
        Intent intent = getIntent();
        this.draftManager = new BookListIntentParams(intent);
        this.bookAdapter = new BookListBookAdapter(this, R.layout.book_list_add_book_item);
        this.bookListView.setAdapter(this.bookAdapter);
        // draftManager is already built from the intent above; this check only gates the progress
        // dialog and the load request.
        if (getIntent() != null) {
            showProgress("正在获取草稿...");
            this.mPresenter.loadBookListDetail(this.draftManager);
        }
    }

    /**
     * Builds the presenter by hand, gives it a BookListRetrofitHelper, then injects it with the
     * theme and toolbar helpers; initEventAndData calls mPresenter, so it needs the presenter
     * injected here.
     */
    @Override // com.android.zhuishushenqi.base.BaseActivity
    protected void initInject() {
        ComponentManager.getInstance().getComponent().getClass();
        BookListDetailPresenter detailPresenter = new BookListDetailPresenter();
        new UserHelper();
        BookListPresenterInjector.injectDetailApi(detailPresenter, new BookListRetrofitHelper());
        BaseActivityMembersInjector.injectPresenter(this, detailPresenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    /**
     * Left empty; the intent is read in initEventAndData instead.
     */
    @Override // com.android.zhuishushenqi.base.BaseActivity
    protected void initIntentData() {
    }

    /**
     * The left button routes to confirmExit and the right "发布" button runs the publish checks.
     */
    @Override // com.android.zhuishushenqi.base.BaseActivity
    protected void initToolbar(ToolBarHolder toolBarHolder) {
        toolBarHolder.getToolBar().setTitleText("创建书单");
        ZSToolBar toolBar = toolBarHolder.showTitleAndSubtitle("", "发布");
        toolBar.setLeftClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                EditBookListActivity.this.confirmExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        toolBar.setRightClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Phone binding is checked first; without it only the bind tip shows and no field
                // is validated.
                if (!AppHelper.hasBoundPhone()) {
                    DialogUtil.showBindPhoneTip(EditBookListActivity.this);
                } else {
                    EditBookListActivity editBookListActivity = EditBookListActivity.this;
                    String title = AppUtils.getTrimmedText(editBookListActivity.titleEditText);
                    String content = AppUtils.getTrimmedText(editBookListActivity.contentEditText);
                    // Checks run in order and only the first failure shows a toast; valid becomes
                    // true only with a title, a description and at least 5 cached books. For
                    // example, 3 books gives the "at least 5 books" toast.
                    boolean valid = false;
                    if (TextUtils.isEmpty(title)) {
                        ToastUtil.showToast(editBookListActivity, "书单标题不能为空");
                    } else if (TextUtils.isEmpty(content)) {
                        ToastUtil.showToast(editBookListActivity, "书单内容不能为空");
                    } else if (BookListDetailCache.getInstance().getBooks() != null) {
                        List<BookListDetailModel.DataBean.BooksBean> books = BookListDetailCache.getInstance().getBooks();
                        if (books.size() == 0) {
                            ToastUtil.showToast(editBookListActivity, "添加书籍不能为空");
                        } else if (books.size() < 5) {
                            ToastUtil.showToast(editBookListActivity, "请至少添加5本书籍");
                        } else {
                            valid = true;
                        }
                    } else {
                        ToastUtil.showToast(editBookListActivity, "添加书籍不能为空");
                    }
                    if (valid) {
                        // Binding is checked again before the forum warning dialog.
                        if (!AppHelper.hasBoundPhone()) {
                            DialogUtil.showBindPhoneTip(editBookListActivity);
                        } else {
                            // Hands publishing to ForumNoticeHelper's warning dialog, with an
                            // EditBookListPublishListener bound to this activity.
                            ForumNoticeHelper.showPostWarningDialog(editBookListActivity, 11, new EditBookListPublishListener(editBookListActivity));
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Otto subscriber: on each BookAddedEvent it rereads the shared cache, which must hold a
     * non-null list here, and hands it to the adapter.
     */
    @Subscribe
    public void onAddBookEvent(BookAddedEvent event) {
        if (this.bookAdapter != null) {
            List<BookListDetailModel.DataBean.BooksBean> books = BookListDetailCache.getInstance().getBooks();
            // The list only becomes visible once at least one book exists; an empty list keeps the
            // empty image.
            if (books.size() > 0) {
                this.emptyImageView.setVisibility(View.GONE);
                this.bookListView.setVisibility(View.VISIBLE);
            }
            this.bookAdapter.setItems(books);
        }
    }

    /**
     * Back never finishes directly; it goes through the same leave dialogs as the toolbar back
     * button.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // The add-book row and its label both open AddBookOnShelfActivity.
        if (id == R.id.rl_add_book || id == R.id.tv_add_book) {
            startActivity(new Intent(this, AddBookOnShelfActivity.class));
        } else if (id == R.id.ib_hide_micro_soft_keyboard) {
            BookCityTracker.hideSoftInputWithManager(this, this.contentEditText, this.inputMethodManager);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Closes the progress dialog so it does not outlive the activity's window. It also nulls the
     * cache singleton, so the next editor starts with no books.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        BookListDetailCache.getInstance().getClass();
        if (BookListDetailCache.instance != null) {
            BookListDetailCache.instance = null;
        }
    }

    /**
     * The helper bar follows focus on the description: shown when it gains focus, hidden when it
     * loses it or when the title gains focus.
     */
    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        int id = view.getId();
        if (id == R.id.et_book_list_title) {
            if (hasFocus) {
                hideHelperLayout();
            }
        } else if (id == R.id.et_book_list_content) {
            if (hasFocus) {
                RelativeLayout relativeLayout = this.helperLayout;
                if (relativeLayout != null && relativeLayout.getVisibility() == View.GONE) {
                    this.helperLayout.setVisibility(View.VISIBLE);
                }
            } else {
                hideHelperLayout();
            }
        }
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.lastText = charSequence;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Only closes the progress dialog and shows the message; the activity stays open, unlike
     * showLoadFailure.
     */
    @Override
    public void showErrorMsg(String errorMessage) {
        dismissProgress();
        ToastUtil.showToast(this, errorMessage);
    }

    /**
     * This and the following lifecycle overrides wrap the super call in NBS tracing hooks and add
     * no behavior of their own.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
