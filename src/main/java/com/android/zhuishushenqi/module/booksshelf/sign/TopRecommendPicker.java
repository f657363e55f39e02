/*
 * Chooses the bookshelf's top recommendation so that a book already shown today is not offered
 * again. The ids shown today live in a serialized list in a file under
 * /MineNoShenQiShiYuan/Shelf/TopRecommend. A session preference holds today's date as an int
 * string, so the first read on a new day deletes that file. pickTopRecommend reads the list
 * through loadShownIds and records its pick with markShown, which reloads and rewrites the same
 * file.
 */
package com.android.zhuishushenqi.module.booksshelf.sign;

import android.text.TextUtils;

import cn.jzvd.Utils;

import com.sollalix.zhuishushenqi.model.bookshelf.BookShelfEmptyRecommendBean;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import app.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 书架顶部推荐的选择：
 * 当天已展示过的书不再重复推荐，全部展示过后重新从第一本开始
 */
public class TopRecommendPicker {

    /**
     * Needs a non-empty list whose first element is non-null, because both fallback paths call
     * get_id on data.get(0). Example: with A, B and C and with A and B shown today, C is returned
     * and appended. On the next call nothing is unseen, so the file is deleted and A comes back.
     */
    public static BookShelfEmptyRecommendBean pickTopRecommend(List<BookShelfEmptyRecommendBean> data) {
        List<String> showedIds = loadShownIds();
        if (Utils.isEmpty(showedIds)) {
            BookShelfEmptyRecommendBean toShow = data.get(0);
            markShown(toShow.get_id());
            return toShow;
        }

        BookShelfEmptyRecommendBean toShow = null;

        for (BookShelfEmptyRecommendBean r : data) {
            // Null entries are skipped here, but the data.get(0) fallbacks do not skip them.
            if (r == null) {
                continue;
            }
            if (showedIds.contains(r.get_id())) {
                continue;
            }
            toShow = r;
            break;
        }
        if (toShow == null) {
            FileCacheUtils.deleteFileIn("/MineNoShenQiShiYuan/Shelf/TopRecommend", "bookshelf_top_recommend_showed.txt");
            toShow = data.get(0);
        }

        markShown(toShow.get_id());
        return toShow;
    }

    /**
     * On a date mismatch it saves today, deletes the file and returns null. On the same day it
     * returns the serialized list.
     */
    private static List<String> loadShownIds() {
        String today = String.valueOf(DateHelper.todayAsInt());
        boolean valid = TextUtils.equals(today, AppPrefs.getSessionPrefs().getString("sp_book_shelf_top_recommend_book_showed_filter_date"));
        if (!valid) {
            AppPrefs.getSessionPrefs().putString("sp_book_shelf_top_recommend_book_showed_filter_date", today);
        }
        if (!valid) {
            FileCacheUtils.deleteFileIn("/MineNoShenQiShiYuan/Shelf/TopRecommend", "bookshelf_top_recommend_showed.txt");
            return null;
        }
        return (List<String>) FileCacheUtils.readSerialized("/MineNoShenQiShiYuan/Shelf/TopRecommend", "bookshelf_top_recommend_showed.txt");
    }

    private static void markShown(String _id) {
        // Empty ids are never recorded, so such a pick can be returned again the same day.
        if (TextUtils.isEmpty(_id)) {
            return;
        }

        List<String> showedIds = loadShownIds();
        if (showedIds == null) {
            showedIds = new ArrayList<>();
        }
        showedIds.add(_id);
        FileCacheUtils.writeSerialized(showedIds, "/MineNoShenQiShiYuan/Shelf/TopRecommend", "bookshelf_top_recommend_showed.txt");

    }

}
