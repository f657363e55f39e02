/*
 * Fetches end-of-chapter book recommendations and picks one to show every 100 chapters, as a
 * single shared instance. loadRecommendBooks sends the request. Its success callback replaces
 * recommendBooks, drops books already on the shelf, and calls showRecommendBook when the next
 * chapter is a multiple of 100. showRecommendBook rotates through the list by chapter hundreds,
 * stores the pick in currentBook and preloads its cover.
 */
package com.sollalix.zhuishushenqi.reader;

import android.graphics.Bitmap;
import android.view.View;

import com.android.zhuishushenqi.network.ApiClientFactory;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.callback.ResponseCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.ReaderRecommendBookResponse;
import com.sollalix.zhuishushenqi.model.bookshelf.BookShelfEmptyRecommendBean;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;

import com.sollalix.zhuishushenqi.util.LogUtil;
import image.loader.ImageLoader;
import image.loader.EmptyLoadingListener;

/**
 * 阅读结束页面书推荐
 * 
 */
public class ChapterEndRecommendBookHelper {
	private static ChapterEndRecommendBookHelper instance;

	private ArrayList<BookShelfEmptyRecommendBean> recommendBooks;
	private BookShelfEmptyRecommendBean currentBook;

	private ChapterEndRecommendBookHelper() {
	}

	public static ChapterEndRecommendBookHelper getInstance() {
		// Created on first use; clearInstance drops it, so the next call starts with no list and
		// no current book.
		if (instance == null) {
			instance = new ChapterEndRecommendBookHelper();
		}
		return instance;
	}
	
	public static void clearInstance(){
		if (null != instance) {
			instance = null;
		}
	}

	public void loadRecommendBooks(final int currentChapterIndex, String parameter) {
		try {
			ApiClientFactory.getInstance().getApi().getReaderRecommendBook(parameter, AppHelper.getTokenOrEmpty()).enqueue(new ResponseCallback() {
				@Override
				public void onSuccess(Object response) {
					ReaderRecommendBookResponse recommendBookResponse = (ReaderRecommendBookResponse) response;
					// A null, not-ok or empty response sets the list to null, which also discards
					// any list from an earlier load.
					if (recommendBookResponse == null || !recommendBookResponse.isOk() || cn.jzvd.Utils.isEmpty(recommendBookResponse.getData())) {
						recommendBooks = null;
					} else {
						recommendBooks = recommendBookResponse.getData();
					}

					if (recommendBooks == null) {
						return;
					}
					// Removal goes through the iterator so the list can shrink while it is walked;
					// after filtering the list may be empty.
					for (Iterator<BookShelfEmptyRecommendBean> iterator = recommendBooks.iterator(); iterator.hasNext();) {
						BookShelfEmptyRecommendBean book = iterator.next();
						if (book != null && BookReadRecordHelper.getInstance().getOnShelf(book.get_id()) != null) {// 书架上已有
							LogUtil.debug("ChapterEndRecommendBookHelper", "已在书架曝光回避");
							iterator.remove();
						}
					}

					// The fetch is for the chapter after the current one, so index 99 gives 100
					// and shows a book.
					int currentFetchChapter = currentChapterIndex + 1;
					if (currentFetchChapter % 100 == 0) {// 每隔100章显示
						showRecommendBook(currentFetchChapter);
					}

				}

				@Override
				public void onFailed(HttpError error) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示与当前章节相关的推荐书籍
	 */
	public void showRecommendBook(int currentChapterId) {
		if (cn.jzvd.Utils.isEmpty(recommendBooks)) {
			return;
		}
		final int size = recommendBooks.size();
		// Each hundred chapters moves one slot and wraps around: with 3 books, chapter 100 gives
		// 0, 300 gives 2 and 400 gives 0 again.
		final int index = (currentChapterId / 100 - 1) % size;
		// Below 100 the index is negative, for example 50/100-1 = -1, so nothing is shown.
		if (index < 0 || index >= size) {
			return;
		}
		currentBook = recommendBooks.get(index);
		LogUtil.debug("ChapterEndRecommendBookHelper", "curIndex:" + index);
		if (currentBook != null) {
			// Only the bitmap is loaded here; the listener just logs, and currentBook holds the
			// chosen book.
			ImageLoader.getInstance().loadBitmap(currentBook.getFullCover(), new EmptyLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					LogUtil.debug("ChapterEndRecommendBookHelper", "" + currentBook.getTitle() + "图片加载成功" + index);
				}

			});

		}
	}

}
