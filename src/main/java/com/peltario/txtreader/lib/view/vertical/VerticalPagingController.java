/*
 * Drives chapter loading for a vertically scrolling page list by attaching a touch listener and a
 * scroll listener to the RecyclerView; both work through the VerticalPageView's chapterList and
 * the PageAdapter. The touch side records each swipe in touchDownY and lastDelta, and loads the
 * neighbouring chapter when a long swipe ends at the top or bottom of the list. The scroll side
 * uses scrollDy, lastDelta and lastPosition to prefetch chapters near the ends and to copy the
 * current page into the title, book and bookmark. The layout manager and adapter are read once, so
 * they must be set before construction.
 */
package com.peltario.txtreader.lib.view.vertical;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.model.Book;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.reader.ReaderManager;

import java.util.List;

public class VerticalPagingController {
    private RecyclerView recyclerView = null;
    private LinearLayoutManager layoutManager;
    private PageAdapter adapter;
    private VerticalPageView absViewLayout;
    /** 手指点下屏幕时纵坐标 */
    public float touchDownY = 0;
    private TouchHandler touchHandler = new TouchHandler();
    private ScrollHandler scrollHandler = new ScrollHandler();
    public ReaderManager readerHolder;
    public int scrollDy = 0;  //上一次RecycleView滚动时dy值
    /**
     * This is written only on ACTION_UP, so while a finger is still dragging, onScrolled sees the
     * previous gesture's direction. A positive value means the finger moved down.
     */
    private float lastDelta;  // 上一次手指滑过的距离
    public int currentPosition = 0;  // RecycleView中当前页位于哪一个位置
    /**
     * Stays -1 until the first onScrolled call, which keeps that first call from loading chapters
     * or syncing the page.
     */
    public int lastPosition = -1;   // RecycleView中上一页是哪一个位置

    public VerticalPagingController(RecyclerView recyclerView, ReaderManager holder, VerticalPageView absViewLayout) {
        this.recyclerView = recyclerView;
        this.readerHolder = holder;
        this.absViewLayout = absViewLayout;
        // Captured once; if the RecyclerView has no LinearLayoutManager or PageAdapter yet, these
        // stay null and onScrolled does nothing.
        this.layoutManager = findLayoutManager(recyclerView);
        this.adapter = findAdapter(recyclerView);
        this.recyclerView.addOnScrollListener(scrollHandler);
        // setOnTouchListener replaces any touch listener set earlier on this RecyclerView.
        this.recyclerView.setOnTouchListener(touchHandler);
    }

    public class TouchHandler implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    /*** 记录下手指开始的y坐标*/
                    touchDownY = event.getRawY();
                    // Reset here so that a nonzero value at ACTION_UP shows the list actually
                    // scrolled during this gesture.
                    scrollDy = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    /** 记录下手指抬起来的y坐标*/
                    float upY = event.getRawY();
                    /** 每次滑动距离*/
                    //   delta < 0   下一页
                    //   delta > 0   上一页
                    float delta = upY - touchDownY;
                    lastDelta = delta;
                    // Swipes of 100 raw pixels or less are ignored. For example, down at 900 and
                    // up at 700 gives a delta of -200, which is a next-chapter swipe.
                    if (Math.abs(delta) > 100) {
                        // While the view is in its loading state, the list position is not checked
                        // and the view loads the chapter itself.
                        if (absViewLayout.isLoading) {
                            if (delta > 0) {   // 上一页
                                absViewLayout.loadPrevChapter();
                            } else if (delta < 0) {  //下一页
                                absViewLayout.loadNextChapter();
                            }
                        } else {
                            LinearLayoutManager layoutManager = findLayoutManager(recyclerView);
                            if (delta > 0) {   // 上一页
                                // Only a pull past the top counts: the list did not scroll during
                                // the gesture and item 0 is visible.
                                if (scrollDy == 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
                                    loadPrevChapter();
                                }
                            } else if (delta < 0) {  //下一页
                                // Likewise, at the bottom the last visible item must be the
                                // adapter's final item.
                                if (scrollDy == 0 && layoutManager.findLastVisibleItemPosition() == findAdapter(recyclerView).getItemCount() - 1) {
                                    loadNextChapter();
                                }
                            }
                        }
                    }
                    break;
            }
            // Never consumes the event, so RecyclerView still scrolls and flings.
            return false;
        }
    }

    public class ScrollHandler extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            // When scrolling stops, the last visible page is reported, except when it is item 0 or
            // 1.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (layoutManager == null || adapter == null)
                    return;
                int pos = layoutManager.findLastVisibleItemPosition();
                TxtPage pageInfo = adapter.getItem(pos);
                if (pageInfo != null && pos >= 2 ) {
                    absViewLayout.updatePageInfo(pageInfo);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollDy = dy;  // 纵向滚动

            if (layoutManager == null || adapter == null)
                return;
            int firstPosition = layoutManager.findFirstVisibleItemPosition();      //RecycleView位于第一个的item在adapter中的position
            // The first visible index is passed to the adapter as its header count on every scroll
            // callback.
            if (adapter != null) adapter.setHeaderCount(firstPosition);
            // The current page is the last item when the list rests at its end with zero dy, and
            // otherwise the first visible one. For example, with 10 items, first visible 8 and
            // last visible 9, dy 0 gives 9 and dy 12 gives 8.
            int lastCompletelyPos = layoutManager.findLastVisibleItemPosition(); //RecycleView位于最后一个的item在adapter中的position
             // RecycleView中当前页位于哪一个位置
           currentPosition = scrollDy == 0 &&  lastCompletelyPos == adapter.getItemCount() - 1 ? lastCompletelyPos : firstPosition;

            // Acts only when the current page has changed since the previous call.
            if (absViewLayout != null && lastPosition != -1 && lastPosition != currentPosition) {
                // 仅在实际滚动时预加载相邻章节
                if (scrollDy != 0) {
                    // A downward finger move shows earlier pages, so the previous chapter is
                    // prefetched.
                    if (lastDelta > 0) {
                        // Lists of more than 3 items prefetch when the current page reaches index
                        // 3, and shorter lists at index 0. Outside multi-block mode the view
                        // refreshes instead.
                        if (layoutManager.getItemCount() > 3) {
                            if (currentPosition == 3) {
                                Log.d("ReaderDebug", "缓存上一章=============3===================");

                                // 加缓存
                                if (absViewLayout.chapterList != null && absViewLayout.chapterList.multiBlock) {
                                    cachePrevChapter();
                                } else {
                                    if (absViewLayout != null) {
                                        absViewLayout.refreshChapter();
                                    }
                                }
                            }

                        } else {

                            if (currentPosition == 0) {
                                Log.d("ReaderDebug", "缓存上一章=============0===================");
                                if (absViewLayout.chapterList != null && absViewLayout.chapterList.multiBlock) {
                                    cachePrevChapter();
                                } else {
                                    if (absViewLayout != null) {
                                        absViewLayout.refreshChapter();
                                    }
                                }
                            }
                        }
                    } else {
                        // Moving forward, lists of more than 3 items prefetch when the current
                        // page is third from the end, for example position 17 of 20. Shorter lists
                        // wait for the last index.
                        if (layoutManager.getItemCount() > 3) {
                            if (layoutManager.getItemCount() - currentPosition == 3) {
                                Log.d("ReaderDebug", "缓存下一章节============3====================");

                                if (absViewLayout.chapterList != null && absViewLayout.chapterList.multiBlock) {
                                    cacheNextChapter();
                                } else {
                                    // In single-block mode the next chapter reference is cleared
                                    // before the view is told the current chapter was shown.
                                    absViewLayout.chapterList.nextChapter = null;
                                    absViewLayout.notifyCurrentChapterShown();
                                }
                            }
                        } else {
                            if (currentPosition == layoutManager.getItemCount() - 1) {
                                if (absViewLayout != null) {
                                    Log.d("ReaderDebug", "缓存下一章节============0====================");

                                    if (absViewLayout.chapterList != null && absViewLayout.chapterList.multiBlock) {
                                        cacheNextChapter();
                                    } else {
                                        absViewLayout.chapterList.nextChapter = null;
                                        absViewLayout.notifyCurrentChapterShown();
                                    }
                                }
                            }
                        }


                    }
                }

                // Syncs reader state to the current page in this order: page info, title, the
                // book's chapter and the chapter list's current chapter, and then the bookmark.
                if (readerHolder != null && adapter != null) {
                    Book book = readerHolder.book;
                    /** 获取当前RecycleView页面对应的数据bean*/
                    TxtPage pageInfo = adapter.getItem(currentPosition);
                    if (pageInfo != null) {

                        absViewLayout.updatePageInfo(pageInfo);
                        if (pageInfo.chapter != null) {

                            absViewLayout.setTitleText(pageInfo.chapter.name, pageInfo);
                            book.chapter = pageInfo.chapter;
                            absViewLayout.chapterList.currentChapter = pageInfo.chapter;

                        }

                        book.bookMark.chapterId = pageInfo.chapter.name;
                        book.bookMark.chapterIndex = pageInfo.chapter.chapterIndex;
                        // Multi-block bookmarks store the page's absolute offset; the others store
                        // its startOffset.
                        if (absViewLayout.chapterList.multiBlock) {
                            book.bookMark.stringOffset = pageInfo.getAbsoluteOffset();
                        } else {
                            book.bookMark.stringOffset = pageInfo.startOffset;
                        }
                        // pagePosition stores the first visible index, which can differ from
                        // currentPosition at the end of the list.
                        book.bookMark.pagePosition = firstPosition;
                        ((ReaderNewActivity) readerHolder.callback).startVideoPlay(book, null, pageInfo);
                    }
                }

            }
            // Skipped by the early return when the layout manager or adapter is missing.
            lastPosition = currentPosition;
        }
    }

    /** 缓存下一章节*/
    public void cacheNextChapter() {
        // Does nothing outside multi-block mode or when there is no next chapter.
        if (absViewLayout != null && absViewLayout.chapterList != null) {
            if (absViewLayout.chapterList.multiBlock) {
                if (absViewLayout.chapterList.hasNextChapter()) {
                    TxtChapter txtChapter = absViewLayout.chapterList.findNextChapter();
                    if (txtChapter != null ){
                        // The fetched chapter becomes the chapter list's current chapter before
                        // its pages are built.
                        absViewLayout.chapterList.setCurrentChapter(txtChapter);
                        long offset = txtChapter.stringOffset;
                        long length = offset + txtChapter.stringLength;
                        String title = absViewLayout.chapterList.currentBlockId;
                        // The chapter text is cut from the string held in currentBlockId over the
                        // range from stringOffset to stringOffset + stringLength. For example,
                        // offset 1200 and length 3000 give substring(1200, 4200); both longs are
                        // cast to int.
                        title = title.substring((int) offset, (int) length);
                        txtChapter.content = title;

                        txtChapter.content = CommonUtils.collapseBlankLines(txtChapter.content);
                        List<TxtPage> txtPages = absViewLayout.getChapterPages(txtChapter);
                        if (txtPages != null && txtPages.size() > 0 && adapter != null) {
                            adapter.appendItems(txtPages);
                        }
                    }

                }
            }
        }
    }

    /** 缓存上一章节*/
    public void cachePrevChapter() {
        if (absViewLayout != null && absViewLayout.chapterList != null) {
            if (absViewLayout.chapterList.multiBlock) {
                if (absViewLayout.chapterList.hasPrevChapter()) {
                    TxtChapter txtChapter = absViewLayout.chapterList.findPrevChapter();
                    if (txtChapter != null){
                        absViewLayout.chapterList.setCurrentChapter(txtChapter);
                        long offset = txtChapter.stringOffset;
                        long length = offset + txtChapter.stringLength;
                        String title = absViewLayout.chapterList.currentBlockId;
                        title = title.substring((int) offset, (int) length);
                        txtChapter.content = title;
                        txtChapter.content = CommonUtils.collapseBlankLines(txtChapter.content);
                        List<TxtPage> txtPages = absViewLayout.getChapterPages(txtChapter);
                        if (txtPages != null && txtPages.size() > 0 && adapter != null) {
                            // Previous-chapter pages are passed to insertItems with index 0, ahead
                            // of the pages already held, while cacheNextChapter passes its pages
                            // to appendItems.
                            adapter.insertItems(0, txtPages);
                        }
                    }

                }
            }
        }
    }


    /** 加载下一章节内容*/
    public void loadNextChapter() {
        // When the list has a next chapter, multi-block mode prefetches it and single-block mode
        // notifies the view. When it has none, the view loads the next chapter itself.
        if (absViewLayout != null && absViewLayout.chapterList != null) {
            if (absViewLayout.chapterList.hasNextChapter()) {
                if (absViewLayout.chapterList.multiBlock) {
                    cacheNextChapter();
                } else {
                    absViewLayout.notifyCurrentChapterShown();
                }
            } else {
                absViewLayout.loadNextChapter();
            }
        }
    }



   /** 加载上一章节内容*/
    public void loadPrevChapter(){
        // Mirrors loadNextChapter, using refreshChapter for the single-block case.
        if (absViewLayout != null && absViewLayout.chapterList != null) {
            if (absViewLayout.chapterList.hasPrevChapter()) {
                if (absViewLayout.chapterList.multiBlock) {
                    cachePrevChapter();
                } else {
                    absViewLayout.refreshChapter();
                }
            } else {
                absViewLayout.loadPrevChapter();
            }
        }
    }


    /**
     * Returns null when there is no RecyclerView, no adapter, or an adapter of another type.
     */
    public PageAdapter findAdapter(RecyclerView recyclerView) {
        if (recyclerView == null)
            return null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof PageAdapter)
            return (PageAdapter) adapter;
        return null;
    }

    /**
     * Follows the same rule for the layout manager: null unless it is a LinearLayoutManager.
     */
    public LinearLayoutManager findLayoutManager(RecyclerView recyclerView) {
        if (recyclerView == null)
            return null;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager)
            return (LinearLayoutManager) layoutManager;
        return null;
    }


}
