/*
 * Runs once a chapter's pages are ready and shows the right page: the one matching the bookmark,
 * or else the first. In auto-scroll style it sets that page, advances the renderer one page,
 * applies the shadow and restarts the slide animation; in other styles it sets the page, redraws
 * and restores the bookmark.
 */
package com.peltario.txtreader.lib.view.horizontal;

import com.peltario.txtreader.lib.animation.SlideAnimation;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.settings.PageStyle;

import java.util.List;

class PageLoadTask implements Runnable {
    final TxtChapter chapter;
    final List pages;
    final HorizontalPageView view;

    PageLoadTask(HorizontalPageView view, List<TxtPage> pages, TxtChapter chapter) {
        this.view = view;
        this.pages = pages;
        this.chapter = chapter;
    }

    @Override
    public void run() {
        //数据加载完成，则设置页面并绘制
        TxtPage bookMarkPage = view.findBookmarkPage(pages, chapter, chapter.content);
        // When no bookmark page is found, pages must be non-empty, because get(0) throws on an
        // empty list.
        if (bookMarkPage == null) {
            bookMarkPage = (TxtPage) pages.get(0);
        }
        if (view.settings.getPageStyle() == PageStyle.AUTO_SCROLL) {
            if (view.readerView != null) {
                SlideAnimation animation = view.getAnimation();
                if (animation != null) {
                    view.pageRenderer.setCurPage(bookMarkPage);
                    view.pageRenderer.moveToPage(view.pageRenderer.getNextPage());
                    view.applyAutoScrollShadow();
                    animation.initPositions();
                    animation.animateToEnd();
                }
            }
        } else {
            view.pageRenderer.setCurPage(bookMarkPage);
            if (view.readerView != null) {
                view.readerView.invalidate();
            }
            view.readerView.setBookMark();
        }
    }
}
