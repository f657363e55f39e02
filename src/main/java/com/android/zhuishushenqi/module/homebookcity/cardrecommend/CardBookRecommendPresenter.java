/*
 * Loads one book-city note's books, keeps them as BookRecommendItem entries, and serves the
 * activity's gallery by mapping unbounded gallery positions onto that list with modulo. Selecting
 * a position shows the book, a blurred cover background cached per cover URL, and the book's first
 * chapter, which is fetched once per item and kept on it. getBook, getBookIndex and loadBook
 * return nothing useful until loadMoreBooks has added items, and retrofitHelper must be injected
 * before loadMoreBooks is called.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.zhuishushenqi.apimanager.NodeApiClient;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.http.BookCityRetrofitHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityNativeInfoModel;
import com.sollalix.zhuishushenqi.model.homebookcity.BookShowDetailResult;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookCityNodeDataBean;

import image.loader.ImageLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CardBookRecommendPresenter extends BasePresenter<CardBookRecommendView> implements
        com.android.base.IPresenter {

    BookCityRetrofitHelper retrofitHelper;
    /**
     * Filled by loadMoreBooks and read by every position-based method.
     */
    private List<BookRecommendItem> bookItems = new ArrayList<>();
    /**
     * Holds at most 8 blurred cover bitmaps keyed by cover URL. CoverLoadListener writes to it
     * from its executor thread.
     */
    LruCache<String, Bitmap> coverCache = new LruCache<>(8);

    public BookCityBookBean getBook(int index){
        if (cn.jzvd.Utils.isEmpty(bookItems))return null;
        // Example: with 4 items, index 9 becomes 1, since 9 % 4 = 1.
        index %= bookItems.size();
        BookRecommendItem item = bookItems.get(index);
        if (item == null)return null;
        return item.getBook();
    }

    public int getBookIndex(int index){
        if (cn.jzvd.Utils.isEmpty(bookItems))return 0;
        // Returns the list index used for tracking. It returns 0 when no books are loaded, which
        // is the same value as the first book's index.
        return index %= bookItems.size();
    }

    public void loadBook(int index) {
        if (cn.jzvd.Utils.isEmpty(bookItems))return;
        index %= bookItems.size();
        BookRecommendItem item = bookItems.get(index);
        if (item == null)return;
        BookCityBookBean book = item.getBook();
        if (book == null)return;
        // Books without an id are skipped entirely, because the chapter request is keyed by that
        // id.
        if (TextUtils.isEmpty(book.get_id())) return;
        String cover = book.getFullCover();
        // A cached blur is shown at once. Otherwise the image loader fetches the cover, and
        // CoverLoadListener blurs it, shows it and caches it.
        Bitmap drawable = coverCache.get(cover);
        if (drawable != null)view.showCoverBackground(drawable);
        else
            ImageLoader.getInstance().loadBitmap(cover, new CoverLoadListener(this));
        view.showBook(book);
        // The chapter request runs only while the item has no stored chapter. After it succeeds,
        // later visits to the same book show the stored chapter immediately.
        if (item.getChapter() == null){
            NodeApiClient.getInstance().getApi()
                    .getBookShowDetail(book.get_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxTransformers.bindToLifecycle(this.view))
                    .subscribe(new NormalSubscriber(this.view){

                        @Override
                        public void onError(ErrorType type, String msg) {
                            super.onError(type, msg);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            BookShowDetailResult response = (BookShowDetailResult) result;
                            // Any failed or empty response leaves the scroll view hidden, as
                            // ItemSelectedListener left it.
                            if (response == null || !response.isOk()
                                    || response.getData() == null){
                                return;
                            }
                            BookShowDetailResult.DataBean data = response.getData();
                            if (cn.jzvd.Utils.isEmpty(data.getChapters()))return;
                            BookShowDetailResult.DataBean.ChaptersBean chapter = data
                                    .getChapters().get(0);
                            if (chapter == null)return;
                            item.setChapter(chapter);
                            view.showChapter(chapter);
                        }
                    });
        } else
            view.showChapter(item.getChapter());
    }

    public void loadMoreBooks(String id) {
        retrofitHelper.getBookCityNoteMoreBook(id, null, null, null)
                .compose(RxTransformers.bindToLifecycle(view))
                .subscribe(new NormalSubscriber(view){

                    @Override
                    public void onError(ErrorType type, String msg) {
                        super.onError(type, msg);
                        // 2 switches the activity to its error layout, which holds the retry
                        // button.
                        view.showState(2);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        BookCityNativeInfoModel response = (BookCityNativeInfoModel) result;
                        if (response == null || !response.isOk()
                                || response.getData() == null){
                            // 3 is the empty layout. It covers a not-ok or dataless response, an
                            // empty node list, and a first node with no books.
                            view.showState(3);
                            return;
                        }
                        if (cn.jzvd.Utils.isEmpty(response.getData().getNodes())){
                            view.showState(3);
                            return;
                        }
                        // Only the first node of the response is used.
                        BookCityNodeDataBean node = response.getData().getNodes().get(0);
                        if (node == null || cn.jzvd.Utils.isEmpty(node.getBooks())){
                            view.showState(3);
                            return;
                        }
                        view.showNodeTitle(node);
                        view.showState(1);
                        // Items are appended to the list that gallery positions index into; the
                        // list is not replaced.
                        for (int i = 0, size = node.getBooks().size(); i < size; i++) {
                            bookItems.add(new BookRecommendItem(node.getBooks().get(i)));
                        }
                    }
                });
    }
}
