/*
 * Shows an EPUB book's table of contents as a left-anchored dialog whose colours follow the
 * reader's night mode or background preference. The caller must pass the chapter source and cached
 * file names through setTocData, and usually a listener through setItemClickListener, before the
 * view is created, because onCreateView and the row binding read them. The list shows either
 * ascending or reversed copies of the chapter links, and the saved "IsTocSortDown" flag picks
 * which one. Adapter rows and taps are mapped back to ascending chapter indices with count - 1 -
 * position. For long books, a vertical seek bar and the list scroll position are kept in step with
 * each other.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.adapter.ListAdapter;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.sollalix.zhuishushenqi.view.VerticalSeekBar;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;

import java.util.LinkedList;

/**
 * 目录弹窗
 */
@NBSInstrumented
public class EpubReaderTocDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    private TextView titleView;
    private ListView tocList;
    private ImageButton sortButton;
    /**
     * True while the list's scroll state is anything other than idle; the seek bar listener checks
     * it so that progress updates made during scrolling do not move the list back.
     */
    private boolean userScrolling;
    private VerticalSeekBar progressSeek;
    private EpubChapterManager dataSource;
    /**
     * Cached chapter file names, each matched as the URL-encoded chapter link plus ".epub"; the
     * reference is stored as given and read each time a row is bound.
     */
    private LinkedList<String> cachedFiles;
    private DialogInterface.OnClickListener itemClickListener;
    /**
     * Style resource chosen in onCreate; it is also used for the row inflater and to resolve the
     * adapter's text colours.
     */
    private int theme;
    private ChapterTocAdapter chapterAdapter;
    /**
     * True when the list shows the last chapter first; it is unboxed everywhere, so onCreate must
     * run before any listener or adapter method reads it.
     */
    private Boolean sortDown;
    /**
     * When true, rows never show the lock icon and available or not, non-current chapters use the
     * normal colour.
     */
    private boolean hideLockState;

    @SuppressLint("ValidFragment")
    public EpubReaderTocDialog(boolean hideLockState) {
        this.hideLockState = hideLockState;
    }

    /**
     * The framework calls this public no-argument constructor when it recreates the fragment,
     * which leaves hideLockState false and the chapter source unset.
     */
    public EpubReaderTocDialog() {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);

        // The saved sort order is read here, once per creation, and is written back on every sort
        // toggle.
        sortDown = ToastUtil.getBoolean(getActivity(), "IsTocSortDown", false);

        Activity activity = getActivity();
        // Night mode takes priority over the background mode preference.
        boolean isNightMode = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("night_mode", false);
        if (isNightMode) {
            theme = R.style.TocDialogYJ_EpubAndCartoon;
        } else {
            // Modes 1 to 10 each map to one style; any other value leaves theme at 0, and setStyle
            // then chooses a default theme for STYLE_NO_TITLE.
            switch (ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "pref_key_bg_mode", 1)) {
                case 1:
                    theme = R.style.TocDialog_EpubAndCartoon;
                    break;
                case 2:
                    theme = R.style.TocDialogSS_EpubAndCartoon;
                    break;
                case 3:
                    theme = R.style.TocDialogLDS_EpubAndCartoon;
                    break;
                case 4:
                    theme = R.style.TocDialogSM_EpubAndCartoon;
                    break;
                case 5:
                    theme = R.style.TocDialogHBB_EpubAndCartoon;
                    break;
                case 6:
                    theme = R.style.TocDialogDZ_EpubAndCartoon;
                    break;
                case 7:
                    theme = R.style.TocDialogYPZ_EpubAndCartoon;
                    break;
                case 8:
                    theme = R.style.TocDialogYM_EpubAndCartoon;
                    break;
                case 9:
                    theme = R.style.TocDialogMW_EpubAndCartoon;
                    break;
                case 10:
                    theme = R.style.TocDialogTH_EpubAndCartoon;
                    break;
            }
        }
        setStyle(STYLE_NO_TITLE, theme);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * 倒序后的章节下标
     */
    private int getReversedIndex(int position) {
        // Maps between ascending and reversed positions and is its own inverse: with 100 chapters,
        // 0 maps to 99 and 99 maps back to 0.
        return (dataSource.getChapterCount() - 1 - position);
    }

    /**
     * Sizes the dialog window, binds the views, and connects the list, sort button and seek bar to
     * one another. Any exception thrown during setup, including one from a missing chapter source,
     * is caught and printed, and a null view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.reader.epub.EpubReaderTocDialog", container);
        try {
            final View view = inflater.inflate(R.layout.epub_toc_dialog, container, false);
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            // The dialog is 89.5% of the first value from getScreenSize: a 1080 value gives a
            // width of 966 pixels after truncation.
            wl.width = (int) (ToastUtil.getScreenSize(AppInfoHolder.getInstance().getContext())[0] * 0.895F);
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            wl.gravity = Gravity.LEFT;
            wl.windowAnimations = R.style.EpbTocDialogAnimation;
            window.setAttributes(wl);
            // A ColorDrawable with no colour is transparent, so only the inflated layout's own
            // background is drawn.
            window.setBackgroundDrawable(new ColorDrawable());
            titleView = (TextView) view.findViewById(R.id.dialog_toc_title_2);
            TextView tocLabel = (TextView) view.findViewById(R.id.dialog_toc_2);
            tocList = (ListView) view.findViewById(R.id.dialog_toc_list_2);
            sortButton = (ImageButton) view.findViewById(R.id.sort_toc);
            progressSeek = (VerticalSeekBar) view.findViewById(R.id.progress_seek);
            // The seek bar is shown only for books with more than 50 chapters; with exactly 50 it
            // is hidden.
            if (dataSource.getChapterCount() > 50) {
                progressSeek.setVisibility(View.VISIBLE);
            } else {
                progressSeek.setVisibility(View.GONE);
            }
            if (sortDown) {
                sortButton.setImageResource(R.drawable.toc_sort_down);
            } else {
                sortButton.setImageResource(R.drawable.toc_sort_up);
            }
            // The themed inflater makes the rows use the same style as the dialog.
            chapterAdapter = new ChapterTocAdapter(LayoutInflater.from(new ContextThemeWrapper(getActivity(), theme)));
            tocList.setAdapter(chapterAdapter);
            tocList.setOnItemClickListener(this);
            // Scrolling drives the seek bar; the seek bar listener below drives the list in the
            // opposite direction.
            tocList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        userScrolling = false;
                    } else {
                        userScrolling = true;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (sortDown) {
                        // Both branches do the same thing: progress = totalItemCount -
                        // firstVisibleItem, for example 100 - 30 = 70. Nothing is updated at the
                        // very top or the very bottom of the list.
                        if (firstVisibleItem != 0 && firstVisibleItem != (totalItemCount - visibleItemCount)) {
                            progressSeek.setProgress(totalItemCount - firstVisibleItem);
                        }
                    } else {
                        if (firstVisibleItem != 0 && firstVisibleItem != (totalItemCount - visibleItemCount)) {
                            progressSeek.setProgress(totalItemCount - firstVisibleItem);
                        }
                    }
                }
            });

            // Toggles the order, replaces the adapter contents with a matching copy, saves the new
            // order, and scrolls back to the current chapter.
            sortButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // sortDown still holds the old order here, so a list that is currently
                    // descending is refilled in ascending order, and the other way round.
                    if (sortDown) {
                        chapterAdapter.replaceItems(getChapterLinks(EpubReaderTocDialog.this));
                        chapterAdapter.notifyDataSetChanged();
                        sortButton.setImageResource(R.drawable.toc_sort_up);
                        getActivity();
                        int state = AppConstants.flag;
                    } else {
                        chapterAdapter.replaceItems(getReversedChapterLinks(EpubReaderTocDialog.this));
                        chapterAdapter.notifyDataSetChanged();
                        sortButton.setImageResource(R.drawable.toc_sort_down);
                        getActivity();
                        int state = AppConstants.flag;
                    }
                    // The flag is flipped only after the list has been refilled, so the
                    // positioning code below reads the new order.
                    sortDown = !sortDown;
                    if (dataSource != null) {
                        int categoryIndex = dataSource.getCategoryIndex();
                        // A category index of -1 means there is no current chapter, so the list
                        // simply jumps to the top.
                        if (categoryIndex == -1) {
                            tocList.setSelection(0);
                        } else {
                            if (sortDown) {
                                // The current chapter is placed four rows below the top. With 100
                                // chapters and current chapter 10, descending selects row 89 - 4 =
                                // 85 and sets progress 10; ascending selects row 6 and sets
                                // progress 89.
                                tocList.setSelection(Math.max(getReversedIndex(EpubReaderTocDialog.this, categoryIndex) - 4, 0));
                                progressSeek.setProgress(Math.max(categoryIndex, 0));
                            } else {
                                tocList.setSelection(Math.max(categoryIndex - 4, 0));
                                progressSeek.setProgress(Math.max(getReversedIndex(EpubReaderTocDialog.this, categoryIndex), 0));
                            }
                        }
                    }
                    // The new order is saved so that the next dialog opens with the same sort
                    // order.
                    ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "IsTocSortDown", sortDown);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Moving the thumb scrolls the list, unless the list itself is scrolling, which
            // prevents a feedback loop with onScroll.
            progressSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                @SensorsDataInstrumented
                public void onStopTrackingTouch(SeekBar seekBar) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (sortDown) {
                        if (progress != 0 && progress != seekBar.getMax() && !userScrolling) {
                            // The progress is converted back to a row four above the matching one:
                            // with max 100 and progress 70, row 26 is selected. Both branches
                            // behave the same way.
                            tocList.setSelection((progressSeek.getMax() - progress) - 4);
                        }
                    } else {
                        if (progress != 0 && progress != seekBar.getMax() && !userScrolling) {
                            tocList.setSelection((progressSeek.getMax() - progress) - 4);
                        }
                    }

                    // At the maximum, which is the top end of the vertical bar, the list goes to
                    // its first row.
                    if (progress == seekBar.getMax() && !userScrolling) {
                        tocList.setSelection(0);
                    }
                }
            });
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.epub.EpubReaderTocDialog");
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.epub.EpubReaderTocDialog");
        return null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Turns the tapped row into an ascending chapter index before passing it on: descending with
     * 100 chapters, row 0 becomes chapter 99.
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (itemClickListener != null) {
            itemClickListener.onClick(
                    getDialog(),
                    sortDown ? dataSource.getChapterCount() - 1 - position
                            : position);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sollalix.zhuishushenqi.reader.epub.EpubReaderTocDialog");
        super.onResume();

        // The adapter is refilled from the chapter source on every resume, so it reflects the
        // source's current links in the saved order. The reversal is applied in place to the array
        // returned by copyChapterLinks.
        if (sortDown) {
            if (dataSource != null) {
                ChapterLink[] clonedArray = dataSource.copyChapterLinks();
                UiUtils.reverseArray(clonedArray);
                chapterAdapter.replaceItems(clonedArray);
            }
        } else {
            if (dataSource != null) {
                chapterAdapter.replaceItems(dataSource.copyChapterLinks());
            }
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);


        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.epub.EpubReaderTocDialog");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.reader.epub.EpubReaderTocDialog");
        super.onStart();
        // Without a chapter source, the bar's maximum, the title and the scroll position are all
        // left unset.
        if (dataSource == null) {
            NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.epub.EpubReaderTocDialog");
            return;
        }
        // The bar's range is the chapter count, which matches the onScroll arithmetic of
        // totalItemCount - firstVisibleItem.
        progressSeek.setMax(dataSource.getChapterCount());
        titleView.setText(dataSource.getSourceTag());
        int categoryIndex = dataSource.getCategoryIndex();
        if (categoryIndex == -1) {
            tocList.setSelection(0);
        } else {
            // Same positioning rule as the sort toggle: the current chapter is shown four rows
            // down, and the progress is measured from the opposite end of the list.
            if (sortDown) {
                tocList.setSelection(Math.max(getReversedIndex(categoryIndex) - 4, 0));
                progressSeek.setProgress(Math.max(categoryIndex, 0));
            } else {
                tocList.setSelection(Math.max(categoryIndex - 4, 0));
                progressSeek.setProgress(Math.max(getReversedIndex(categoryIndex), 0));
            }
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.epub.EpubReaderTocDialog");
    }

    /**
     * The listener receives this dialog and an ascending chapter index.
     */
    public void setItemClickListener(DialogInterface.OnClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Must be called before the view is created; both references are kept as passed.
     */
    public void setTocData(EpubChapterManager dataSource, LinkedList<String> cachedFiles) {
        this.dataSource = dataSource;
        this.cachedFiles = cachedFiles;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Binds one ChapterLink per row. getView stores the row's views and chapter in fields, and
     * updateItemView then reads them, so these two methods must run in sequence for each row.
     */
    private class ChapterTocAdapter extends ListAdapter<ChapterLink> {

        private ImageView cacheIcon;
        private ChapterLink chapter;
        private ImageView readableIcon;
        private TextView titleView;
        /**
         * The three text colours are resolved from the theme once, when the adapter is
         * constructed.
         */
        private final int normalColor = ToastUtil.getThemeColor(getActivity(), R.attr.dialog_text_color, theme);
        private final int highlightColor = ToastUtil.getThemeColor(getActivity(), R.attr.dialog_text_color_highlight, theme);
        private final int disabledColor = ToastUtil.getThemeColor(getActivity(), R.attr.dialog_text_color_disable, theme);
        private LayoutInflater inflater;

        public ChapterTocAdapter(LayoutInflater layoutInflater) {
            inflater = layoutInflater;
        }

        /**
         * 按下划线分段的层级缩进显示标题
         */
        private String formatTitle(String linkTitle) {
            // Picks indentation from the number of underscore-separated parts: "a_b_c" gives "c"
            // with no padding, "a_b_1_x" gives " - x" with 25 px padding, and "a_b_0_x" gives "x".
            String[] titleArray = linkTitle.split("_");
            // Padding is reset first because recycled row views may still hold the padding from an
            // earlier title.
            titleView.setPadding(0, 0, 0, 0);
            // With five parts, a fourth part of "0" gives the " - " prefix and 25 px of padding,
            // while any other value gives three spaces and 35 px. Other part counts fall through
            // and show only the last part.
            switch ((titleArray.length - 2)) {
                case 1:
                    return titleArray[titleArray.length - 1];
                case 2:
                    if ("0".equals(titleArray[2])) {
                        return titleArray[titleArray.length - 1];
                    } else {
                        titleView.setPadding(25, 0, 0, 0);
                        return " - " + titleArray[titleArray.length - 1];
                    }
                case 3:
                    if ("0".equals(titleArray[3])) {
                        titleView.setPadding(25, 0, 0, 0);
                        return " - " + titleArray[titleArray.length - 1];
                    } else {
                        titleView.setPadding(35, 0, 0, 0);
                        return "   " + titleArray[titleArray.length - 1];
                    }
            }
            return titleArray[titleArray.length - 1];
        }

        /**
         * 是否是可获取的章节
         */
        boolean isChapterAvailable(ChapterLink chapter, int index) {
            // Non-VIP chapters are always available.
            if (chapter.isVip()) {
                try {
                    String title = chapter.getLink().substring(chapter.getLink().lastIndexOf("/") + 1);
                    EpubChapterManager dataSource = EpubReaderTocDialog.this.dataSource;
                    // A VIP chapter counts as available when the key map contains its 1-based
                    // number: for example, index 0 is looked up as key 1.
                    return dataSource.getChapterKeysOrEmpty().containsKey(index + 1);
                } catch (Exception e) {
                    // Any failure during the lookup treats the chapter as available.
                    return true;
                }
            }
            return true;
        }

        /**
         * The position here is always the ascending chapter index, so comparisons with the
         * category index work in both sort orders.
         */
        private void updateItemView(final int position) {
            try {
                titleView.setText(formatTitle(chapter.getTitle()));
                // The current chapter is highlighted, and its cache icon visibility is not changed
                // here.
                if (position == dataSource.getCategoryIndex()) {
                    titleView.setTextColor(highlightColor);
                } else {
                    String filename = AppHelper.urlEncode(chapter.getLink()) + ".epub";
                    // The cache icon needs three things: a cached-file list, a matching name, and
                    // an available chapter.
                    if (cachedFiles == null || !cachedFiles.contains(filename) || !isChapterAvailable(chapter, position)) {
                        cacheIcon.setVisibility(View.GONE);
                    } else {
                        cacheIcon.setVisibility(View.VISIBLE);
                    }
                    titleView.setTextColor(normalColor);
                }
                // This second pass sets the final text colour, replacing the one chosen above.
                if (hideLockState) {
                    readableIcon.setVisibility(View.GONE);
                    if (position == dataSource.getCategoryIndex()) {
                        titleView.setTextColor(highlightColor);
                    } else {
                        titleView.setTextColor(normalColor);
                    }
                } else {
                    // An unavailable chapter gets the lock icon and the disabled colour, unless it
                    // is the chapter being read, which stays highlighted.
                    if (!isChapterAvailable(chapter, position)) {
                        readableIcon.setVisibility(View.VISIBLE);
                        if (position == dataSource.getCategoryIndex()) {
                            titleView.setTextColor(highlightColor);
                        } else {
                            titleView.setTextColor(disabledColor);
                        }
                    } else {
                        readableIcon.setVisibility(View.GONE);
                        if (position == dataSource.getCategoryIndex()) {
                            titleView.setTextColor(highlightColor);
                        } else {
                            titleView.setTextColor(normalColor);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A null item returns the row view without binding, so a recycled view keeps its
            // previous content.
            chapter = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.epub_list_item_toc, parent, false);
            }
            if (chapter == null) {
                return convertView;
            }
            titleView = (TextView) convertView.findViewById(R.id.tv_title_2);
            cacheIcon = (ImageView) convertView.findViewById(R.id.iv_chapter_cache_2);
            readableIcon = (ImageView) convertView.findViewById(R.id.iv_readable_2);
            int pos;
            // In descending order, the row position is converted to a chapter index: with 100
            // chapters, row 0 binds chapter 99.
            pos = getReversedIndex(EpubReaderTocDialog.this, position);
            if (sortDown) {
                updateItemView(pos);
            } else {
                updateItemView(position);
            }

            return convertView;
        }
    }

    /**
     * Static helpers that give the anonymous listeners access to the chapter source; this one
     * returns the ascending links.
     */
    private static ChapterLink[] getChapterLinks(EpubReaderTocDialog epubReaderTocDialog) {
        return epubReaderTocDialog.dataSource.copyChapterLinks();
    }

    /**
     * Reverses the returned array in place and hands it to the adapter.
     */
    private static ChapterLink[] getReversedChapterLinks(EpubReaderTocDialog epubReaderTocDialog) {
        ChapterLink[] clonedArray = epubReaderTocDialog.dataSource.copyChapterLinks();
        UiUtils.reverseArray(clonedArray);
        return clonedArray;
    }

    /**
     * Same mapping as the instance getReversedIndex, count - 1 - position, but callable with an
     * explicit dialog.
     */
    private static int getReversedIndex(EpubReaderTocDialog epubReaderTocDialog, int position) {
        return (epubReaderTocDialog.dataSource.getChapterCount() - 1 - position);
    }
}
