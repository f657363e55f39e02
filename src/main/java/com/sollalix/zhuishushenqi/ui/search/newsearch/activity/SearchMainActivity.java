/*
 * Runs the search screen, which shows one of three views at a time: a main container with hot
 * words, recommended books and history, a suggestion list, or a four-tab result pager. The
 * presenter loads the main-container data and sends it back through the SearchHotWordsView
 * callbacks. A typed or picked query goes through performSearch to the presenter's name match;
 * showKeywordPair then either opens an inside link or calls doSearch. doSearch passes the query to
 * the page fragments directly the first time and posts it on the Otto bus after that. History and
 * hot-word bus events set per-page source flags before they search, and viewState drives both
 * visibility and the back button.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.apimanager.GoldCoinApiManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.http.SearchRetrofitHelper;
import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.SceneSearchNoItemClickManager;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.CodeTestActivity;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.search.SearchHotWordsResult;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendBookResult;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.magicindicator.MagicIndicator;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sollalix.zhuishushenqi.ui.search.codedebug.CodeDebugActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.booklist.SearchBookListFragment;
import com.sollalix.zhuishushenqi.ui.search.newsearch.booklist.SearchCartoonFragment;
import com.sollalix.zhuishushenqi.ui.search.newsearch.booklist.SearchCommunityFragment;
import com.sollalix.zhuishushenqi.ui.search.newsearch.booklist.SearchResultFragment;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.CountHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.CountLabelHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.EmptyHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.FlagHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.KeywordFlag;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.LabelHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.NameHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.TextHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchload.SearchHomePresenter;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchload.SearchPresenterInjector;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter.SearchAutoCompleteAdapter;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter.SearchPagerAdapter;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view2.SearchHotWordsView;
import com.sollalix.zhuishushenqi.ui.search.newsearch.widget.SearchBookConditionContainer;
import com.sollalix.zhuishushenqi.ui.search.newsearch.widget.SearchMainHotWordsView;
import com.sollalix.zhuishushenqi.ui.search.newsearch.widget.SearchMainRecommendBookViewV2;
import com.sollalix.zhuishushenqi.ui.search.newsearch.widget.SearchMainSearchHistoryViewV2;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.SearchEditText;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;
import com.squareup.otto.Subscribe;
import analytics.AnalyticsContext;
import analytics.ExposureTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements SearchHotWordsView so the presenter can push data back, and OnClickListener for the
 * back, search, clear and condition-bar clicks that onClick routes by view id.
 */
@NBSInstrumented
public class SearchMainActivity extends BaseActivity<SearchHomePresenter> implements SearchHotWordsView, View.OnClickListener {

    private ImageView backView;

    private TextView searchButton;
    SearchEditText searchInput;
    private ImageView clearInput;

    private LinearLayout resultContainer;

    MagicIndicator magicIndicator;
    SearchBookConditionContainer conditionContainer;
    ViewPager resultPager;

    private ViewGroup mainContainer;
    private SearchMainHotWordsView hotWordsView;
    private SearchMainRecommendBookViewV2 recommendBookView;
    private SearchMainSearchHistoryViewV2 historyView;
    private View frameContainer;
    private RecyclerView autoCompleteView;

    /**
     * Taken from the launching intent or a new intent; a non-empty value is written into the box
     * and searched. In search_mode 2 its '%' characters are removed on launch.
     */
    private String keyword;
    /**
     * Read from the search_mode extra, which defaults to 1, and copied into every result page's
     * arguments.
     */
    private int searchMode;

    /**
     * Copied from the isFromNormalPost extra into every page's arguments in initPager.
     */
    private boolean fromNormalPost;
    SearchAutoCompleteAdapter autoCompleteAdapter;

    /**
     * Set to true by UserInputListener when the edit text reports input from the user.
     */
    boolean userInputted;
    int inputCount;
    /**
     * Created lazily by either getInputMethodManager or hideKeyboard, whichever runs first, and
     * then shared by both.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Assigned in initEventAndData before initPager, which sizes the page list and the offscreen
     * limit from its length.
     */
    String[] tabTitles;
    private SearchPagerAdapter pagerAdapter;
    /**
     * Typed references to the pages at indexes 0 to 3 of the pager list; each stays null only if
     * the list is shorter than its index.
     */
    private SearchResultFragment bookFragment;
    private SearchCartoonFragment comicFragment;
    private SearchBookListFragment bookListFragment;
    private SearchCommunityFragment communityFragment;

    /**
     * Exactly one of these three views is visible at a time. Because viewState starts as the main
     * container, an early setViewState(STATE_MAIN_CONTAINER) does nothing.
     */
    private static final int STATE_AUTO_COMPLETE_VIEW = 1;
    private static final int STATE_MAIN_CONTAINER = 2;
    private static final int STATE_RESULT_CONTAINER = 3;
    private int viewState = STATE_MAIN_CONTAINER;
    /**
     * From the extra_search_source extra; used only to pick the analytics values in
     * initEventAndData.
     */
    private String searchSource;
    /**
     * Stays true until doSearch first runs, and decides between a direct hand-off to the fragments
     * and a bus post.
     */
    private boolean firstSearch = true;

    /**
     * Writes text through setTextByCode and then searches it. Used for intent keywords, the hint
     * fallback, and history and hot-word clicks.
     */
    private void setTextAndSearch(String text) {
        searchInput.setTextByCode(text);
        performSearch(text);
    }

    /**
     * The clear button shows only when the flag is true and the box really has focus. INVISIBLE,
     * not GONE, keeps its space in the layout.
     */
    static void updateClearButton(SearchMainActivity activity, boolean hasFocus) {
        activity.clearInput.setVisibility(hasFocus && activity.searchInput.isFocused()
                ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Static accessor that fetches the service on the first call and caches it in the activity's
     * field.
     */
    static InputMethodManager getInputMethodManager(SearchMainActivity activity) {
        if (activity.inputMethodManager == null) {
            activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return activity.inputMethodManager;
    }

    /**
     * Back steps down one level: result or suggestion list returns to the main container. Only
     * from the main container does the activity itself go back, after the search scene's book
     * was offered (once, when no result was clicked).
     */
    private void handleBack() {
	    if (viewState == STATE_RESULT_CONTAINER) {
		    setViewState(STATE_MAIN_CONTAINER);
		    // Only leaving the result view flushes the scene manager's pending click count;
		    // leaving the suggestion list does not.
		    SceneSearchNoItemClickManager.getInstance().flushPendingClickCount();
	    } else if (viewState == STATE_AUTO_COMPLETE_VIEW) {
		    setViewState(STATE_MAIN_CONTAINER);
	    } else if (!SceneSearchNoItemClickManager.getInstance().showScenePopup(this)) {
		    super.onBackPressed();
	    }
    }


    /**
     * Shows the result view, hides the keyboard and clears this activity's exposure records, keyed
     * by hashCode, before the pages run the new query.
     */
    private void doSearch(String query) {
        setViewState(STATE_RESULT_CONTAINER);
        hideKeyboard();
        ExposureTracker.getInstance().clearBookRecords(hashCode());
        if (firstSearch) {
            // The first search goes straight to the pages; later ones are posted on the bus
            firstSearch = false;
            // The null checks only matter if initPager built fewer than four pages. Book and comic
            // pages receive a pending keyword, while the book-list page is prepared directly.
            if (bookFragment != null) {
                bookFragment.setPendingKeyword(query);
            }

            if (comicFragment != null) {
                comicFragment.setPendingKeyword(query);
            }

            if (bookListFragment != null) {
                bookListFragment.prepareSearch(query);
            }

            if (communityFragment != null) {
                communityFragment.setSearchKeyword(query);
            }

        } else {
            // Later queries reach the pages as a NameHolder on the shared bus, so a page gets one
            // only while it is registered with that bus.
            BusHolder.getBus().post(new NameHolder(query));
        }

        AppInfoHolder.getInstance().getContext();
        int flavor = AppConstants.flag;
        new HashMap<>().put("param1", query);
    }

    /**
     * Uses search mode 1, the same value initIntentData falls back to when the extra is missing.
     */
    public static Intent createIntent(Context context) {
        return createIntentWithMode(context, 1);
    }

    /**
     * Sets only the mode; callers must add keyword, source and post-flag extras themselves.
     */
    public static Intent createIntentWithMode(Context context, int searchMode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, SearchMainActivity.class);
        builder.putInt("search_mode", searchMode);
        return builder.build();
    }

    /**
     * Clears focus first, then hides the soft input with the box's window token, and sets the
     * window's soft input state to hidden for the next time the window gains focus.
     */
    final void hideKeyboard() {
        searchInput.clearFocus();
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Clears every source flag on all four pages. The history and hot-word handlers call this
     * before setting their own flag, and searchFromInput calls it after a typed search.
     */
    private void resetSearchFlags() {
        if (bookFragment != null) {
            bookFragment.isLocalSearch = false;
            bookFragment.fromHotSearch = false;
            bookFragment.setFromNormalPost(false);
        }

        if (comicFragment != null) {
            comicFragment.fromHistory = false;
            comicFragment.fromHotWord = false;
            comicFragment.fromNormalPost = false;
        }

        if (bookListFragment != null) {
            bookListFragment.fromHistory = false;
            bookListFragment.fromHotWord = false;
            bookListFragment.fromNormalPost = false;
        }

        if (communityFragment != null) {
            communityFragment.fromHistory = false;
            communityFragment.fromHotWord = false;
            communityFragment.fromNormalPost = false;
        }

    }

    /**
     * A null or blank box falls back to the hint as the query; for example, a box holding "  "
     * with hint "abc" writes "abc" into the box and searches it. With no hint either, a toast asks
     * for a keyword and nothing is searched.
     */
    final void searchFromInput() {
        Editable editable = searchInput.getText();
        if (editable == null || editable.toString().trim().isEmpty()) {
            CharSequence hint = searchInput.getHint();
            if (hint == null || hint.toString().isEmpty()) {
                ToastUtil.showToast(this, "请输入要搜索的关键字");
            } else {
                setTextAndSearch(hint.toString());
            }
        } else {
            performSearch(editable.toString());
        }
        // Runs even when only the toast was shown, and after the search call has already started.
        resetSearchFlags();
    }

    /**
     * Returns without feedback on null or empty text. Otherwise it trims the text and removes
     * every '%', so " 50%off " becomes "50off"; if nothing is left, as with "%%", a toast reports
     * illegal input. Valid text is saved to history before any routing.
     */
    private void performSearch(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String cleanText = text.trim().replace("%", "");
        if (cleanText.isEmpty()) {
            ToastUtil.showToast(this, "非法输入");
        } else {
            mPresenter.addSearchHistory(cleanText);
            // A non-null web-view intent means the text opens a web page, and no book search
            // follows.
            Intent webIntent = AppUtils.getWebViewIntent(cleanText, this);
            boolean goSearch = false;
            if (webIntent != null) {
                startActivity(webIntent);
                goSearch = true;
            } else {
                // Special keywords open the debug screens instead of searching
                String upperCase = cleanText.toUpperCase();
                if ("CODE:DEBUG".equals(upperCase)) {
                    startActivity(new Intent(this, CodeDebugActivity.class));
                    goSearch = true;
                } else {
                    if ("CODER:SWITCH".equals(upperCase)) {
                        startActivity(new Intent(this, CodeTestActivity.class));
                        goSearch = true;
                    }
                }
            }
            if (goSearch) {
                return;
            }
            // frameContainer stays visible while the presenter matches the name; showKeywordPair
            // hides it again.
            frameContainer.setVisibility(View.VISIBLE);
            mPresenter.matchBookName(cleanText);
            // Keywords starting with "@" are also sent to the promotion service for logged-in users
            if (cleanText.length() > 1 && cleanText.startsWith("@")) {
                if (UserHelper.getInstance().isLoggedIn()) {
                    // The response goes to SearchPromotionSubscriber, which receives this activity
                    // and the cleaned keyword.
                    GoldCoinApiManager.getInstance().getApi()
                            .searchPromotionGo(UserHelper.getInstance().getToken(), "free", "android", cleanText)
                            .compose(RxTransformers.applySchedulers())
                            .safeSubscribe(new SearchPromotionSubscriber(this, cleanText));
                }
            }
        }
    }

    @Override
    public void showBookResults(List<SearchResultEntity> results) {
        // An empty list still replaces the adapter's data and then falls back to the main view. A
        // non-empty list switches to the suggestion view first and then sets the data.
        if (cn.jzvd.Utils.isEmpty(results)) {
            autoCompleteAdapter.setNewData(results);
            setViewState(STATE_MAIN_CONTAINER);
        } else {
            setViewState(STATE_AUTO_COMPLETE_VIEW);
            autoCompleteAdapter.setNewData(results);
        }
    }


    @Override
    public void showRecommendWords(List<SearchRecommendBookResult.NewHotWordsBean> results) {
        // Does nothing if the view was not found in the layout.
        if (recommendBookView != null) {
            recommendBookView.setInitRecommendBookData(results);
        }
    }


    @Override
    public void showHotWords(List<SearchHotWordsResult.SearchHotWordsBean> words) {
        if (hotWordsView != null) {
            hotWordsView.setInitHotWordsData(words);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.search_activity_main;
    }

    @Override
    public void showKeywordPair(String keyword, String keywordPair) {
        // A null pair means no inside link, so the keyword is searched normally. Any other pair
        // shorter than 4 characters, or not in the bracket form, throws and ends in the catch
        // below.
        frameContainer.setVisibility(View.INVISIBLE);
        if (keywordPair == null) {
            doSearch(keyword);
            return;
        }
        try {
            if (keywordPair.length() < 4) {
                throw new IllegalArgumentException(keywordPair + " must have length above 4");
            }

            // Expected form: [[type:value label]]
            Pattern pattern = Pattern.compile("^\\[\\[(.+?):(.+?) (.+)\\]\\]$");
            Matcher matchResult = pattern.matcher(keywordPair);
            if (!matchResult.find()) {
                throw new IllegalArgumentException(keywordPair + " is in wrong format");
            }


            InsideLink link = InsideLinkFactory.create(matchResult.group(1), matchResult.group(2), matchResult.group(3));
            // A matched pair opens the inside link instead of running a search.
            startActivity(new InsideLinkIntent(this, link));
            // For "link" types, an analytics context is created with a fixed keyword_source and
            // the keyword.
            if ("link".equals(link.getType().getName())) {
                AnalyticsContext analytics = AnalyticsContext.create();
	            analytics.setProperty("keyword_source", "专题页H5");
	            analytics.setProperty("keyword", keyword);
            }
        } catch (Exception e) {
            e.printStackTrace();
            doSearch(keyword);
            return;
        }
    }

    /**
     * Views and tabTitles must be set before initPager, and the indicator and page listener are
     * attached only after the pager has its adapter. The presenter loads start after every view is
     * bound, so the show callbacks find views that are not null.
     */
    @Override
    protected void initEventAndData() {
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
        backView = findViewById(R.id.iv_back);
        searchButton = findViewById(R.id.tv_search);
        searchInput = findViewById(R.id.search_input_edit);
        clearInput = findViewById(R.id.iv_clear_input);
        resultContainer = findViewById(R.id.ll_result_container);
        magicIndicator = findViewById(R.id.magic_indicator);
        conditionContainer = findViewById(R.id.search_condition_container);
        resultPager = findViewById(R.id.vp_search_result);
        // The order must match the fragment order in initPager: books, comics, book lists,
        // community.
        tabTitles = new String[] {"书籍", "漫画", "书单", "社区"};
        initPager();
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new SearchTitleAdapter(this));
        magicIndicator.setNavigator(commonNavigator);
        resultPager.addOnPageChangeListener(new SearchPageChangeListener(this));
        conditionContainer.setOnClickListener(this);
        mainContainer = findViewById(R.id.sl_main_container);
        hotWordsView = findViewById(R.id.search_hot_words_view);
        recommendBookView = findViewById(R.id.search_recommend_book_view_v2);
        historyView = findViewById(R.id.search_history_view_v2);
        frameContainer = findViewById(R.id.fl_main_container);
        autoCompleteView = findViewById(R.id.rv_auto_complete_view);
        // Starts with no data and is filled by showBookResults. Load-more is off, and item
        // animations are disabled so each new list replaces the old one without animation.
        autoCompleteAdapter = new SearchAutoCompleteAdapter(null);
        autoCompleteAdapter.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        autoCompleteView.setLayoutManager(linearLayoutManager);
        autoCompleteView.setAdapter(autoCompleteAdapter);
        autoCompleteView.setItemAnimator(null);
        autoCompleteView.setHasFixedSize(true);
        backView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearInput.setOnClickListener(this);
        // Each listener is a separate class that keeps this activity; UserInputListener, for
        // instance, sets userInputted.
        searchInput.setOnUserInputListener(new UserInputListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        mainContainer.setOnTouchListener(new SearchTouchListener(this));
        autoCompleteView.addOnScrollListener(new SearchScrollListener(this));
        // The hint is read under the key extra_search_text_hint; searchFromInput uses it as the
        // query when the box is blank.
        searchInput.setHint(ToastUtil.getString(AppInfoHolder.getInstance().getContext(), "extra_search_text_hint", null));
        mPresenter.loadHotWords();
        mPresenter.loadRecommendBooks();
        mPresenter.loadSearchHistory();
        // A keyword from the intent is searched right away, after the views are bound and the
        // presenter loads have been requested.
        if (!TextUtils.isEmpty(keyword)) {
            setTextAndSearch(keyword);
        }
        SceneSearchNoItemClickManager.getInstance().reset();
        hideKeyboard();
        String searchSource = this.searchSource;
        // Event 25 gets code 1 to 4 for the four known sources, and 5 for a missing or unknown
        // source.
        AppHelper.recordEvent("25", null,
                "searchFromShelf".equals(searchSource) ? "1"
                : "searchFromBookCity".equals(searchSource) ? "2"
                : "searchFromFind".equals(searchSource) ? "3"
                : "searchFromBookHelp".equals(searchSource) ? "4" : "5");
        AppInfoHolder.getInstance().getContext();
        int flavor = AppConstants.flag;
        if (TextUtils.isEmpty(this.searchSource)) {
	        AnalyticsContext.create().setProperty("search_source", "其他");
        } else {
            String trackSource;
            // A switch on a String needs a non-null value; the isEmpty check above ensures one.
            switch (this.searchSource) {
                case "searchFromShelf":
                    trackSource = "书架";
                    break;
                case "searchFromBookCity":
                    trackSource = "书城";
                    break;
                case "searchFromBookHelp":
                    trackSource = "社区";
                    break;
                case "searchFromFind":
                    trackSource = "发现";
                    break;
                default:
                    trackSource = "其它";
                    break;
            }
            AnalyticsContext.create().setProperty("search_source", trackSource);
        }
    }

    private void initPager() {
        // One page per entry of tabTitles: books, comics, book lists, community.
        ArrayList<Fragment> pages = new ArrayList<>(tabTitles.length);
        AppInfoHolder.getInstance().getNetworkClient().getClass();
        int mode = searchMode;
        boolean fromPost = fromNormalPost;
        // Each page gets its own Bundle holding the same isFromNormalPost and search_mode values.
        Fragment[] tabs = {new SearchResultFragment(), new SearchCartoonFragment(), new SearchBookListFragment(),
                new SearchCommunityFragment()};
        for (Fragment fragment : tabs) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromNormalPost", fromPost);
            bundle.putInt("search_mode", mode);
            fragment.setArguments(bundle);
            pages.add(fragment);
        }
        // The typed references are taken by index, so the casts depend on the order of the tabs
        // array above.
        int pageCount = cn.jzvd.Utils.sizeOf(pages);
        bookFragment = pageCount > 0 ? (SearchResultFragment) pages.get(0) : null;
        comicFragment = pageCount > 1 ? (SearchCartoonFragment) pages.get(1) : null;
        bookListFragment = pageCount > 2 ? (SearchBookListFragment) pages.get(2) : null;
        communityFragment = pageCount > 3 ? (SearchCommunityFragment) pages.get(3) : null;
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), pages);
        resultPager.setAdapter(pagerAdapter);
        // Equals tabTitles.length (4), so every tab page stays alive.
        resultPager.setOffscreenPageLimit(tabTitles.length);
    }

    @Override
    protected void initInject() {
        ComponentManager.getInstance().getAppComponent().getClass();
        SearchHomePresenter presenter = new SearchHomePresenter();
        new UserHelper();
        SearchPresenterInjector.injectHelper(presenter, new SearchRetrofitHelper());
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initIntentData() {
        // With no intent, searchMode keeps the field default 0, not the extra default 1, and
        // keyword and source stay null.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        searchMode = intent.getIntExtra("search_mode", 1);
        searchSource = intent.getStringExtra("extra_search_source");
        keyword = intent.getStringExtra("keyword");
        fromNormalPost = intent.getBooleanExtra("isFromNormalPost", false);
        // '%' is removed here only in mode 2; performSearch removes it again for every query.
        if (searchMode == 2 && keyword != null) {
            keyword = keyword.replace("%", "");
        }
    }

    @Override
    protected void initToolbar(ToolBarHolder holder) {
        // Inflated without a parent; the toolbar holder adds it as content.
        View view = LayoutInflater.from(this).inflate(R.layout.search_main_action_bar_view, null);
        holder.addContentView(view);
    }


    @Override
    public void showHistory(List<String> histories) {
        if (historyView != null) {
            historyView.setHistoryItem(histories);
        }
    }

    @Override
    public void onBackPressed() {
        // System back and the toolbar back icon share handleBack, but only system back releases
        // SearchClickSceneManager, even when the press only switched views.
        handleBack();
        SearchClickSceneManager.release();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The NBS enter and exit hooks and the Sensors tracking surround every click, including
        // ids that no case matches.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_search:
                searchFromInput();
                break;
            case R.id.iv_back:
                handleBack();
                break;
            case R.id.iv_clear_input:
                // Clears the box through setTextByCode, the same path used for text set in code.
                searchInput.setTextByCode("");
                break;
            // Sort and filter each expand their part of the condition bar and post a CountHolder,
            // with 1 for sort and 2 for filter; onSearchSortOrFilterDismissEvent reads the same
            // codes to collapse them.
            case R.id.rl_sort:
                conditionContainer.setSortExpanded(true);
                BusHolder.getBus().post(new CountHolder(1));
                break;
            case R.id.rl_filter:
                conditionContainer.setFilterExpanded(true);
                BusHolder.getBus().post(new CountHolder(2));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the exposure records under this activity's hashCode, the same key that doSearch
        // clears.
        ExposureTracker.getInstance().clearBookRecords(hashCode());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the keyword is read again. Mode, source and the post flag keep their first values,
        // and there is no mode-2 '%' removal here before performSearch.
        keyword = intent.getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            setTextAndSearch(keyword);
        }
    }

    @Subscribe
    public void onSearchAutoCompleteItemClickEvent(KeywordFlag event) {
        // The null check covers events that arrive before the views are bound.
        if (searchInput == null) {
            return;
        }
        // Picking a suggestion only fills the box and does not search; history is saved only when
        // the event's flag is true.
        searchInput.setTextByCode(event.getKeyword());
        if (event.getFlag()) {
            mPresenter.addSearchHistory(event.getKeyword());
        }
    }

    @Subscribe
    public void onSearchConditionViewVisiableEvent(FlagHolder event) {
        if (conditionContainer != null) {
            // GONE removes the condition bar from the layout completely.
            conditionContainer.setVisibility(event.getFlag() ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void onSearchHistoryClearEvent(EmptyHolder event) {
        mPresenter.clearSearchHistory();
    }

    @Subscribe
    public void onSearchHistoryItemClickEvent(TextHolder event) {
        // A history click clears all flags, marks each page as coming from history (the book page
        // through isLocalSearch) and then searches.
        resetSearchFlags();
        if (bookFragment != null) {
            bookFragment.isLocalSearch = true;
        }

        if (comicFragment != null) {
            comicFragment.fromHistory = true;
        }

        if (bookListFragment != null) {
            bookListFragment.fromHistory = true;
        }

        if (communityFragment != null) {
            communityFragment.fromHistory = true;
        }
        setTextAndSearch(event.getText());
    }

    @Subscribe
    public void onSearchHotWordsItemClickEvent(LabelHolder event) {
        // Works like a history click but sets the hot-word flags, with fromHotSearch on the book
        // page.
        resetSearchFlags();
        if (bookFragment != null) {
            bookFragment.fromHotSearch = true;
        }

        if (comicFragment != null) {
            comicFragment.fromHotWord = true;
        }

        if (bookListFragment != null) {
            bookListFragment.fromHotWord = true;
        }

        if (communityFragment != null) {
            communityFragment.fromHotWord = true;
        }
        setTextAndSearch(event.getLabel());
    }

    @Subscribe
    public void onSearchSortOrFilterDismissEvent(CountLabelHolder event) {
        // Count 1 collapses sort and shows the chosen label, count 2 collapses filter, and any
        // other count is ignored.
        if (event.getCount() == 1) {
            conditionContainer.setSortExpanded(false);
            conditionContainer.setSortText(event.getLabel());
        } else if (event.getCount() == 2) {
            conditionContainer.setFilterExpanded(false);
        }
    }

    public void setViewState(int state) {
        // A call with the current state returns early. A state value outside the three constants
        // still updates viewState but changes no visibility.
        if (viewState == state) {
            return;
        }
        viewState = state;
        switch (state) {
            case STATE_MAIN_CONTAINER:
                resultContainer.setVisibility(View.GONE);
                mainContainer.setVisibility(View.VISIBLE);
                autoCompleteView.setVisibility(View.GONE);
                break;
            case STATE_RESULT_CONTAINER:
                resultContainer.setVisibility(View.VISIBLE);
                mainContainer.setVisibility(View.GONE);
                autoCompleteView.setVisibility(View.GONE);
                break;
            case STATE_AUTO_COMPLETE_VIEW:
                resultContainer.setVisibility(View.GONE);
                mainContainer.setVisibility(View.GONE);
                autoCompleteView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base activity's creation falls inside the
        // trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Like the other lifecycle overrides here, this only wraps the super call with NBS begin and
     * end hooks.
     */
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
