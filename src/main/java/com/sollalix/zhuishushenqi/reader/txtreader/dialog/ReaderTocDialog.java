/*
 * Shows a book's table of contents in a dialog and passes the chapter the user picks to a click
 * listener. Chapters come from ReaderManager.getChapterLinks and are listed in natural order or
 * reversed, depending on ReaderSettingsController.isTocSortDown. Whenever the list is reversed, a
 * displayed row is turned back into a chapter index with reversePosition before it is highlighted,
 * numbered or reported. Callers use setTocParams and setItemClickListener before the dialog is
 * created, since onCreate, initViews and onStart read those fields in that order. A vertical seek
 * bar and the list keep each other in step: scrolling the list moves the bar, and dragging the bar
 * scrolls the list.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.adapter.ListAdapter;
import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.reader.chaptercomment.ReaderTocAdapter;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.txtreader.base.BaseDialogFragment;
import com.sollalix.zhuishushenqi.reader.txtreader.model.PageLines;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.ui.refreshlist.RefreshListener;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.sollalix.zhuishushenqi.view.VerticalSeekBar;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

@NBSInstrumented
public class ReaderTocDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    private TextView titleView;
    PullLoadMoreRecyclerView tocList;
    private ReaderTocAdapter tocAdapter;
    /**
     * Carries dialog state into ReaderTocAdapter through PageLines fields filled in onCreate; it
     * is null until onCreate runs, so the adapter built in initViews depends on that order.
     */
    private PageLines tocState;
    /**
     * Cached chapter links, taken from ReaderManager at construction and compared against
     * URL-encoded chapter links in bindItem; it stays null when the no-argument constructor is
     * used, which bindItem checks for.
     */
    private LinkedList<String> cachedUrls;
    private int themeStyle;
    /**
     * When true, initViews turns off both pull-to-refresh and load-more; set through setTocParams.
     */
    boolean refreshDisabled;
    List<ChapterLink> chapters = new ArrayList();
    private String title;
    /**
     * When true, rows never show the locked icon, and text colour depends only on whether the row
     * is the current chapter.
     */
    private boolean hideLocked;
    /**
     * Index of the current chapter in natural order, or -1 for none, which makes onStart and the
     * sort toggle scroll to the top.
     */
    private int currentIndex;
    /**
     * True while the list is dragging or settling; it keeps seek bar changes from scrolling the
     * list during an ongoing list scroll.
     */
    private boolean userScrolling;
    private ImageView sortButton;
    private VerticalSeekBar progressSeek;
    /**
     * Receives the dialog and a chapter index in natural order; read when the adapter is built in
     * initViews and again on each item click.
     */
    private DialogInterface.OnClickListener itemClickListener;

    /**
     * The flag set here lives only in memory; an instance built through the no-argument
     * constructor has no cached URLs and hideLocked false.
     */
    @SuppressLint({"ValidFragment"})
    public ReaderTocDialog(boolean hideLocked) {
        this.cachedUrls = ReaderManager.getInstance().getCachedUrls();
        this.hideLocked = hideLocked;
    }

    @Override
    protected int getGravity() {
        // 3 is the value of Android's Gravity.LEFT.
        return 3;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.EpbTocDialogAnimation;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.txt_toc_dialog;
    }

    @Override
    protected int[] getDialogSize() {
        // Width is index 0 of getScreenSize scaled by 0.895 and truncated, e.g. 1080 gives 966;
        // the -1 height equals MATCH_PARENT.
        return new int[]{(int) (ToastUtil.getScreenSize(AppInfoHolder.getInstance().getContext())[0] * 0.895f), -1};
    }

    @Override
    protected void initViews(View view) {
        this.titleView = (TextView) view.findViewById(R.id.dialog_toc_title_2);
        TextView tocView = (TextView) view.findViewById(R.id.dialog_toc_2);
        this.tocList = (PullLoadMoreRecyclerView) view.findViewById(R.id.dialog_toc_recycleview);
        // chapters is still empty here; loadChapters at the end of initViews fills the list. The
        // adapter gets tocState from onCreate and the listener as it stands now, so
        // setItemClickListener must be called before the views are built.
        this.tocAdapter = new ReaderTocAdapter(this, this.chapters, this.tocState, this.itemClickListener);
        this.tocAdapter.setLoadMoreEnabled(false);
        this.tocList.setLinearLayout(this.tocAdapter);
        if (this.refreshDisabled) {
            this.tocList.setRefreshEnable(false);
            this.tocList.setLoadMoreEnable(false);
        }
        // Refresh and load-more both post the same kind of TocLoadCallback task, built with this
        // dialog, to ReaderManager; onLoadData does nothing.
        this.tocList.setPullLoadMoreListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                ReaderTocDialog.this.getClass();
                ReaderManager.getInstance().postTask(new TocLoadCallback(ReaderTocDialog.this));
            }

            @Override
            public void onLoadMore() {
                ReaderTocDialog.this.getClass();
                ReaderManager.getInstance().postTask(new TocLoadCallback(ReaderTocDialog.this));
            }

            @Override
            public void onLoadData() {
            }
        });
        this.sortButton = (ImageView) view.findViewById(R.id.sort_toc);
        this.progressSeek = (VerticalSeekBar) view.findViewById(R.id.progress_seek);
        // The fast-scroll bar is only worth showing for long lists.
        if (ReaderManager.getInstance().getChapterCount() > 50) {
            this.progressSeek.setVisibility(View.VISIBLE);
        } else {
            this.progressSeek.setVisibility(View.GONE);
        }
        if (ReaderSettingsController.isTocSortDown()) {
            this.sortButton.setImageResource(R.drawable.toc_sort_down);
        } else {
            this.sortButton.setImageResource(R.drawable.toc_sort_up);
        }
        TocItemAdapter tocItemAdapter = new TocItemAdapter(LayoutInflater.from(new ContextThemeWrapper(getActivity(), this.themeStyle)));
        // Keeps userScrolling up to date and pushes the list position into the seek bar on every
        // scroll.
        this.tocList.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE; any other state counts as moving.
                if (newState == 0) {
                    ReaderTocDialog.this.userScrolling = false;
                } else {
                    ReaderTocDialog.this.userScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // Progress equals the item count at the top of the list and falls as the list
                // scrolls down, e.g. 120 items with row 20 first visible gives 100.
                ReaderTocDialog.this.progressSeek.setProgress(totalItemCount - firstVisibleItemPosition);
            }
        });
        this.sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Loads the order opposite to what isTocSortDown reports now and sets the icon to
                // match: a reversed list shows sort_down, a natural one sort_up.
                boolean sortDown = ReaderSettingsController.isTocSortDown();
                List list = null;
                if (sortDown) {
                    ReaderTocDialog.this.tocList.clearData();
                    PullLoadMoreRecyclerView listView = ReaderTocDialog.this.tocList;
                    ReaderTocDialog.this.getClass();
                    // If getChapterLinks throws, list stays null and setItems receives null.
                    try {
                        list = Arrays.asList(ReaderManager.getInstance().getChapterLinks());
                    } catch (Exception e) {
                    }
                    listView.setItems(list);
                    ReaderTocDialog.this.sortButton.setImageResource(R.drawable.toc_sort_up);
                    ReaderTocDialog.this.getActivity();
                    int flag = AppConstants.flag;
                } else {
                    ReaderTocDialog.this.tocList.clearData();
                    PullLoadMoreRecyclerView listView = ReaderTocDialog.this.tocList;
                    ReaderTocDialog.this.getClass();
                    try {
                        ChapterLink[] chapterLinks = ReaderManager.getInstance().getChapterLinks();
                        UiUtils.reverseArray(chapterLinks);
                        list = Arrays.asList(chapterLinks);
                    } catch (Exception e) {
                    }
                    listView.setItems(list);
                    ReaderTocDialog.this.sortButton.setImageResource(R.drawable.toc_sort_down);
                    ReaderTocDialog.this.getActivity();
                    int flag = AppConstants.flag;
                }
                // Inverts the boolean stored under IsTocSortDown, reading false when it is absent;
                // this runs after the list swap and before the scroll below rereads isTocSortDown.
                boolean newSortDown = !ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "IsTocSortDown", false);
                ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "IsTocSortDown", newSortDown);
                // Puts the current chapter about four rows below the top, clamped at 0. With 100
                // chapters and currentIndex 10, a reversed list scrolls to 89 - 4 = 85 and sets
                // progress 10; a natural list scrolls to 6 and sets progress 89.
                if (ReaderTocDialog.this.currentIndex == -1) {
                    ReaderTocDialog.this.tocList.recyclerView.scrollToPosition(0);
                } else if (ReaderSettingsController.isTocSortDown()) {
                    ReaderTocDialog.this.tocList.recyclerView.scrollToPosition(Math.max(ReaderTocDialog.this.reversePosition(ReaderTocDialog.this.currentIndex) - 4, 0));
                    ReaderTocDialog.this.progressSeek.setProgress(Math.max(ReaderTocDialog.this.currentIndex, 0));
                } else {
                    ReaderTocDialog.this.tocList.recyclerView.scrollToPosition(Math.max(ReaderTocDialog.this.currentIndex - 4, 0));
                    ReaderTocDialog.this.progressSeek.setProgress(Math.max(ReaderTocDialog.this.reversePosition(ReaderTocDialog.this.currentIndex), 0));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Dragging the bar scrolls the list only while the list is idle and the bar reports
        // dragging.
        this.progressSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (ReaderSettingsController.isTocSortDown()) {
                    // Both sort orders use the same target, max - progress - 4; e.g. max 200 and
                    // progress 150 scroll to row 46. Progress 0 and progress at max are left out
                    // here.
                    if (progress != 0 && progress != seekBar.getMax() && !ReaderTocDialog.this.userScrolling && ReaderTocDialog.this.progressSeek.dragging) {
                        ReaderTocDialog.this.tocList.recyclerView.scrollToPosition(ReaderTocDialog.this.progressSeek.getMax() - progress - 4);
                    }
                } else if (progress != 0 && progress != seekBar.getMax() && !ReaderTocDialog.this.userScrolling && ReaderTocDialog.this.progressSeek.dragging) {
                    ReaderTocDialog.this.tocList.recyclerView.scrollToPosition(ReaderTocDialog.this.progressSeek.getMax() - progress - 4);
                }
                // At max the list jumps to the top whenever it is idle, whether the change came
                // from a drag or from onScrolled.
                if (progress == seekBar.getMax() && !ReaderTocDialog.this.userScrolling) {
                    ReaderTocDialog.this.tocList.recyclerView.scrollToPosition(0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Runs last, after the list, the sort button and the seek bar are wired.
        loadChapters();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The night theme picks the dark dialog style; themeStyle is reused for the row colours
        // and stored in tocState.
        super.onCreate(savedInstanceState);
        String[] strArr = ReaderSettingsController.pageAnimationNames;
        if (ReaderHelper.isCustomerNightTheme()) {
            this.themeStyle = R.style.TocDialogDark;
        } else {
            this.themeStyle = R.style.TocDialog;
        }
        setStyle(STYLE_NORMAL, this.themeStyle);
        // PageLines fields serve as carriers: endIndex holds the current chapter, lines the cached
        // URLs, complete the hideLocked flag and startIndex the theme style. currentIndex is
        // copied now, so setTocParams must run before onCreate for the adapter to see it.
        this.tocState = new PageLines();
        this.tocState.endIndex = this.currentIndex;
        this.tocState.lines = this.cachedUrls;
        this.tocState.complete = this.hideLocked;
        this.tocState.startIndex = this.themeStyle;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // When the list is reversed, the tapped row is mapped back to its chapter index, e.g. row
        // 0 of 100 chapters becomes 99. Exceptions from the listener are printed and swallowed,
        // and nothing is sent when no listener is set.
        if (this.itemClickListener != null) {
            try {
                this.itemClickListener.onClick(getDialog(), ReaderSettingsController.isTocSortDown() ? reversePosition(position) : position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The max is set before setProgress below, because a SeekBar clamps progress to its
        // current max.
        this.progressSeek.setMax(ReaderManager.getInstance().getChapterCount());
        this.titleView.setText(this.title);
        // Same placement as after a sort toggle: -1 goes to the top; otherwise the current chapter
        // lands about four rows down and the bar gets the matching progress.
        if (this.currentIndex == -1) {
            this.tocList.recyclerView.scrollToPosition(0);
        } else if (ReaderSettingsController.isTocSortDown()) {
            this.tocList.recyclerView.scrollToPosition(Math.max(reversePosition(this.currentIndex) - 4, 0));
            this.progressSeek.setProgress(Math.max(this.currentIndex, 0));
        } else {
            this.tocList.recyclerView.scrollToPosition(Math.max(this.currentIndex - 4, 0));
            this.progressSeek.setProgress(Math.max(reversePosition(this.currentIndex), 0));
        }
    }

    /**
     * Must be called before the dialog is created: refreshDisabled is read in initViews, index in
     * onCreate, onStart and row binding, and title in onStart. An index of -1 means there is no
     * current chapter.
     */
    public void setTocParams(boolean refreshDisabled, String title, int index) {
        this.refreshDisabled = refreshDisabled;
        this.title = title;
        this.currentIndex = index;
    }

    /**
     * Replaces the list contents with every chapter, reversed when isTocSortDown is true; if
     * getChapterLinks throws, setItems receives null.
     */
    public void loadChapters() {
        List list = null;
        if (ReaderSettingsController.isTocSortDown()) {
            PullLoadMoreRecyclerView listView = this.tocList;
            try {
                ChapterLink[] chapterLinks = ReaderManager.getInstance().getChapterLinks();
                UiUtils.reverseArray(chapterLinks);
                list = Arrays.asList(chapterLinks);
            } catch (Exception e) {
            }
            listView.setItems(list);
            return;
        }
        PullLoadMoreRecyclerView listView = this.tocList;
        try {
            list = Arrays.asList(ReaderManager.getInstance().getChapterLinks());
        } catch (Exception e) {
        }
        listView.setItems(list);
    }

    // Maps a position to the mirrored one counted from the last chapter.
    private int reversePosition(int position) {
        // The mapping is its own inverse: with 100 chapters, 0 maps to 99 and 99 to 0, so it
        // converts rows to chapter indices and back.
        return (ReaderManager.getInstance().getChapterCount() - 1) - position;
    }

    /**
     * The adapter keeps the listener it is handed in initViews, while onItemClick reads this field
     * on every tap.
     */
    public void setItemClickListener(DialogInterface.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Binds chapter titles and icons; the row's views and chapter are held in fields between
     * getView and bindItem, so only one row can be bound at a time.
     */
    private class TocItemAdapter extends ListAdapter<ChapterLink> {
        private ChapterLink chapter;
        private int highlightColor;
        private int normalColor;
        private TextView titleText;
        private ImageView readableIcon;
        private ImageView cacheIcon;
        private LayoutInflater inflater;

        public TocItemAdapter(LayoutInflater inflater) {
            // Normal and highlight colours are resolved from the dialog theme once, when the
            // adapter is built.
            this.normalColor = ToastUtil.getThemeColor(ReaderTocDialog.this.getActivity(), R.attr.dialog_text_color, ReaderTocDialog.this.themeStyle);
            this.highlightColor = ToastUtil.getThemeColor(ReaderTocDialog.this.getActivity(), R.attr.dialog_text_color_highlight, ReaderTocDialog.this.themeStyle);
            ToastUtil.getThemeColor(ReaderTocDialog.this.getActivity(), R.attr.dialog_text_color_disable, ReaderTocDialog.this.themeStyle);
            this.inflater = inflater;
        }

        /**
         * position here is the chapter index, not the row. Titles are numbered from 1, so index 4
         * shows 5 before the name.
         */
        private void bindItem(int position) {
            try {
                this.titleText.setText((position + 1) + ". " + this.chapter.getTitle());
                if (position == ReaderTocDialog.this.currentIndex) {
                    this.titleText.setTextColor(this.highlightColor);
                } else {
                    // The cache icon is shown for a non-current chapter only when its URL-encoded
                    // link is in cachedUrls and isChapterAvailable accepts it.
                    String chapterUrl = AppHelper.urlEncode(this.chapter.getLink());
                    if (ReaderTocDialog.this.cachedUrls != null && ReaderTocDialog.this.cachedUrls.contains(chapterUrl) && ReaderTocDialog.isChapterAvailable(ReaderTocDialog.this, this.chapter, position)) {
                        this.cacheIcon.setVisibility(View.VISIBLE);
                    } else {
                        this.cacheIcon.setVisibility(View.GONE);
                    }
                    this.titleText.setTextColor(this.normalColor);
                }
                // hideLocked hides the lock icon on every row; otherwise unavailable chapters show
                // it and, unless current, get a fixed text colour.
                if (ReaderTocDialog.this.hideLocked) {
                    this.readableIcon.setVisibility(View.GONE);
                    if (position == ReaderTocDialog.this.currentIndex) {
                        this.titleText.setTextColor(this.highlightColor);
                    } else {
                        this.titleText.setTextColor(this.normalColor);
                    }
                } else if (!ReaderTocDialog.isChapterAvailable(ReaderTocDialog.this, this.chapter, position)) {
                    this.readableIcon.setVisibility(View.VISIBLE);
                    if (position == ReaderTocDialog.this.currentIndex) {
                        this.titleText.setTextColor(this.highlightColor);
                    } else {
                        this.titleText.setTextColor(-6710887);
                    }
                } else {
                    this.readableIcon.setVisibility(View.GONE);
                    if (position == ReaderTocDialog.this.currentIndex) {
                        this.titleText.setTextColor(this.highlightColor);
                    } else {
                        this.titleText.setTextColor(this.normalColor);
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            this.chapter = getItem(position);
            View itemView = convertView;
            if (itemView == null) {
                itemView = this.inflater.inflate(R.layout.epub_list_item_toc, parent, false);
            }
            // A null item returns the inflated or recycled view without binding it.
            if (this.chapter == null) {
                return itemView;
            }
            this.titleText = (TextView) itemView.findViewById(R.id.tv_title_2);
            this.cacheIcon = (ImageView) itemView.findViewById(R.id.iv_chapter_cache_2);
            this.readableIcon = (ImageView) itemView.findViewById(R.id.iv_readable_2);
            // The item comes from the displayed row, while the bound index is mirrored when the
            // list is reversed; e.g. with 100 chapters reversed, row 0 holds the last chapter and
            // is numbered 100.
            int reversePosition = ReaderTocDialog.this.reversePosition(position);
            if (ReaderSettingsController.isTocSortDown()) {
                bindItem(reversePosition);
            } else {
                bindItem(position);
            }
            return itemView;
        }
    }

    /**
     * Non-VIP chapters are always available. A VIP chapter is available only if the VIP chapter
     * map holds its 1-based number, e.g. index 9 looks up key 10; an exception inside the try
     * leaves it available.
     */
    static boolean isChapterAvailable(ReaderTocDialog readerTocDialog, ChapterLink chapter, int index) {
        readerTocDialog.getClass();
        boolean vipAvailable = true;
        if (chapter.isVip()) {
            try {
                String str = chapter.getLink().substring(chapter.getLink().lastIndexOf("/") + 1);
                vipAvailable = ReaderManager.getInstance().getVipChapterMap().containsKey(Integer.valueOf(index + 1));
            } catch (Exception e) {
            }
        }
        return vipAvailable;
    }

    /**
     * Public no-argument constructor for fragment recreation; cachedUrls stays null and hideLocked
     * stays false.
     */
    public ReaderTocDialog() {
    }
}
