/*
 * Menu overlay for the cartoon reader. toggleMenu attaches it to the root view given to
 * setRootView, dismissMenu removes it, and menuShown records which state it is in. One onClick
 * branches on view id to chapter navigation, the contents dialog, settings, download, sharing, the
 * book community and shelf actions. It reaches the reader activity through the listener objects
 * handed in by the setters. The seek bar and page label show the chapter position from
 * chapterIndex and chapterCount, which setSeekBarChangeChapter must supply before the bar means
 * anything.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhuishushenqi.model.db.dbhelper.BookTopicEnterRecordHelper;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.ChannelListBookCircleActivity;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.TopicCount;
import com.sollalix.zhuishushenqi.task.TopicCountTask;
import com.sollalix.zhuishushenqi.ui.SharePostDialog;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.ChapterLoader;
import com.sollalix.zhuishushenqi.util.GlobalStrings;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.LinkedList;

@NBSInstrumented
public class MenuLayout extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Container the menu is added to and removed from; while null, toggleMenu attaches nothing and
     * dismissMenu returns at once.
     */
    private ViewGroup rootView;
    /**
     * Cast to CartoonReaderActivity.CartoonReaderMenuCallback wherever it is used, so it must be
     * that type and be set before any back, navigation, turn-page or seek tap.
     */
    private CartoonMenuListener cartoonClickListener;
    private TextView prePageView;
    private TextView nextPageView;
    /**
     * Despite its name, this bar carries the chapter position: its max is chapterCount - 1 and its
     * progress is chapterIndex.
     */
    private SeekBar brightnessSeekBar;
    private LinearLayout tocButton;
    private LinearLayout settingButton;
    private LinearLayout downloadButton;
    /**
     * True between toggleMenu attaching the view and dismissMenu removing it.
     */
    private boolean menuShown = false;
    /**
     * Cast to CartoonReaderActivity.CartoonReaderTocCallback when a contents entry is picked.
     */
    private TocItemClickListener tocClickListener;
    private Context context;
    private CartoonReaderTocDialog tocDialog;
    private String bookId;
    private String bookTitle;
    private String tocId;
    private boolean canUseMonthlyKey;
    /**
     * Zero-based chapter position and chapter total behind the seek bar and page label;
     * setSeekBarChangeChapter fills them and a drag on the bar updates the position.
     */
    private int chapterIndex;
    private int chapterCount;
    /**
     * Row handed to the contents dialog as its selection.
     */
    private int tocSelection;
    private TextView pageNumView;
    private TextView titleView;
    private LinearLayout firstSettingPanel;
    private LinearLayout secondSettingPanel;
    private ImageView turnLeftIcon;
    private ImageView turnDownIcon;
    private ImageView autoBuyIcon;
    /**
     * Unread badge; toggleMenu hides it, clears it and tags it with bookId before each unread
     * count load.
     */
    TextView countView;
    /**
     * Book topic count from TopicCountCallback; it stays 0 until that task reports, and it is
     * recorded when the community entry is opened.
     */
    private int commentCount;
    public TextView addBookView;

    public MenuLayout(final Context context) {
        this(context, null);
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * inflate with this view as parent attaches the layout and returns this view, so lookups
     * through mainView and through this find the same children. Every listener is wired here.
     */
    public MenuLayout(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        this.context = context;
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.cartoon_menu_layout, this);
        // A tap on the menu background reaches onClick and closes the menu.
        mainView.findViewById(R.id.rl_menuLayout_layout).setOnClickListener(this);
        prePageView = mainView.findViewById(R.id.ct_tv_pre_page);
        nextPageView = mainView.findViewById(R.id.ct_tv_next_page);
        brightnessSeekBar = mainView.findViewById(R.id.sb_brightness);
        titleView = this.findViewById(R.id.reader_oper_top_title);
        tocButton = mainView.findViewById(R.id.read_opt_toc);
        settingButton = mainView.findViewById(R.id.read_opt_setting);
        downloadButton = mainView.findViewById(R.id.reader_download);
        pageNumView = this.findViewById(R.id.tv_cartoon_num);
        countView = mainView.findViewById(R.id.count_view);
        firstSettingPanel = (LinearLayout) mainView.findViewById(R.id.ll_first_setting_panel);
        secondSettingPanel = (LinearLayout) mainView.findViewById(R.id.ll_second_setting_panel);

        turnLeftIcon  = (ImageView)mainView.findViewById(R.id.iv_turn_page_left);
        turnDownIcon  = (ImageView)mainView.findViewById(R.id.iv_turn_page_down);
        autoBuyIcon = (ImageView)mainView.findViewById(R.id.iv_cartoon_read_option_auto_buy);
        addBookView = mainView.findViewById(R.id.tv_menu_add_book);
        addBookView.setOnClickListener(this);
        this.findViewById(R.id.new_reader_ab_topic).setOnClickListener(this);
        this.findViewById(R.id.reader_oper_back).setOnClickListener(this);
        mainView.findViewById(R.id.share_cartoon).setOnClickListener(this);
        this.findViewById(R.id.reader_setting_cartoon).setOnClickListener(this);
        prePageView.setOnClickListener(this);
        nextPageView.setOnClickListener(this);
        tocButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        turnLeftIcon.setOnClickListener(this);
        turnDownIcon.setOnClickListener(this);
        autoBuyIcon.setOnClickListener(this);
    }

    /**
     * Colors the leading characters red, counting as many as chapterIndex + 1 has digits. For
     * chapterIndex 9 and text 10/25 the span covers 0 to 2, the 10, so callers must pass text that
     * starts with that number.
     */
    private void showPageNumber(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new ForegroundColorSpan(Color.RED), 0, ("" + (chapterIndex + 1)).length(), SpannedString.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageNumView.setText(ssb);
    }

    /**
     * Keeps the fetched topic count in commentCount.
     */
    private class TopicCountCallback extends TopicCountTask {

        @Override
        protected void onTopicCountLoaded(TopicCount translations) {
            commentCount = translations.getCount();
        }
    }


    /**
     * Builds a new contents dialog on every call, and onClick then shows it. New users get the
     * dialog built with true, others with the monthly account flag. The chapter names are copied
     * into a new LinkedList and passed along with tocSelection.
     */
    private void showTocDialog() {

        CartoonChapterManager.getInstance().getDownloadedPaths();
        if(AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())){
            tocDialog = new CartoonReaderTocDialog(true);
        }else {
            boolean isMonthlyAccount = CartoonChapterManager.getInstance().isMonthlyAccount();
            tocDialog = new CartoonReaderTocDialog(isMonthlyAccount);
        }


        tocDialog.setTocData(CartoonChapterManager.getInstance(),
                new LinkedList<>(CartoonChapterManager.getInstance().getChapterFileNames()),
                tocSelection);

        tocDialog.setOnTocClickListener(new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Loading state is reset before any jump or purchase: the spinner shows,
                // loadedChapterIds is emptied and currentChapter becomes the picked index.
                CartoonReaderActivity activity = ((CartoonReaderActivity.CartoonReaderTocCallback) tocClickListener).getActivity();
                activity.showLoading(true);
                activity.loadedChapterIds.clear();
                activity.currentChapter = which;
                ChapterLink link = activity.chapters[which];
                // A VIP chapter with auto-buy on is bought first and ChapterLoadFailCallback takes
                // over. Every other case jumps straight to page 0 of the chapter.
                boolean autoBuy = CartoonChapterManager.getInstance().canAutoBuy(which, link.getCurrency());
                if (link.isVip()) {
                    if (!autoBuy) {
                        CartoonReaderActivity.jumpToChapter(activity, which, 0);
                    } else {
                        CartoonChapterManager.getInstance().purchaseChapter(AppUtils.appendSumString(which, 1, new StringBuilder(), ""),
                                AppHelper.getAccount().getToken(), "" + autoBuy, new ChapterLoadFailCallback(activity, which, 0));
                    }
                } else {
                    CartoonReaderActivity.jumpToChapter(activity, which, 0);
                }
                // The menu and the dialog close on every pick, whichever path was taken above.
                activity.menuLayout.dismissMenu();
                tocDialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    /**
     * Returns without change while rootView is null. Otherwise it removes the view, clears
     * menuShown and passes false to setFullscreen, the reverse of what toggleMenu does on attach.
     */
    public void dismissMenu() {
        if (rootView == null) {
            return;
        }
        rootView.removeView(this);
        menuShown = false;
        CartoonChapterManager.getInstance().setFullscreen((Activity) getContext(), false);
    }

    /**
     * Each open shows the first panel and hides the second, undoing the panel switch from the
     * settings button, and refreshes the turn-page and auto-buy icons from stored preferences. A
     * call while menuShown is true closes the menu instead.
     */
    public void toggleMenu() {
        if (!menuShown) {

            this.firstSettingPanel.setVisibility(View.VISIBLE);
            this.secondSettingPanel.setVisibility(View.GONE);

            // Stored page turn type, default 1. A value of 1 selects the left icon and 3 the down
            // icon; any other value leaves both icons as they were.
            int type = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "integer_cartoon_turn_page_type", 1);

            if(1 == type){
                this.turnLeftIcon.setImageResource(R.drawable.ic_cortoon_turn_page_left_selected);
                this.turnDownIcon.setImageResource(R.drawable.ic_cortoon_turn_page_down_normal);
            }else if(3 == type){
                this.turnLeftIcon.setImageResource(R.drawable.ic_cortoon_turn_page_left_normal);
                this.turnDownIcon.setImageResource(R.drawable.ic_cortoon_turn_page_down_selected);
            }

            // Same key as the auto-buy toggle in onClick, so the icon shown here matches what that
            // toggle last stored.
            String key = AppUtils.newBuilder("auto_buy_chapter").append(GlobalStrings.first).toString();
            Boolean isAutoBuy = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), key, false);

            this.autoBuyIcon.setImageResource(isAutoBuy ? R.drawable.ic_check_button_true : R.drawable.ic_check_button_false);
            // Attaches only when the view has no parent and a root view is set. Otherwise the
            // refresh above still happens, but the menu stays hidden and menuShown stays false.
            if (getParent() == null && rootView != null) {
                // The topic count and the unread count load in the background, and the badge stays
                // hidden and empty until its load reports.
                new TopicCountCallback().start(new String[] { bookId });
                countView.setVisibility(View.GONE);
                countView.setText("");
                countView.setTag(bookId);
                ChapterLoader.getInstance().loadUnreadCount((Activity) context, bookId, new UnreadBadgeUpdater(this));

                // setSeekBar runs before addView, so the bar and label already show the current
                // chapter when the menu appears.
                setSeekBar();
                rootView.addView(this);
                menuShown = true;
                CartoonChapterManager.getInstance().setFullscreen((Activity) getContext(), true);
                // The add-to-shelf entry shows only for books not yet on the shelf.
                if (CartoonChapterManager.getInstance().isOnShelf()) {
                    addBookView.setVisibility(View.GONE);
                } else {
                    addBookView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            dismissMenu();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();

        // Back asks to add the book to the shelf when it is not there and otherwise finishes the
        // activity; reading progress is saved in both cases.
        if (id == R.id.reader_oper_back) {
            CartoonReaderActivity activity = ((CartoonReaderActivity.CartoonReaderMenuCallback) cartoonClickListener).getActivity();
            if (!CartoonChapterManager.getInstance().isOnShelf()) {
                activity.showAddShelfDialog();
            } else {
                activity.finish();
            }
            activity.saveReadProgress();
        } else if (id == R.id.share_cartoon) {
            new SharePostDialog((Activity) context, new SharePostDialog.OnSharePostListener() {

                @Override
                public void onShareSelected(int label) {
                    CartoonChapterManager.getInstance().shareBook(label);
                }

            }).createDialog().show();
        } else if (id == R.id.read_opt_toc) {
            getContext();
            int source = AppConstants.flag;
            // An exception from building or showing the dialog is printed, and the tap otherwise
            // does nothing.
            try {
                showTocDialog();
                FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
                tocDialog.show(fragmentManager, "ReaderTocDialog");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else if (id == R.id.new_reader_ab_topic) {
            getContext();
            int source = AppConstants.flag;
            getContext();
            // Opens the book community, records the topic count seen so far with updateCount, then
            // logs an exposure for this entry.
            Intent intent = ChannelListBookCircleActivity.createIntent(getContext(), "book", bookId);
            intent.putExtra("extra_book_community_source_position_id", "33");
            intent.putExtra("extra_book_community_source_direct_path", "阅读器$_$书籍社区");
            getContext().startActivity(intent);
            BookTopicEnterRecordHelper.getInstance().updateCount(bookId, commentCount);
            BookExposureBean mBookEntranceBean = new BookExposureBean("1006", "33", bookId, bookTitle, "菜单","0",1);
            BookExposureManager.getInstance().addExposure(mBookEntranceBean);
        } else if (id == R.id.read_opt_setting) {
            getContext();
            int source = AppConstants.flag;
            // The settings panel goes on the same root view as this menu, which is dismissed right
            // after, so the two do not show together.
            SettingPopLayout settingLayout = new SettingPopLayout(this.context);
            settingLayout.setRootView(rootView);
            settingLayout.attachToRoot();
            dismissMenu();
        } else if (id == R.id.reader_download) {
            dismissMenu();
            getContext();
            int source = AppConstants.flag;
            // The download screen gets canUseMonthlyKey, bookId and tocId as they were supplied to
            // setParam.
            Intent intent = new Intent(getContext(), CartoonReaderDownLoadActivity.class);
            intent.putExtra("canUseMonthlyKey", canUseMonthlyKey);
            intent.putExtra("bookId", bookId);
            intent.putExtra("tocId", tocId);
            getContext().startActivity(intent);
        } else if (id == R.id.ct_tv_pre_page) {
            // The position comes from activity.chapter, not from this view's chapterIndex. The
            // spinner turns on first and off again at the boundary: at chapter 0 the check 0 - 1 <
            // 0 holds, so a toast is shown instead of a jump.
            CartoonReaderActivity activity = ((CartoonReaderActivity.CartoonReaderMenuCallback) cartoonClickListener).getActivity();
            if (activity.chapter != null) {
                activity.showLoading(true);
                int chapterIndex = activity.chapter.chapterIndex;
                if (chapterIndex - 1 < 0) {
                    activity.showLoading(false);
                    ToastUtil.showToast(activity, "这是第一章", Toast.LENGTH_SHORT);
                } else {
                    CartoonReaderActivity.jumpToChapter(activity, chapterIndex - 1, 0);
                }
            }
        } else if (id == R.id.ct_tv_next_page) {
            // With 5 chapters and chapterIndex 4, 4 + 1 >= 5 holds, so the spinner turns off and a
            // toast is shown; otherwise the next chapter opens at page 0.
            CartoonReaderActivity activity = ((CartoonReaderActivity.CartoonReaderMenuCallback) cartoonClickListener).getActivity();
            if (activity.chapter != null) {
                activity.showLoading(true);
                int chapterIndex = activity.chapter.chapterIndex;
                if (chapterIndex + 1 >= activity.chapters.length) {
                    activity.showLoading(false);
                    ToastUtil.showToast(activity, "这是最后一页", Toast.LENGTH_SHORT);
                } else {
                    CartoonReaderActivity.jumpToChapter(activity, activity.chapter.chapterIndex + 1, 0);
                }
            }
        } else if (id == R.id.rl_menuLayout_layout) {
            dismissMenu();
        } else if (id == R.id.reader_setting_cartoon) {
            // Switches to the second panel; toggleMenu switches back the next time the menu opens.
            if (secondSettingPanel != null && firstSettingPanel != null) {
                firstSettingPanel.setVisibility(View.GONE);
                secondSettingPanel.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.iv_turn_page_left) {
            ((CartoonReaderActivity.CartoonReaderMenuCallback) cartoonClickListener).setTurnPageType(1);
            // The turn page type passed just above, 1 here and 3 in the next branch, is the value
            // toggleMenu later matches to highlight an icon; the menu closes after the change.
            dismissMenu();
        } else if (id == R.id.iv_turn_page_down) {
            ((CartoonReaderActivity.CartoonReaderMenuCallback) cartoonClickListener).setTurnPageType(3);
            dismissMenu();
        } else if (id == R.id.iv_cartoon_read_option_auto_buy) {

            // Flips the stored flag and sets the icon from the old value inverted: a stored false
            // writes true and shows the checked icon.
            String key = AppUtils.newBuilder("auto_buy_chapter").append(GlobalStrings.first).toString();
            Boolean isAutoBuy = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), key, false);
            ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), key, !isAutoBuy);
            this.autoBuyIcon.setImageResource(isAutoBuy ? R.drawable.ic_check_button_false : R.drawable.ic_check_button_true);

        }else if(id == R.id.tv_menu_add_book){
            // When the read record is full, a toast is shown and the method returns early, so it
            // makes both tracking calls here itself.
            if (AppHelper.isReadRecordFull()) {
                ToastUtil.showToast(context, context.getString(R.string.book_add_overflow), Toast.LENGTH_SHORT);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The book is added only when the context is a CartoonReaderActivity, but the entry is
            // hidden in every case that passes the full check.
            if (context instanceof CartoonReaderActivity) {
                ((CartoonReaderActivity) context).addBookToShelf();
                AppHelper.recordEvent("348", null, CartoonChapterManager.getInstance().getBookId());
            }
            addBookView.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int arg1, boolean arg2) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's progress is a chapter index. It becomes the activity's pagerIndex, is passed
        // to setPager and updates the label: progress 4 with chapterCount 20 shows 5/20 with the 5
        // in red.
        int progress = seekBar.getProgress();
        CartoonReaderActivity activity = ((CartoonReaderActivity.CartoonReaderMenuCallback) this.cartoonClickListener).getActivity();
        activity.pagerIndex = progress;
        activity.setPager(progress);
        chapterIndex = seekBar.getProgress();
        showPageNumber((seekBar.getProgress() + 1) + "/" + chapterCount);

        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    public void setCartoonOnItemClickListener(CartoonMenuListener cartoonClickListener) {
        this.cartoonClickListener = cartoonClickListener;
    }

    /**
     * Stores the values later read by the community, download and exposure actions, and shows the
     * title.
     */
    public void setParam(String bookId, String tocId, String bookTitle, boolean canUseMonthlyKey) {
        this.bookId = bookId;
        this.bookTitle = bookTitle;
        this.tocId = tocId;
        this.canUseMonthlyKey = canUseMonthlyKey;
        titleView.setText(bookTitle);
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public interface CartoonMenuListener {
    }

    public interface TocItemClickListener {
    }

    public void setTocOnItemClickListener(TocItemClickListener tocOnItemClickListener) {
        tocClickListener = tocOnItemClickListener;
    }

    public void setSetting(Setting setting) {
    }

    /**
     * The max is chapterCount - 1, so progress 0 to max maps to chapters 1 to chapterCount.
     * Progress and label change only when chapterIndex lies in 0 to chapterCount - 1; with
     * chapterCount 0 nothing is shown.
     */
    public void setSeekBar() {
        brightnessSeekBar.setMax(chapterCount - 1);
        if (chapterIndex >= 0 && chapterIndex < chapterCount) {
            brightnessSeekBar.setProgress(chapterIndex);
            showPageNumber((chapterIndex + 1) + "/" + chapterCount);
        }
    }

    /**
     * Progress is set before setSeekBar changes the max, and SeekBar clamps progress to its
     * current max, so setSeekBar sets the progress again once the new max is in place.
     */
    public void setSeekBarChangeChapter(int chapterIndex, int chapterCount, int tocSelection) {
        this.chapterIndex = chapterIndex;
        this.chapterCount = chapterCount;
        this.tocSelection = tocSelection;
        brightnessSeekBar.setProgress(chapterIndex);
        showPageNumber((this.chapterIndex + 1) + "/" + this.chapterCount);
        setSeekBar();
    }

}
