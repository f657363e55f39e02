/*
 * Hosts the card-style book recommendation screen. It reads a note id from the intent, asks the
 * presenter for that note's books, and then reacts to presenter callbacks by switching between the
 * loading, content, error and empty layouts and by binding the selected book into the app bar and
 * the scroll view. Gallery selection, the read button, the retry button and app-bar scrolling are
 * each handled by a small listener class that reads this activity's package-visible fields, so
 * those fields are shared state. noteId is only filled by initIntentData, so that must run before
 * initEventAndData or the load is sent with a null id.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.http.BookCityRetrofitHelper;
import com.android.zhuishushenqi.module.homebookcity.cardrecommend.viewkt.CardBookRecommendCoordinatorLayout;
import com.android.zhuishushenqi.module.homebookcity.cardrecommend.viewkt.CardBookRecommendNestedScrollView;
import com.android.zhuishushenqi.module.homebookcity.cardrecommend.viewkt.CardBookRecommendTopAppBarLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.model.homebookcity.BookShowDetailResult;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookCityNodeDataBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
public class CardBookRecommendActivity extends BaseActivity <CardBookRecommendPresenter> implements CardBookRecommendView{

    CardBookRecommendCoordinatorLayout coordinatorLayout;
    private CardBookRecommendTopAppBarLayout appBarLayout;
    /**
     * Main-looper handler used to move view updates onto the UI thread. showCoverBackground is
     * reached from CoverLoadListener's executor thread, not the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    CardBookRecommendNestedScrollView scrollView;
    View topBackground;
    private TextView readButton;

    private RelativeLayout errorContainer;
    private Button refreshButton;
    private ProgressBar loadingProgress;
    private View contentView;
    private RelativeLayout emptyContainer;

    /**
     * Note id from the intent, passed to the first load and to every retry.
     */
    String noteId;
    String tabTitle;
    /**
     * Title of the loaded node, sent with the exposure and read tracking calls.
     */
    String bookTitle;
    /**
     * Raw gallery position of the selected card, not wrapped. The presenter reduces it modulo the
     * book count whenever it is used.
     */
    int currentPosition;
    /**
     * Makes only the first showBook call go through the handler; later calls bind directly.
     */
    private boolean firstLoad = true;

    @Override
    public void showNodeTitle(BookCityNodeDataBean node){
        // bookTitle is kept here for the tracking calls made by the selection and read listeners.
        bookTitle = node.getTitle();
        appBarLayout.bindNodeData(node);
        ToastUtil.showToast("←左滑查看更多");
    }

    @Override
    public void showCoverBackground(Bitmap drawable) {
        // Posting keeps the background change on the main thread, because this callback comes from
        // the blur task on an executor thread.
        handler.post(() -> topBackground.setBackground(new BitmapDrawable(drawable)));
    }

    @Override
    public void showState(int state) {
        // 0 shows the spinner and is set by retry. 1 shows the content after a successful load. 2
        // shows the error layout with the retry button after a failed request. 3 shows the empty
        // layout when the response has no usable node or books. Any other value changes nothing.
        switch (state){
            case 0:
                contentView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                break;
            case 1:
                contentView.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                break;
            case 2:
                contentView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                break;
            case 3:
                contentView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                errorContainer.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showChapter(BookShowDetailResult.DataBean.ChaptersBean chapter) {
        // Made visible here because ItemSelectedListener hides the scroll view on each new
        // selection until that book's chapter arrives.
        scrollView.bindChapter(chapter);
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayout() {
        return R.layout.book_city_activity_card_book_recommend;
    }

    @Override
    public void showBook(BookCityBookBean book) {
        // The first book is bound one main-loop turn later instead of inside the current call.
        // Every later selection binds at once.
        if (firstLoad){
            firstLoad = false;
            handler.post(() -> {
                appBarLayout.updateDate(book);
                scrollView.bindBook(book);
            });
        } else {
            appBarLayout.updateDate(book);
            scrollView.bindBook(book);
        }
    }

    @Override
    protected void initEventAndData() {
        errorContainer = this.findViewById(R.id.rl_error_container);
        refreshButton = this.findViewById(R.id.btn_error_refresh);
        loadingProgress = this.findViewById(R.id.pb_loading);
        contentView = this.findViewById(R.id.content_view);
        emptyContainer = this.findViewById(R.id.rl_empty_container);
        appBarLayout = this.findViewById(R.id.card_recommend_app_bar_laytout);
        scrollView = this.findViewById(R.id.card_book_recommend_scroll_view);
        coordinatorLayout = this.findViewById(R.id.coordinator_layout);
        topBackground = this.findViewById(R.id.view_top_bg);
        readButton = this.findViewById(R.id.tv_to_read);
        // Each listener keeps a reference to this activity and reads its fields when the event
        // fires, not when it is attached.
        appBarLayout.setOnItemSelectedListener(new ItemSelectedListener(this));
        appBarLayout.setOffsetAlphaChangeListener(new TopBarOffsetListener(this));
        readButton.setOnClickListener(new ReadButtonClickListener(this));
        refreshButton.setOnClickListener(new RetryClickListener(this));
        // Starts the only request made when the screen opens. Its result drives showState and
        // showNodeTitle.
        mPresenter.loadMoreBooks(noteId);
    }

    @Override
    protected void initInject() {
        // fails fast when the app component is missing
        ComponentManager.getInstance().getAppComponent().getClass();
        // The presenter is built by hand and wired through the injector helpers. It must receive
        // its retrofit helper before loadMoreBooks runs, or that call has no helper to use.
        CardBookRecommendPresenter presenter = new CardBookRecommendPresenter();
        new UserHelper();
        PresenterInjector.injectRetrofitHelper(presenter, new BookCityRetrofitHelper());
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    public void initIntentData(){
        // With no intent, noteId and tabTitle stay null.
        if (getIntent() == null)return;
        noteId = getIntent().getStringExtra("extra_more_book_note_id");
        tabTitle = getIntent().getStringExtra("extra_tab_title");
    }

    @Override
    protected void initToolbar(ToolBarHolder holder) {
        // The shared toolbar is hidden on this screen.
        holder.hide();
        //兼容5.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            com.githang.statusbar.StatusBarCompat.setLightStatusBar(getWindow(), true);
        } else {
            com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_red_FF));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides only bracket the base behavior with performance instrumentation.
        // Tracing starts before super.onCreate and the end mark follows it, so the base setup
        // falls inside the measured span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
