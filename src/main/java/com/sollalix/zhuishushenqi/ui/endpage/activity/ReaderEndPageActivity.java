/*
 * Runs the end-of-book page: the book id comes from the intent, and the presenter and record
 * helpers are built by hand in initInject. initEventAndData then reads bookId, so it depends on
 * initIntentData having run first. It mounts a recommendation fragment and asks the presenter for
 * book info, comment state and discussion count. The presenter's callbacks fill the header layout.
 * Header taps open the comment editor or the book community, or subscribe to update notices. The
 * toolbar's right icon opens a popup menu that is built once and reused, and whose dismiss
 * listener restores the icon.
 */
package com.sollalix.zhuishushenqi.ui.endpage.activity;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookSubRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.http.ReaderEndPageRetrofitHelper;
import com.android.zhuishushenqi.widget.ZSToolBar;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.community.activity.ChannelListBookCircleActivity;
import com.sollalix.zhuishushenqi.event.AdShowEvent;
import com.sollalix.zhuishushenqi.event.PostShortSuccessEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.push.PushSubscribeManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.ui.bookapi.BookInfoApiService;
import com.sollalix.zhuishushenqi.ui.endpage.widget.ReaderEndPageHeadLayout;
import com.sollalix.zhuishushenqi.ui.endpage.widget.ReaderEndPageMenuPopup;
import com.sollalix.zhuishushenqi.ui.endpage.BookDiscussionPresenter;
import com.sollalix.zhuishushenqi.ui.endpage.BookDiscussionPresenterInjector;
import com.sollalix.zhuishushenqi.ui.endpage.recommend.ReaderEndPageRecommendFragment;
import com.sollalix.zhuishushenqi.ui.endpage.shelf.EndPageShelfHelper;
import com.sollalix.zhuishushenqi.ui.endpage.view.EndPageAddBookView;
import com.sollalix.zhuishushenqi.ui.user.EditShortCommentActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import analytics.ExposureTracker;
import com.squareup.otto.Subscribe;
import app.info.AppInfoHolder;

@NBSInstrumented
public class ReaderEndPageActivity extends BaseActivity<BookDiscussionPresenter> implements EndPageAddBookView, View.OnClickListener, ReaderEndPageHeadLayout.OnChildClickListener {
    /**
     * Set only through ReaderEndPageInjector in initInject; showBookDetail and onChildClick use
     * both helpers without null checks, so injection must precede them.
     */
    BookReadRecordHelper bookReadRecordHelper;
    BookSubRecordHelper bookSubRecordHelper;
    private String bookId;
    /**
     * Null until showBookDetail runs; the comment editor intent and a popup built before then
     * receive null here.
     */
    private String bookTitle;
    /**
     * Package-private so MenuDismissListener can swap the drawable back on dismiss.
     */
    ImageView rightImage;
    /**
     * Built lazily on the first tap of the right icon, then reused for the life of the activity.
     */
    private ReaderEndPageMenuPopup popupMenu;
    private ReaderEndPageRecommendFragment recommendFragment;
    private ZSToolBar toolBar;
    private ReaderEndPageHeadLayout headLayout;

    @Override
    public void onAddResult(boolean success) {
        // The presenter's result goes straight to the header's commented flag, the same flag set
        // to false for signed-out users in initEventAndData.
        this.headLayout.setBookCommented(success);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_reader_end_page;
    }

    @Override
    protected void initEventAndData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        this.headLayout = (ReaderEndPageHeadLayout) findViewById(R.id.reader_end_page_head_view);
        this.headLayout.setOnChildClickListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String currentBookId = this.bookId;
        ReaderEndPageRecommendFragment readerEndPageRecommendFragment = new ReaderEndPageRecommendFragment();
        Bundle bundle = new Bundle();
        // The fragment gets the book id under the same "extra_book_id" key that initIntentData
        // reads from the launching intent.
        bundle.putString("extra_book_id", currentBookId);
        readerEndPageRecommendFragment.setArguments(bundle);
        this.recommendFragment = readerEndPageRecommendFragment;
        transaction.replace(R.id.fl_recommend_books, this.recommendFragment);
        // A failed commit is printed and swallowed, so the presenter loads below still run even
        // without the recommendation list.
        try {
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        this.mPresenter.loadBookInfo(this.bookId);
        // Signed-in users get their comment state and discussion count loaded; signed-out users
        // get a not-commented header and no count request at all.
        if (AppHelper.getAccount() != null) {
            this.mPresenter.loadEditShortComment(this.bookId, AppHelper.getAccount().getToken());
            this.mPresenter.loadDiscussionTotal(this.bookId);
            return;
        }
        this.headLayout.setBookCommented(false);
    }

    @Override
    protected void initInject() {
        // Component wiring done by hand: presenter, base helpers and record helpers
        ComponentManager.getInstance().getComponent().getClass();
        // The presenter's network helper is injected before the presenter is handed to the base
        // activity.
        BookDiscussionPresenter presenter = new BookDiscussionPresenter();
        new UserHelper();
        BookDiscussionPresenterInjector.injectHelper(presenter, new ReaderEndPageRetrofitHelper());
        new BookReadRecordHelper();
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
        ReaderEndPageInjector.injectBookReadRecordHelper(this, new BookReadRecordHelper());
        ReaderEndPageInjector.injectBookSubRecordHelper(this, new BookSubRecordHelper());
    }

    @Override
    protected void initIntentData() {
        // Without an intent, bookId stays null and is passed as-is to the fragment and every
        // presenter call.
        if (getIntent() == null) {
            return;
        }
        this.bookId = getIntent().getStringExtra("extra_book_id");
        AppState.getInstance().getClass();
    }

    @Override
    protected void initToolbar(ToolBarHolder toolBarHolder) {
        // The right icon starts as the closed-menu drawable, the same one MenuDismissListener
        // restores.
        this.toolBar = toolBarHolder.showTitleWithStyle("", "", -1, R.drawable.ic_end_page_actionbar_menu);
        this.rightImage = (ImageView) this.toolBar.findViewById(R.id.iv_right);
        // Padding is 12 dp on the left and right and 16 dp on the top and bottom, converted
        // through AppHelper.dpToPx with the application context.
        int horizontalPadding = AppHelper.dpToPx(AppInfoHolder.getInstance().getContext(), 12.0f);
        int verticalPadding = AppHelper.dpToPx(AppInfoHolder.getInstance().getContext(), 16.0f);
        this.rightImage.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // Both toolbar buttons share onClick, which tells them apart by view id.
        this.toolBar.setLeftClickListener(this);
        this.rightImage.setOnClickListener(this);
    }

    @Override
    public void onChildClick(View childView) {
        // The nested checks route ll_mark to the comment editor, ll_discuss to the book community
        // and tv_update_notification to the subscribe flow; any other id does nothing.
        int id = childView.getId();
        if (id != R.id.ll_mark) {
            if (id != R.id.ll_discuss) {
                if (id == R.id.tv_update_notification) {
                    try {
                        // A null shelf record means the book is not on the shelf, so its info is
                        // fetched and added before subscribing.
                        boolean isOnShelf = this.bookReadRecordHelper.getOnShelf(this.bookId) != null;
                        if (!isOnShelf) {
                            // The request returns at once; the subscription steps below run
                            // without waiting for this callback, which is delivered on the main
                            // thread.
                            BookInfoApiService.getInstance().getBookInfo(this.bookId, HttpRequestBody.HttpUiThread.MAINTHREAD, new HttpCallback() {

                                @Override
                                public void onFailure(HttpError error) {
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    String string;
                                    BookInfo bookInfo = (BookInfo) result;
                                    // When the read-record list is full, the book is not added and
                                    // only the overflow message is shown; otherwise the record is
                                    // created, sync is told and the formatted title message is
                                    // shown.
                                    if (AppHelper.isReadRecordFull()) {
                                        string = ReaderEndPageActivity.this.getString(R.string.book_add_overflow);
                                    } else {
                                        string = String.format(ReaderEndPageActivity.this.getString(R.string.add_book_event), bookInfo.getTitle());
                                        BookReadRecordHelper.getInstance().create(bookInfo);
                                        BookSyncRecordHelper.onBookAdded(ReaderEndPageActivity.this, ReaderEndPageActivity.this.bookId);
                                    }
                                    ToastUtil.showToast(ReaderEndPageActivity.this, string);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // These steps run whether or not the book was on the shelf or the fetch
                    // worked, and this branch only ever subscribes, passing true to the header and
                    // the tracker.
                    DialogUtil.showUpdateNoticeIfNeeded(this);
                    this.headLayout.setUpdateNotificationContent(true);
                    PushSubscribeManager.getInstance().subscribeBook(this.bookId);
                    AppInfoHolder.getInstance().getContext();
                    EndPageShelfHelper.trackShelfToggle(this.bookId, true);
                    return;
                }
                return;
            }
            Intent createIntent = ChannelListBookCircleActivity.createIntent(this, "book", this.bookId);
            // The source position id "33" and the path label travel as extras to the community
            // screen.
            createIntent.putExtra("extra_book_community_source_position_id", "33");
            createIntent.putExtra("extra_book_community_source_direct_path", "页尾页$_$书籍社区");
            startActivity(createIntent);
            return;
        }
        // The title may still be null if book details have not arrived yet.
        startActivity(EditShortCommentActivity.createIntent(this, this.bookId, this.bookTitle, "from_reader_end_page"));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The enter and exit instrumentation calls bracket the handler, and the click is tracked
        // for every view id, not only the two handled ones.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_right) {
            // The popup is bound to the id and title current at its first opening; a later title
            // reaches it through setSource in showBookDetail.
            if (this.popupMenu == null) {
                this.popupMenu = new ReaderEndPageMenuPopup(this);
                this.popupMenu.setupPopup(this.bookId, this.bookTitle);
                this.popupMenu.setOnDismissListener(new MenuDismissListener(this));
            }
            this.popupMenu.setAnimationStyle(R.style.home_menu_anim);
            // The x offset is screen width minus 134 dp; for example, if dpToPx returns 402 px on
            // a 1080 px screen, the menu starts 678 px right of the toolbar's left edge.
            int menuOffset = AppHelper.dpToPx(AppInfoHolder.getInstance().getContext(), 134.0f);
            this.popupMenu.showAsDropDown(this.toolBar, EndPageShelfHelper.getScreenWidth() - menuOffset, 0);
            // The close icon stays until the popup is dismissed, when MenuDismissListener puts the
            // menu icon back.
            this.rightImage.setImageResource(R.drawable.ic_end_page_actionbar_menu_close);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exposure records are keyed by this activity instance's hashCode, so only this page's
        // records are cleared.
        ExposureTracker.getInstance().clearBookRecords(hashCode());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onPostSortSucess(PostShortSuccessEvent event) {
        // After a short comment is posted, the comment state and discussion count are reloaded so
        // the header reflects it; signed-out users get no refresh.
        if (AppHelper.getAccount() != null) {
            this.mPresenter.loadEditShortComment(this.bookId, AppHelper.getAccount().getToken());
            this.mPresenter.loadDiscussionTotal(this.bookId);
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Subscribe
    public void onShowThirdAd(AdShowEvent event) {
        if (event != null && AppHelper.shouldShowRewardAd() && !ReaderManager.getInstance().isAdFree()
                && !AppConstants.isSwitchOn(this, "switch_ad_book_tail")) {
        }
    }

    @Override
    public void showBookDetail(BookInfo bookInfo) {
        boolean allowNetSearch = bookInfo.isAllowNetSearch();
        boolean banned = bookInfo.isBanned();
        // The "sp_user_area_limit" preference is reset to false on every detail load, and the
        // banned state always receives false as its third argument.
        ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "sp_user_area_limit", false);
        this.headLayout.setBookBannedState(allowNetSearch, banned, false);
        this.headLayout.setBookState(bookInfo.isSerial());
        this.bookTitle = bookInfo.getTitle();
        // A popup opened before the details arrived is updated with the title here; one not yet
        // built picks the title up in setupPopup.
        ReaderEndPageMenuPopup readerEndPageMenuPopup = this.popupMenu;
        if (readerEndPageMenuPopup != null) {
            readerEndPageMenuPopup.setSource(bookInfo.getTitle());
        }
        BookReadRecord onShelf = this.bookReadRecordHelper.getOnShelf(this.bookId);
        int feeding = 0;
        boolean showUpdateNotification = false;
        // The update-notice row shows only for a serial book that is not being fed from the shelf;
        // a serial book absent from the shelf shows it, while a finished book or a fed shelf book
        // hides it.
        if (onShelf != null && onShelf.isFeeding()) {
            feeding = 1;
        }
        if (bookInfo.isSerial() && feeding == 0) {
            showUpdateNotification = true;
        }
        this.headLayout.setUpdateNotificationVisiable(showUpdateNotification);
        if (showUpdateNotification) {
            // With notices turned off in preferences the row reads as unsubscribed; otherwise it
            // reads subscribed exactly when a subscription record exists for this book.
            boolean updateNoticeEnabled = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "update_notice_key");
            AppInfoHolder.getInstance().getContext();
            if (!updateNoticeEnabled) {
                this.headLayout.setUpdateNotificationContent(false);
                return;
            }
            boolean subscribed = this.bookSubRecordHelper.getBookId(this.bookId) != null;
            this.headLayout.setUpdateNotificationContent(subscribed);
        }
    }

    @Override
    public void showCountdown(int countDown) {
        // The value is shown as the header's discussion count.
        this.headLayout.setBookDiscussionCount(countDown);
    }

    @Override
    public void onStart() {
        // Each lifecycle override brackets its super call with instrumentation hooks, a begin call
        // before it and an end call after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        // Only a stop notice is sent, before the super call, with no matching end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
