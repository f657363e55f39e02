/*
 * Presenter for the batch shelf screen. loadShelf builds the list in a ShelfBookSource, runs it on
 * the shared schedulers, turns any error into an empty list through ShelfErrorFallback, and hands
 * the result to ShelfLoadSubscriber, which calls the view. deleteBooks runs the batch-delete
 * completable, bound to the view's lifecycle. On success or failure it hides loading, shows a
 * toast and posts a sync event plus a cache event, whose flag differs between the two outcomes.
 */
package com.android.zhuishushenqi.module.booksshelf.batchprocessing;

import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookCacheHelper;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfSorter;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.event.BookCacheEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

public class BatchProcessPresenter extends BasePresenter<BatchProcessView> implements com.android.base.IPresenter {

    /**
     * Set by BatchProcessPresenterInjector; ShelfBookSource reads it to load and sort items.
     */
    ShelfSorter bookCache;

    public void loadShelf(final boolean loadFromProcessor) {
        // BUFFER keeps every emission; the source emits at most one list.
        Flowable.create(new ShelfBookSource(this, loadFromProcessor), BackpressureStrategy.BUFFER)
                .compose(RxTransformers.applySchedulers())
                .onErrorReturn(new ShelfErrorFallback(this))
                .safeSubscribe(new ShelfLoadSubscriber(this, view));
    }


    public void deleteBooks(final List<ShelfItem> books, boolean delCache) {
        addDisposable(BookCacheHelper.createBatchDeleteCompletable(books, delCache)
                .compose(RxTransformers.completableTransformer())
                .compose(RxTransformers.bindToLifecycle(view))
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        view.hideLoading();
                        // The toast reads "deleted N books", where N is the size of the list
                        // passed in.
                        ToastUtil.showToast("成功删除" + books.size() + "本书");
                        BusHolder.getBus().post(new BookSyncEvent());
                        // The event flag is true here and false in the error path below.
                        BusHolder.getBus().post(new BookCacheEvent(true));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // The throwable's message is shown directly as the toast text.
                        ToastUtil.showToast(throwable.getMessage());
                        BusHolder.getBus().post(new BookSyncEvent());
                        BusHolder.getBus().post(new BookCacheEvent(false));
                    }
                }));
    }
}
