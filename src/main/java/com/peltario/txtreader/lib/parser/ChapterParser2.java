/*
 * Repaginates and repositions an open text document when reader settings change, and works out
 * which chapter a saved bookmark points to whenever a document is loaded again. Most setting
 * changes run the same sequence: set the open mode to NORMAL, mark the chapter not ready, run
 * onDocumentLoaded again on the current document, then refresh the page view. onDocumentLoaded
 * picks the current chapter from the book's bookmark, hands the document to the page view, and
 * reports success or failure to the reader activity through the listener's callback.
 */
package com.peltario.txtreader.lib.parser;

import android.content.Context;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.Exception.ErrorCode;
import com.peltario.txtreader.lib.Exception.ReaderException;
import com.peltario.txtreader.lib.model.Book;
import com.peltario.txtreader.lib.model.ChapterNavigator;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.VolumeBlock;
import com.peltario.txtreader.lib.reader.OpenMode;
import com.peltario.txtreader.lib.reader.ReaderManager;
import com.peltario.txtreader.lib.reader.Status;
import com.peltario.txtreader.lib.reader.draw.PageRenderer;
import com.peltario.txtreader.lib.settings.PageStyle;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.peltario.txtreader.lib.view.horizontal.HorizontalPageView;
import com.peltario.txtreader.lib.view.horizontal.HorizontalReaderView;

import java.util.List;

public class ChapterParser2 extends BaseChapterLoader {
    public ChapterParser2(Context c, ReaderSettings settings, ReaderManager parserManager) {
        super(c, settings, parserManager);
    }


    @Override
    public void onSettingChanged(String key, Object old, Object item) {
        if (TextUtils.equals(key, "advert_type")) {
            // advert type changes need no reload
        } else if (TextUtils.equals(key, "line_space") || TextUtils.equals(key, "font_size")) {
            setOpenMode(OpenMode.NORMAL);
            setChapterReady(false);
            onDocumentLoaded(document);
            refreshView();
        }else if (TextUtils.equals(key, "page_style")) {
            // This is a reference comparison: the same PageStyle constant means nothing changed,
            // so there is no reload and no view swap.
            if (old == item) {
                return;
            }
            setOpenMode(OpenMode.NORMAL);
            // Switching into or out of vertical scrolling replaces the page view instead of
            // restyling it. A change between two other styles falls through to setPageStyle below.
            if (old == PageStyle.SCROLL_VERTICAL || item == PageStyle.SCROLL_VERTICAL) {
                if (pageView != null) {
                    // The index is read before attachPageView replaces pageView, then written onto
                    // the new view, so the reader stays on the same page.
                    final int pageIndex = pageView.pageIndex;
                    attachPageView();
                    if (pageView instanceof HorizontalPageView) {
                        HorizontalReaderView currentView = ((HorizontalPageView) pageView).readerView;
                        if (currentView != null) {
                            // Marks the new horizontal reader view as already past its first draw
                            // before the delayed reload paints it.
                            currentView.isFirstDraw = false;
                        }
                    }
                    pageView.pageIndex = pageIndex;
                    pageView.onProgress(pageIndex);
                    // The reload is posted to the main thread 100 ms later, after the new view is
                    // attached. The return below skips setPageStyle on this path.
                    CommonUtils.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setChapterReady(false);
                            onDocumentLoaded(document);
                            refreshView();
                        }
                    }, 100);
                    return;
                }
            }
            if (pageView != null) {
                pageView.setPageStyle(settings.getPageStyle());
            }
        }else if(TextUtils.equals(key, "font_type")){
            setOpenMode(OpenMode.NORMAL);
            setChapterReady(false);
            onDocumentLoaded(document);
            refreshView();
        } else if (TextUtils.equals(key, "typeface")) {
            setOpenMode(OpenMode.NORMAL);
            setChapterReady(false);
            onDocumentLoaded(document);
            refreshView();
        }else if (TextUtils.equals(key, "state_bar")) {
            // A status bar change only resets the open mode; the pages are not laid out again
            // here.
            setOpenMode(OpenMode.NORMAL);
        }
        else if(TextUtils.equals(key, "side_margin")){
            // The renderer's layout is updated from the context before the reload, so repagination
            // runs after that update.
            if (pageView != null && pageView instanceof HorizontalPageView) {
                PageRenderer pageRenderer = ((HorizontalPageView) pageView).pageRenderer;
                if (pageRenderer != null) {
                    pageRenderer.updateLayout(context);
                }
            }
            setOpenMode(OpenMode.NORMAL);
            // Unlike the other reload branches, this one is skipped when no document is loaded.
            if (document != null) {
                setChapterReady(false);
                onDocumentLoaded(document);
                refreshView();
            }
        }else if(TextUtils.equals(key, "top_title_margin_top")||TextUtils.equals(key, "top_title_margin_botton")||TextUtils.equals(key, "top_title_text_size")){
            setOpenMode(OpenMode.NORMAL);
            setChapterReady(false);
            onDocumentLoaded(document);
            refreshView();
        }
    }

    /**
     * Chapter lookup needs a listener, its book, and a current block with at least one chapter;
     * otherwise the current chapter stays as it was. Neighbour chapters are cleared first, so the
     * ones from the previous load are not reused.
     */
    @Override
    public void onDocumentLoaded(ChapterNavigator document) {
        if (document != null) {
            document.prevChapter = document.nextChapter = null;
            if (listener != null && listener.book != null && document.currentBlock != null) {
                Book book = listener.book;
                Book.BookMark bookMark = book.bookMark;
                if (document.currentBlock.chapters != null && !document.currentBlock.chapters.isEmpty()) {
                    if (!document.multiBlock) {
                        for (TxtChapter chapter : document.currentBlock.chapters) {
                            // Single-block documents compare the bookmark directly with chapter
                            // offsets. A chapter at 200 with length 300 covers 200 to 499, so a
                            // bookmark at 450 selects it.
                            if (bookMark.stringOffset >= chapter.stringOffset && bookMark.stringOffset < chapter.stringOffset + chapter.stringLength) {
                                document.currentChapter = chapter;
                                break;
                            }
                        }
                    } else {
                        if (bookMark.isPercentage) {
                            if (document.blocks != null && !document.blocks.isEmpty()) {
                                for (VolumeBlock block : document.blocks) {
                                    // Percentage bookmarks locate the block by a book-wide offset.
                                    // The offset is kept book-wide: a block at 1000 with length
                                    // 500 and progressOffset 1200 gives stringOffset 1200.
                                    if (bookMark.progressOffset >= block.offset && bookMark.progressOffset < (block.offset + block.length)) {
                                        document.currentBlock = block;
                                        bookMark.stringOffset = bookMark.progressOffset;
                                        if (block.chapters != null && !block.chapters.isEmpty()) {
                                            for (TxtChapter chapter : block.chapters) {
                                                if (bookMark.stringOffset >= block.offset + chapter.stringOffset && bookMark.stringOffset < block.offset + chapter.stringOffset + chapter.stringLength) {
                                                    document.setCurrentChapter(chapter);
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            // Cleared after one pass, so the next load treats stringOffset as a
                            // plain offset and does not convert it again, even if no block
                            // matched.
                            bookMark.isPercentage = false;

                        } else {
                            List<TxtChapter> allChapters = document.chapterList();

                            if (allChapters != null && !allChapters.isEmpty()) {
                                // Each chapter's offset is shifted by its own block's offset: a
                                // chapter at 100 in a block at 1000 matches bookmarks from 1100 up
                                // to 1100 plus its length. A zero offset goes straight to the
                                // block's first chapter.
                                if (bookMark.stringOffset != 0) {
                                    for (TxtChapter chapter : document.currentBlock.chapters) {
                                        if (bookMark.stringOffset >= chapter.mBlock.offset + chapter.stringOffset && bookMark.stringOffset < chapter.mBlock.offset + chapter.stringOffset + chapter.stringLength) {
                                            document.setCurrentChapter(chapter);
                                            break;
                                        }
                                    }
                                } else {
                                    document.setCurrentChapter(document.currentBlock.chapters.get(0));
                                }
                            }
                        }
                    }
                    // Applies only while currentChapter is still null, so a chapter kept from an
                    // earlier load survives when nothing matches.
                    if (document.currentChapter == null) {
                        document.currentChapter = document.currentBlock.chapters.get(0);
                    }
                }
            }
            // Success is reported only when loadChapters returns non-null. The callback is cast to
            // ReaderNewActivity, so a callback of any other type throws ClassCastException.
            if (pageView.loadChapters(document) != null && listener != null && listener.callback != null) {
                ((ReaderNewActivity) listener.callback).onChapterStatusChanged(Status.SUCCESS, null, listener.book);
            }
        } else {
            // A null document counts as a failed load: the view goes back to loading, is resumed
            // and recycled, and FILE_NOT_EXIST is reported. Nothing happens without a page view.
            if (pageView != null) {
                pageView.isLoading = true;
                pageView.onResume();
                this.document = null;
                pageView.recycle();
                if (listener != null && listener.callback != null) {
                    ((ReaderNewActivity) listener.callback).onChapterStatusChanged(Status.FAIL, new ReaderException(ErrorCode.FILE_NOT_EXIST), book);
                }
            }
        }
    }

    /**
     * Asks the page view to rebuild its pages; does nothing while pageView is null.
     */
    public void refreshView() {
        if (pageView != null) {
            pageView.refreshPages();
        }
    }

    /**
     * Sets the mode on both the document and its current chapter. Does nothing when the document
     * is null.
     */
    public void setOpenMode(OpenMode mode) {
        if (document != null) {
            document.openMode = mode;
            if (document.currentChapter != null) {
                document.currentChapter.openMode = mode;
            }
        }
    }

}
