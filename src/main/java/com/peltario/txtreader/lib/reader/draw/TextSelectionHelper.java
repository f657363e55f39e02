/*
 * Handles long-press text selection on the current horizontal page. onTouchEvent records the
 * touch-down point. selectAtTouchPoint finds the element under that point and widens the selection
 * to the paragraph around its character. It then marks those elements highlighted, vibrates and
 * shows the two handle popups. extendSelection moves one end when a handle is dragged and re-marks
 * the highlighted elements between the ends. The renderer draws highlight boxes from these flags,
 * so changes end with refreshPage. Dismissing the start popup also closes the end popup and clears
 * every flag.
 */
package com.peltario.txtreader.lib.reader.draw;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.popup.BasePopupWindow;
import com.peltario.txtreader.lib.popup.CopyDownPopup;
import com.peltario.txtreader.lib.popup.CopyUpPopup;
import com.peltario.txtreader.lib.model.PageElement;
import com.peltario.txtreader.lib.model.PageRow;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.reader.ReaderCallback;
import com.peltario.txtreader.lib.reader.ReaderManager;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.peltario.txtreader.lib.view.AbstractReaderView;
import com.peltario.txtreader.lib.view.horizontal.HorizontalPageView;
import com.peltario.txtreader.lib.view.horizontal.HorizontalReaderView;

/**
 * 文本选择辅助类：处理文本选择逻辑
 * 负责文本选择的手势处理和选择范围的更新
 */
public class TextSelectionHelper implements BasePopupWindow.Callback {

    // 文本选择状态
    public float downX = 0;
    /**
     * Touch-down coordinates stored by onTouchEvent and hit-tested by selectAtTouchPoint against
     * element bounds.
     */
    public float downY = 0;
    public long downCharOffset = 0; // 触摸点的字符偏移量

    // 文本选择弹窗
    public CopyUpPopup startPopup; // 开始位置的弹窗
    public CopyDownPopup endPopup; // 结束位置的弹窗
    /**
     * The elements at the two ends of the selection; extendSelection does nothing unless both are
     * set.
     */
    public PageElement startSelection; // 当前选中的开始元素
    public PageElement endSelection; // 当前选中的结束元素

    private ReaderSettings settings;
    private HorizontalReaderView readerView;
    private Context context;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param readerView 阅读器视图
     * @param settings 阅读器设置
     */
    public TextSelectionHelper(Context context, HorizontalReaderView readerView, ReaderSettings settings) {
        this.context = context;
        this.settings = settings;
        this.readerView = readerView;
    }

    /**
     * 在触摸点选择文本
     * 根据触摸坐标选择对应的文本元素
     */
    public void selectAtTouchPoint() {
        // Both ends are reset first. Every element that is not hit loses its highlight, so an
        // earlier selection disappears even when nothing is hit.
        TxtPage pg;
        PageElement[] pePage = null;
        startSelection = null;
        endSelection = null;
        Rect rect = null;

        boolean isSelect = false;
        // Half of this spacing is added above and below each element, so a tap in the gap between
        // lines still hits a row.
        int lineSpaceExtra = CommonUtils.dpToPx(context, settings.getLineSpace());

        pg = getCurrentPageModel();
        if (pg != null) {
            // Blank-page elements can set the selection ends. Only row hits update downCharOffset,
            // so a blank-page hit alone keeps the previous offset.
            if (pg.isBlank && pg.elements != null) {
                for (PageElement pe : pg.elements) {
                    if (downX >= pe.bounds.left && downX <= pe.bounds.right &&
                            downY >= pe.bounds.top - lineSpaceExtra / 2 &&
                            downY <= pe.bounds.bottom + lineSpaceExtra / 2) {

                        pe.highlighted = true;
                        startSelection = pe;
                        endSelection = pe;
                        isSelect = true;
                        rect = pe.bounds;
                    } else {
                        pe.highlighted = false;
                    }
                }
            }
            // If several elements contain the point, the last one in row order becomes both ends.
            for (PageRow row : pg.rows) {
                for (PageElement pe : row.elements) {
                    if (downX >= pe.bounds.left && downX <= pe.bounds.right &&
                            downY >= pe.bounds.top - lineSpaceExtra / 2 &&
                            downY <= pe.bounds.bottom + lineSpaceExtra / 2) {
                        pe.highlighted = true;
                        startSelection = pe;
                        endSelection = pe;
                        downCharOffset = pe.offset;
                        isSelect = true;
                        rect = pe.bounds;
                    } else {
                        pe.highlighted = false;
                    }
                }
            }
        }

        if (isSelect) {
            long touchCharOffset = downCharOffset; 
            if (pg != null) {
                int[] wordRange = null; 
                String content = pg.title; 

                // The offset is used directly as an index into pg.title. An out-of-range offset or
                // empty content leaves wordRange null, and the method then returns before
                // vibrating, showing popups or refreshing.
                if (!TextUtils.isEmpty(content) && touchCharOffset >= 0 && touchCharOffset < content.length()) {
                    int wordStart = (int) touchCharOffset;
                    int wordEnd = (int) touchCharOffset;

                    // 向前找到段落开头
                    for (int i = wordStart; i >= 0; i--) {
                        // Scans back to the nearest '\n' at or before the touch, keeping that
                        // newline inside the range, or stops at index 0.
                        char currentChar = content.charAt(i);
                        if (currentChar == '\n') { 
                            wordStart = i;
                            break;
                        }
                        if (i == 0) {
                            wordStart = 0; 
                            break;
                        }
                    }

                    // 向后找到段落结尾
                    for (int i = wordEnd; i < content.length(); i++) {
                        // wordEnd becomes the next '\n', used as an exclusive end, or the content
                        // length; for "ab\ncd" a touch at 4 gives 2..5.
                        char currentChar = content.charAt(i);
                        if (currentChar == '\n') { 
                            wordEnd = i;
                            break;
                        }
                        if (i == content.length() - 1) {
                             wordEnd = content.length();
                             break;
                        }
                    }
                    
                    // 跳过段首空白
                    String segmentToSelect = content.substring(wordStart, wordEnd);
                    // Only the leading whitespace is added to wordStart. Example: in "ab\n
                    // cd\nef" a touch at 5 gives 2..7, segment "\n  cd", trimmed "cd", so the
                    // range becomes 5..7.
                    int originalLength = segmentToSelect.length();
                    String trimmedSegment = segmentToSelect.trim();
                    int trimmedLength = trimmedSegment.length();

                    if (originalLength > trimmedLength) {
                        // A segment made only of whitespace moves wordStart up to wordEnd, leaving
                        // an empty range with no highlighted elements.
                        int startOffsetAdjust = trimmedLength == 0 ? originalLength : segmentToSelect.indexOf(trimmedSegment);
                        wordStart += startOffsetAdjust; 
                    }

                    wordRange = new int[]{wordStart, wordEnd};
                }

                if (wordRange != null) {
                    // 遍历所有行和元素，找到选择范围内的开始和结束元素
                    PageElement newStartSelection = null;
                    PageElement newEndSelection = null;
                    for (PageRow row : pg.rows) {
                        for (PageElement pe : row.elements) {
                            // Each handle element is found by exact offset, wordStart and wordEnd
                            // - 1. If no element has that offset, its slot stays null and the
                            // tapped element's bounds are used for that handle.
                            if (pe.offset == wordRange[0]) {
                                newStartSelection = pe; // 文本选择开始位置
                            }
                            if (pe.offset == wordRange[1] - 1) {
                                newEndSelection = pe; // 文本选择结束位置
                            }
                            // The range is half-open, so the newline at wordEnd is not
                            // highlighted.
                            if (pe.offset >= wordRange[0] && pe.offset < wordRange[1]) {
                                pe.highlighted = true; // 高亮显示选择范围内的元素
                            } else {
                                pe.highlighted = false;
                            }
                        }
                    }
                    pePage = new PageElement[]{ newStartSelection, newEndSelection };
                }
            }

            if (pePage == null) {
                return;
            }
            // A 30 ms buzz; from Android O it uses a one-shot effect with amplitude 10, and older
            // versions use the plain duration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(VibrationEffect.createOneShot(30, 10));
            } else {
                Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(30);
            }
            Rect rectUp = rect;
            Rect rectDown = rect;
            // pePage always has two slots here; each handle falls back to the tapped element's
            // rectangle when its slot is null.
            if (pePage.length == 2) {
                rectUp = pePage[0] != null ? pePage[0].bounds : rect;
                rectDown = pePage[1] != null ? pePage[1].bounds : rect;
            }

            // 显示文本选择弹窗
            showSelectionPopups(rectUp, rectDown);

            // 选择范围的首尾位置
            Rect selectionStartBounds = startSelection.bounds;
            Rect selectionEndBounds = endSelection.bounds;
            ReaderCallback cb = getReaderCallback();
            if (cb != null) {
                ReaderNewActivity activity = (ReaderNewActivity) cb;
            }
        }

        refreshPage();
    }

    /**
     * 扩展选择范围，根据拖动方向更新选择范围
     * @param node 选择节点
     * @param direction 拖动方向
     */
    public void extendSelection(PageElement node, int direction) {
        // node is the element the dragged handle now points at. The call returns early if node is
        // null, either end is missing, or node has the start's offset.
        TxtPage pg = getCurrentPageModel();
        if (node == null || startSelection == null || endSelection == null || node.offset == startSelection.offset) return;

        if (pg == null || pg.rows == null || pg.rows.isEmpty()) return;

        // With a selection of 10..20, dragging to 25 with another direction highlights 10..25 and
        // makes 25 the end. With direction 1, dragging to 5 first swaps the ends to 20 and 10.
        // Node 5 is then below 20, so they swap again, giving start 5 and node 20, and 5..20 is
        // highlighted.
        if (direction == 1) {
            PageElement tmp = endSelection;
            endSelection = startSelection;
            startSelection = tmp;
        }

        if (node.offset < startSelection.offset) {
            PageElement tmp = startSelection;
            startSelection = node;
            node = tmp;
        }
        
        // 空白页的元素需要单独处理
        if (pg.isBlank && pg.elements != null) {
            for (PageElement pe : pg.elements) {
                if (pe.offset >= startSelection.offset && pe.offset <= node.offset) {
                    pe.highlighted = true;
                } else {
                    pe.highlighted = false;
                }
            }
        }
        // Unlike selectAtTouchPoint, both ends are inclusive here.
        for (PageRow row : pg.rows) {
            for (PageElement pe : row.elements) {
                if (pe.offset >= startSelection.offset && pe.offset <= node.offset) {
                    pe.highlighted = true;
                } else {
                    pe.highlighted = false;
                }
            }
        }

        Rect selectionStartBounds = startSelection.bounds;
        Rect selectionEndBounds = node.bounds;

        showSelectionPopups(selectionStartBounds, selectionEndBounds);

        // Stored after the swaps, so endSelection always ends up at or after startSelection.
        endSelection = node;
        refreshPage();
    }


    /**
     * 获取当前页面模型
     * @return 当前页面模型
     */
    public TxtPage getCurrentPageModel() {
        // Returns null unless the inner reader view is a HorizontalPageView that has a page
        // renderer.
        TxtPage pg = null; 
        if (readerView == null) return pg;
        if (readerView.readerView == null) return pg;
        else if (readerView.readerView instanceof HorizontalPageView) {
            HorizontalPageView v = (HorizontalPageView) readerView.readerView;
            if (v != null && v.pageRenderer != null) {
                pg = v.pageRenderer.getCurPage(); 
            }
        }
        return pg;
    }

    /**
     * 获取阅读器回调接口
     * @return 阅读器回调接口
     */
    public ReaderCallback getReaderCallback() {
        // Follows readerView, its inner view, the view manager and its callback; it returns null
        // at the first missing link.
        ReaderCallback cb = null;
        if (readerView == null) return cb;
        AbstractReaderView view = readerView.readerView;
        if (view == null) return cb;
        else {
            ReaderManager viewManager = view.viewManager;
            if (viewManager == null) return cb;
            else {
                cb = viewManager.callback;
                if (cb != null) {
                    return cb;
                }
            }
        }
        return cb;
    }

    /**
     * 处理触摸事件
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Only single-pointer events are examined. ACTION_DOWN clears the long-press flag and
        // stores the point. True is always returned, so every event counts as consumed.
        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    readerView.isLongPressed = false; 
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (readerView.isLongPressed) {
                        event.getX();
                        event.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (readerView.isLongPressed) {
                        event.getX();
                        event.getY();
                    }
                    break;
                default:
                    break;
            }
        }

        return true;
    }

    /**
     * 显示文本选择弹窗
     * @param rectUp 上矩形框
     * @param rectDown 下矩形框
     */
    public void showSelectionPopups(Rect rectUp, Rect rectDown) {
        // Both popups are created once and reused. Only the start popup gets the dismiss listener,
        // which also closes the end popup.
        if (startPopup == null) {
            startPopup = new CopyUpPopup(context, readerView, settings);
            startPopup.setCallback(this);
            //为 PopupWindow 设置 dismiss 监听，实现“收起即恢复”
            startPopup.setOnDismissListener(new SelectionDismissListener());
        }
        if (endPopup == null) {
            endPopup = new CopyDownPopup(context, readerView, settings);
            endPopup.setCallback(this);
        }
        // Copies, so the status-bar shift below never moves the elements' own bounds.
        Rect rectU = new Rect(rectUp);
        Rect rectD = new Rect(rectDown);
        // When the page size is not valid, both rectangles are moved down by the status bar
        // height.
        if (!readerView.isPageSizeValid()) {
            int statusBarHeightRealPx = CommonUtils.getStatusBarHeight(context);
            rectU.top += statusBarHeightRealPx;
            rectU.bottom += statusBarHeightRealPx;
            rectD.top += statusBarHeightRealPx;
            rectD.bottom += statusBarHeightRealPx;
        }

        // A popup already on screen is moved in place; otherwise it is shown fresh.
        if (startPopup.isShowing()) {
            // 当前显示时即时更新
            startPopup.updateAbove(rectU);
        } else {
            startPopup.showAbove(rectU);
        }
        if (endPopup.isShowing()) {
            endPopup.updateBelow(rectD);
        } else {
            endPopup.showBelow(rectD);
        }
    }

    class SelectionDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Closing the start popup also closes the end popup, then clears highlights on the
            // blank-page elements and every row. The page is redrawn without a selection.
            if (endPopup != null && endPopup.isShowing()) {
                endPopup.dismiss();
            }
            TextSelectionHelper selectionHelper = TextSelectionHelper.this;
            TxtPage pg = selectionHelper.getCurrentPageModel(); 
            if (pg != null) {
                if (pg.isBlank && pg.elements != null) {
                    for (PageElement pe : pg.elements) {
                        pe.highlighted = false;
                    }
                }
                for (PageRow row : pg.rows) {
                    for (PageElement pe : row.elements) {
                        pe.highlighted = false;
                    }
                }
            }
            selectionHelper.refreshPage();
        }
    }

    /**
     * 刷新页面
     */
    public void refreshPage() {
        // Does nothing unless the inner view is a HorizontalPageView with a renderer; the
        // renderer's refresh redraws the highlight state.
        if (readerView == null) return;
        if (readerView.readerView != null
                && readerView.readerView instanceof HorizontalPageView) {
            HorizontalPageView v = (HorizontalPageView) readerView.readerView;
            if (v != null && v.pageRenderer != null) {
                v.pageRenderer.refresh();
            }
        }
    }
}
