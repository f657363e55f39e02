/*
 * Turns raw touch events on the horizontal reader into page flips, taps and button actions.
 * onTouchEvent records the down point and the page-boundary flags. On the first drag step past the
 * touch slop it picks the flip direction and swaps page data early through flipToNext or
 * flipToPrev in mode 2. On release, a drag goes to handlePageEdge, which runs the settle animation
 * and may ask the activity for the adjacent chapter; a tap is hit-tested against the comment, left
 * and right button rectangles before it is forwarded to the page view. The drag state fields are
 * shared between these steps and are reset on each ACTION_DOWN.
 */
package com.peltario.txtreader.lib.view.horizontal;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.android.zhuishushenqi.module.reader.gold.CoinManager;
import com.android.zhuishushenqi.module.task.redpacket.logic.RedPacketReaderTaskHelper;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.peltario.txtreader.lib.animation.BaseAnimation;
import com.peltario.txtreader.lib.model.ChapterNavigator;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.reader.OpenMode;
import com.peltario.txtreader.lib.reader.PageCallback;
import com.peltario.txtreader.lib.reader.ReaderCallback;
import com.peltario.txtreader.lib.reader.ReaderManager;
import com.peltario.txtreader.lib.reader.draw.PageRenderer;
import com.peltario.txtreader.lib.view.AbstractReaderView;

public class HorizontalTouchHandler {
    /**
     * Must be a HorizontalPageView, because both flip methods cast it; while it is null, flips
     * change no page data and report that no page exists.
     */
    private PageCallback pageCallback;
    private Context context;

    /**
     * The view that owns the animation, scroller and long-press flags; the constructor fills it
     * from its third argument, while its second argument goes to pageView.
     */
    private HorizontalReaderView readerView;

    private AbstractReaderView pageView;

    /**
     * Coordinates of the last ACTION_DOWN, used for the slop test, the flip direction and every
     * button hit test.
     */
    protected int downX = 0;
    protected int downY = 0;
    /**
     * Position of the previous accepted drag step; 0,0 marks that no drag step has run since
     * touch-down, which is what triggers direction detection.
     */
    protected int lastX = 0;
    protected int lastY = 0;
    /**
     * Becomes true once the finger travels more than the touch slop on either axis; an ACTION_UP
     * while it is still false is handled as a tap.
     */
    protected boolean moved = false;
    /**
     * Direction of the current flip: true for next, false for previous.
     */
    protected boolean flipNext = false;
    /**
     * Set when the drag found no neighbouring page, so handlePageEdge skips the settle animation.
     */
    protected boolean flipFailed = false;
    /**
     * Set whenever a redraw is requested; this class only writes it.
     */
    protected boolean needInvalidate = false;
    /**
     * Holds the result of hasNextPage() captured at touch-down, or true when the page view is not
     * a HorizontalPageView; handlePageEdge reads it to decide whether to ask for the next chapter.
     */
    private boolean isLastPage = false;
    /**
     * Holds the result of hasPrevPage() captured at touch-down, with the same true default; it
     * gates the previous-chapter request.
     */
    private boolean isFirstPage = false;

    public HorizontalTouchHandler(Context context, AbstractReaderView readerView, HorizontalReaderView readView) {
        // The listener repeats the tap logic of ACTION_UP: a tap inside the comment button
        // rectangle opens the comment dialog unless the current page is the first one, and any
        // other tap is forwarded to the page view.
        new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                // 首先检查是否点击了评论按钮
                Rect commentButtonRect = null;

                // The rectangle comes from the page view held by readerView, not from the pageView
                // field.
                AbstractReaderView curPageView = HorizontalTouchHandler.this.readerView.readerView;

                if (curPageView != null && curPageView instanceof HorizontalPageView) {
                    commentButtonRect = ((HorizontalPageView) curPageView).getPageRect();
                }

                // Bounds are inclusive on all four sides, so a tap exactly on an edge counts as a
                // hit.
                if (commentButtonRect != null) {
                    if (downX >= commentButtonRect.left && downX <= commentButtonRect.right &&
                            downY >= commentButtonRect.top && downY <= commentButtonRect.bottom) {

                        ReaderManager readerManager = getReader();
                        if (readerManager != null) {
                            // The reader callback must be a ReaderNewActivity; any other type
                            // throws ClassCastException here.
                            ReaderNewActivity readerNewActivity = (ReaderNewActivity) readerManager.callback;
                            // 点击了评论按钮，显示评论界面
                            TxtPage currentPage = readerNewActivity.currentPage;
                            if (currentPage == null || !currentPage.isFirst) {
                                readerNewActivity.showCommentDialog();

                            }
                        }
                        // A hit on the button consumes the tap even when no ReaderManager is
                        // available.
                        return true;
                    }
                }

                //点击事件交给PageView处理
                if (pageView != null) {
                    return pageView.forwardTouchEvent(e);
                }

                return false;
            }
        });

        this.context = context;
        // The parameter names are swapped: the readerView argument becomes pageView and readView
        // becomes readerView.
        this.pageView = readerView;
        this.readerView = readView;
    }

    /**
     * Returns the page view's viewManager, or null when pageView is absent, is not a
     * HorizontalPageView, or has no manager; callers null-check the result before they reach the
     * activity.
     */
    public ReaderManager getReader() {
        ReaderManager readerManager = null;
        AbstractReaderView curPageView = this.pageView;

        if (curPageView != null && curPageView instanceof HorizontalPageView) {
            HorizontalPageView tempView = (HorizontalPageView) curPageView;
            if (tempView != null && tempView.viewManager != null) {
                readerManager = tempView.viewManager;
            }
        }

        return readerManager;
    }

    /**
     * Finishes a flip. Unless a long press is active, it starts the scroller-driven settle
     * animation when the flip found a page. For a drag (isTap false), it then asks the activity
     * for the adjacent chapter when the captured boundary flag for the flip direction is set.
     */
    private void handlePageEdge(boolean isTap) {
        if (this.readerView.isLongPressed) {
            return;
        }
        if (!flipFailed) {
            needInvalidate = true;
            this.readerView.animation.startScroll(this.readerView.scroller);
            this.readerView.postInvalidate();
        }

        // The flip methods pass their reverse argument in as isTap, so their callers decide
        // whether the chapter callbacks may fire.
        if (!isTap) {
            if (flipNext) {
                // isLastPage holds hasNextPage() from touch-down, so together with flipNext this
                // branch runs when that call returned true.
                if (this.isLastPage) {
                    Log.d("zhjunliu","current page===============已是最后一页====");

                    ReaderManager readerManager = getReader();
                    if (readerManager != null && readerManager.callback != null) {
                        ((ReaderNewActivity)readerManager.callback).onNextChapter(readerManager.book);
                    }
                }
            } else if (this.isFirstPage) {
                ReaderManager readerManager = getReader();
                if (readerManager != null && readerManager.callback != null) {
                    ((ReaderNewActivity)readerManager.callback).onPreviousChapter(readerManager.book);
                }
            }
        }

    }

    /**
     * 翻下一页
     *
     * @param mode 为2时只切换页面数据，不启动翻页动画
     */
    public boolean flipToNext(int mode, boolean reverse) {
        // Tries the renderer's next page first; if the chapter has none, it opens the next chapter
        // in NEXT mode and counts that as success. In mode 2 only this data change happens. Any
        // other mode also prepares an instant next-direction animation and, on success, hands over
        // to handlePageEdge with reverse as its isTap flag.
        boolean hasNextPage = false;
        if (pageCallback != null) {
            // Throws ClassCastException if the callback is not a HorizontalPageView.
            HorizontalPageView horizontalPageView = (HorizontalPageView) pageCallback;
            Log.d("zhjunliu", "翻下一页===================");
            PageRenderer pageManager = horizontalPageView.pageRenderer;
            if (pageManager != null) {
                hasNextPage = pageManager.nextPage(horizontalPageView.viewManager);
            }
            if (!hasNextPage) {
                ChapterNavigator chapterNavigator = horizontalPageView.chapterList;
                if (chapterNavigator != null) {
                    // 本章没有下一页时切换到下一章
                    TxtChapter chapter = chapterNavigator.findNextChapter();
                    // The switch runs in order: the navigator's current chapter is set before
                    // loadChapters receives the navigator, and book.chapter is updated before
                    // onChapterSwitched is notified.
                    if (chapter != null) {
                        chapter.openMode = OpenMode.NEXT;
                        horizontalPageView.chapterList.setCurrentChapter(chapter);
                        horizontalPageView.loadChapters(horizontalPageView.chapterList);
                        horizontalPageView.viewManager.book.chapter = chapter;
                        horizontalPageView.onChapterSwitched();
                        hasNextPage = true;
                    }
                    if (hasNextPage) {
                        ChapterNavigator navigator = horizontalPageView.chapterList;
                        // Preloading happens only after a successful switch, and only when the
                        // navigator asks for it.
                        if (navigator.needPreload) {
                            horizontalPageView.preloadChapters(navigator);
                        }
                    }
                }
            }
        }
        // onTouchEvent uses mode 2 during a drag, after switching the animation to non-instant so
        // it follows the finger.
        if (mode == 2) {
            return hasNextPage;
        } else {
            // Outside mode 2 the direction and instant flag are set even when no page exists, but
            // no animation starts then.
            this.readerView.animation.setInstant(true);
            flipNext = true;
            this.readerView.animation.setDirection(BaseAnimation.Direction.next);
            if (hasNextPage) {
                handlePageEdge(reverse);
                return true;
            }
            return false;
        }
    }

    /**
     * 翻上一页
     *
     * @param mode 为2时只切换页面数据，不启动翻页动画
     */
    public boolean flipToPrev(int mode, boolean reverse) {
        // Mirror of flipToNext for the previous page: it falls back to the previous chapter opened
        // in PREV mode and preloads when asked. In modes other than 2 it sets an instant
        // previous-direction animation before it calls handlePageEdge.
        boolean hasPrePage = false;
        if (pageCallback != null) {
            HorizontalPageView horizontalPageView = (HorizontalPageView) pageCallback;
            PageRenderer pageManager = horizontalPageView.pageRenderer;
            if (pageManager != null) {
                hasPrePage = pageManager.prevPage(horizontalPageView.viewManager);
            }
            Log.d("zhjunliu", "翻上一页===================" + hasPrePage);
            if (!hasPrePage) {
                ChapterNavigator chapterNavigator = horizontalPageView.chapterList;
                if (chapterNavigator != null) {
                    // 本章没有上一页时切换到上一章
                    TxtChapter chapter = chapterNavigator.findPrevChapter();
                    if (chapter != null) {
                        chapter.openMode = OpenMode.PREV;
                        horizontalPageView.chapterList.setCurrentChapter(chapter);
                        horizontalPageView.loadChapters(horizontalPageView.chapterList);
                        horizontalPageView.viewManager.book.chapter = chapter;
                        horizontalPageView.onChapterSwitched();
                        hasPrePage = true;
                    }
                    if (hasPrePage) {
                        ChapterNavigator navigator = horizontalPageView.chapterList;
                        if (navigator.needPreload) {
                            horizontalPageView.preloadChapters(navigator);
                        }
                    }
                }
            }
        }
        if (mode == 2) {
            return hasPrePage;
        } else {
            this.readerView.animation.setInstant(true);
            flipNext = false;
            this.readerView.animation.setDirection(BaseAnimation.Direction.pre);
            if (hasPrePage) {
                handlePageEdge(reverse);
                return true;
            }
            return false;
        }
    }

    /**
     * Drives the whole gesture. Every event first updates the animation's touch point, and the
     * method returns true except for an ACTION_MOVE during a long press.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        this.readerView.animation.setTouchPoint(x, y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AbstractReaderView curPageView = this.pageView;
                if (curPageView != null && curPageView instanceof HorizontalPageView) {
                    // The boundary flags are captured once per gesture, before any flip changes
                    // the page.
                    this.isLastPage = ((HorizontalPageView) curPageView).hasNextPage();
                } else {
                    this.isLastPage = true;
                }
                if (curPageView != null && curPageView instanceof HorizontalPageView) {
                    this.isFirstPage = ((HorizontalPageView) curPageView).hasPrevPage();
                } else {
                    this.isFirstPage = true;
                }

                downX = (int) event.getX();
                downY = (int) event.getY();
                // Resetting to 0,0 makes the first drag step run direction detection again.
                lastX = 0;
                lastY = 0;

                moved = false;
                flipNext = false;
                flipFailed = false;
                needInvalidate = false;
                this.readerView.animation.setStart(downX, downY);
                // A new touch interrupts a running settle animation: it is aborted and the touch
                // point jumps to the scroller's final position, so the page is drawn where that
                // animation would have ended.
                if (!this.readerView.scroller.isFinished()) {
                    this.readerView.scroller.abortAnimation();
                    this.readerView.animation.setTouchPoint(this.readerView.scroller.getFinalX(), this.readerView.scroller.getFinalY());
                    this.readerView.invalidate();

                }
                break;
            case MotionEvent.ACTION_MOVE: {
                // Drags are ignored while a long press is active or has been handled.
                if (this.readerView.isLongPressed || this.readerView.isLongPressHandled) {
                    return false;
                }

                int slop = ViewConfiguration.get(context).getScaledTouchSlop();
                if (!moved) {
                    // Each axis is tested on its own: with a slop of 16, a move of 10 horizontal
                    // and 20 vertical pixels counts as moved. Once true, the value stays true for
                    // the rest of the gesture.
                    moved = Math.abs((downX - event.getX())) > slop | Math.abs((downY - event.getY())) > slop;
                }
                if (this.readerView.isLongPressed) {
                    break;
                }
                if (moved) {
                    this.readerView.animation.setInstant(false);
                    moved = true;
                    if (lastX == 0 && lastY == 0) {
                        // Dragging right means previous and anything else means next. A touch-down
                        // at 500 and a first step at 470 give -30, so flipNext is true; a zero
                        // difference also counts as next.
                        flipNext = (x - downX) > 0 ? false : true;
                        if (flipNext) {
                            // Mode 2 swaps the page data now without starting an animation, so the
                            // neighbouring page can follow the finger.
                            boolean hasNext = flipToNext(2, false);
                            this.readerView.animation.setDirection(BaseAnimation.Direction.next);
                            if (!hasNext) {
                                // Breaking here skips the update of lastX and lastY, so the next
                                // move runs direction detection again.
                                flipFailed = true;
                                break;
                            }
                        } else {
                            boolean hasPrev = flipToPrev(2, false);
                            this.readerView.animation.setDirection(BaseAnimation.Direction.pre);
                            if (!hasPrev) {
                                flipFailed = true;
                                break;
                            }
                        }
                    } else {
                        // On later steps both branches clear the reversed flag, whichever way the
                        // finger moves.
                        if (flipNext) {
                            boolean fullScreen = false;
                            if (x - lastX > 0) {
                                if (this.pageView.getCurrentPage() != null) {
                                    fullScreen = this.pageView.getCurrentPage().isFullScreen;
                                }
                                readerView.animation.setReversed(false);
                            } else {
                                this.readerView.animation.setReversed(false);
                            }
                        } else {
                            boolean fullScreen = false;
                            if (x - lastX < 0) {
                                if (this.pageView.getCurrentPage() != null) {
                                    fullScreen = this.pageView.getCurrentPage().isFullScreen;
                                }
                                readerView.animation.setReversed(false);
                            } else {
                                this.readerView.animation.setReversed(false);
                            }
                        }

                    }
                    // Only steps that pass the slop test update the last position and request a
                    // redraw.
                    lastX = x;
                    lastY = y;
                    needInvalidate = true;
                    this.readerView.postInvalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                Log.d("zhjunliu", "up ====================");
                // A long press ends the gesture without a tap or flip and clears its flag for the
                // next touch.
                if (this.readerView.isLongPressed) {
                    this.readerView.isLongPressed = false;
                    return true;
                }

                if(this.readerView.isLongPressHandled) {
                    this.readerView.isLongPressHandled = false;
                    return true;
                }

                // No slop was crossed, so the release is a tap. Hit tests run in the order comment
                // button, left button, right button, and the first hit consumes the tap.
                if (!moved) {

                    // 首先检查是否点击了评论按钮
                    Rect commentButtonRect = null;

                    curPageView = this.readerView.readerView;

                    if (curPageView != null && curPageView instanceof HorizontalPageView) {
                        commentButtonRect = ((HorizontalPageView) curPageView).getPageRect();
                    }

                    if (commentButtonRect != null) {
                        if (downX >= commentButtonRect.left && downX <= commentButtonRect.right &&
                                downY >= commentButtonRect.top && downY <= commentButtonRect.bottom) {

                            ReaderManager readerManager = getReader();
                            if (readerManager != null) {
                                ReaderNewActivity readerNewActivity = (ReaderNewActivity) readerManager.callback;
                                // 点击了评论按钮，显示评论界面
                                TxtPage currentPage = readerNewActivity.currentPage;
                                if (currentPage == null || !currentPage.isFirst) {
                                    readerNewActivity.showCommentDialog();
                                }
                            }
                            return true;
                        }
                    }


                    Rect leftButtonRect = null;

                    // The left button is element 0 of the page rectangles, and its vertical bounds
                    // are widened by 15 pixels above and below; a rectangle from 100 to 140
                    // accepts downY from 85 to 155.
                    if (this.readerView.getPageRects() != null && this.readerView.getPageRects().length != 0){
                        leftButtonRect = this.readerView.getPageRects()[0];
                    }

                    if (leftButtonRect != null) {
                        if (downX >= leftButtonRect.left && downX <= leftButtonRect.right &&
                          downY >=  leftButtonRect.top - 15 && downY <= leftButtonRect.bottom + 15) {

                            ReaderManager readerManager = getReader();
                            if (readerManager != null) {
                                ReaderCallback readerNewActivity = readerManager.callback;
                                this.readerView.getCurrentPage();
                                // Opens the coin popup; the callback must be a ReaderNewActivity.
                                CoinManager.showManualPopup((ReaderNewActivity) readerNewActivity);
                            }
                            return true;
                        }
                    }

                    Rect rightButtonRect = null;
                    // The right button is element 1, so it needs at least two rectangles; it uses
                    // the same 15-pixel vertical margin.
                    if (this.readerView.getPageRects() != null && this.readerView.getPageRects().length > 1){
                        rightButtonRect = this.readerView.getPageRects()[1];
                    }

                    if (rightButtonRect != null) {
                        if (downX >= rightButtonRect.left && downX <= rightButtonRect.right &&
                                downY >= rightButtonRect.top - 15 && downY <= rightButtonRect.bottom + 15) {

                            ReaderManager readerManager = getReader();
                            if (readerManager != null) {
                                ReaderCallback readerNewActivity = readerManager.callback;
                                this.readerView.getCurrentPage();
                                RedPacketReaderTaskHelper redPacketTaskHelper = ((ReaderNewActivity) readerNewActivity).redPacketHelper;
                                if (redPacketTaskHelper != null) {
                                    // The tap is consumed whether or not a red-packet helper
                                    // exists.
                                    redPacketTaskHelper.handleClick();
                                    return true;
                                }
                            }
                            return true;
                        }
                    }

                    //点击事件交给PageView处理
                    if (pageView != null) {
                        Log.d("zhjunliu", "点击翻页=============================================================");
                        // Any other tap goes to the page view, and its return value is ignored
                        // here.
                        pageView.forwardTouchEvent(event);
                    }
                } else {
                    // A drag release settles the flip and, with isTap false, may request the
                    // adjacent chapter.
                    handlePageEdge(false);
                }
                break;
            }
        }
        return true;
    }

    /**
     * Must be called with a HorizontalPageView before flips can change any page data.
     */
    public void setPageCallback(PageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }
}
