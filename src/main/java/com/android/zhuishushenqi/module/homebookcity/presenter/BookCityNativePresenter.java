/*
 * Builds a native book-city page as a list of multi-type items for the view, using a copy cached
 * on local storage and the network. loadPage either runs loadLocalThenRemote or requests the
 * current pageIndex directly through NativePageMapper and NativePageSubscriber.
 * loadLocalThenRemote shows the cached page and then replaces it with page 1 from the server.
 * loadedItems and pageIndex are state shared with those two classes: the transform helper receives
 * loadedItems on every mapping, and pageIndex moves on after each non-empty result. Valid
 * non-paging responses are written back to the cache under the key, which the next cached load
 * reads.
 */
package com.android.zhuishushenqi.module.homebookcity.presenter;

import android.text.TextUtils;

import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.model.http.BookCityRetrofitHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.module.homebookcity.BookCityCacheConfig;
import com.android.zhuishushenqi.module.homebookcity.view.BookCityMultiItemView;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityDataTransformHelper;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.homebookcity.ban.BanBookResponseBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookCityNativePageBean;
import com.zhuishushenqi.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

public class BookCityNativePresenter extends BasePresenter<BookCityMultiItemView> implements com.android.base.IPresenter {

    /**
     * Every request goes through this, so it must be set before loadPage or banBook is called.
     */
    BookCityRetrofitHelper retrofitHelper;

    /**
     * Passed to BookCityDataTransformHelper on every transform, including the one NativePageMapper
     * runs through the presenter. It is cleared on a fresh direct load and before the remote stage
     * of the cached load, so its contents carry across pages of one list only.
     */
    List<String> loadedItems = new ArrayList<>();
    /**
     * Next page for the direct path. A fresh loadPage resets it to 1, and it is incremented after
     * each non-empty result. Example: a fresh load requests page 1 and leaves 2, so the following
     * loadMore asks for page 2.
     */
    int pageIndex = 1;

    /**
     * When loadCache is set, loadMore is ignored. Otherwise an empty key sets refresh state 3 and
     * no request is made.
     */
    public void loadPage(String key, int type, boolean loadCache,boolean loadMore) {
        if (loadCache) {
            loadLocalThenRemote(key, type);
        } else {
            if(TextUtils.isEmpty(key)){
                view.setRefreshState(3);
                return;
            }
            // Only a fresh load resets paging; a loadMore keeps pageIndex and loadedItems so the
            // new page continues from the previous one.
            if(!loadMore){
                pageIndex = 1;
                loadedItems.clear();
            }
            // The response is mapped on an io thread, where NativePageMapper may write the cache
            // and transform the data. It is then observed on the main thread so
            // NativePageSubscriber can update the view.
            retrofitHelper
                    .getNativePageData(key, BookCityTracker.isVideoZoneFemaleType(type, null), pageIndex)
                    .compose(RxTransformers.<BookCityNativePageBean>bindToLifecycle(view))
                    .observeOn(Schedulers.io())
                    .map(new NativePageMapper(this,loadMore,key,type))
                    .compose(RxTransformers.<List<MultiItemEntity>>bindToLifecycle(view))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NativePageSubscriber(this, view, loadMore));
        }
    }

    /**
     * Cache first, then network. The cached page is read and transformed on io threads and shown
     * on the main thread if it yields items. Then page 1 is requested, transformed, cached and
     * shown. An empty key sets refresh state 3 and loads nothing.
     */
    private void loadLocalThenRemote(final String key, final int type) {
        if(TextUtils.isEmpty(key)){
            view.setRefreshState(3);
            return;
        }
        // Emits one bean: the deserialized cache entry, or an empty BookCityNativePageBean when
        // storage is not mounted, no file exists at cachePath plus key, or reading fails.
        Flowable.create(new FlowableOnSubscribe<BookCityNativePageBean>() {
            @Override
            public void subscribe(FlowableEmitter<BookCityNativePageBean> emitter) throws Exception {
                // Read the page cached on local storage, if there is one
                Object cached = null;
                if (BookCityTracker.isExternalStorageMounted()) {
                    boolean exists;
                    if (!BookCityTracker.isExternalStorageMounted()) {
                        exists = false;
                    } else {
                        exists = new File(BookCityCacheConfig.cachePath + key).exists();
                    }
                    if (exists) {
                        ObjectInputStream stream = null;
                        try {
                            File dir;
                            if (!BookCityTracker.isExternalStorageMounted()) {
                                dir = null;
                            } else {
                                dir = new File(BookCityCacheConfig.cachePath);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                            }
                            // Any read error, such as a file that does not hold a serialized
                            // object, is caught and printed, and cached stays null.
                            stream = new ObjectInputStream(new FileInputStream(new File(dir, key)));
                            cached = stream.readObject();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Closing in finally releases the file even when readObject fails; a
                            // failure to close is only printed.
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // If the stored object has another type, this cast throws. onErrorReturn below
                // turns that into an empty bean, so the remote stage still runs.
                BookCityNativePageBean bean = (BookCityNativePageBean) cached;
                if (bean != null) {
                    emitter.onNext(bean);
                } else {
                    emitter.onNext(new BookCityNativePageBean());
                }
            }
        }, BackpressureStrategy.BUFFER)
                .onErrorReturn(new Function<Throwable, BookCityNativePageBean>() {
                    @Override
                    public BookCityNativePageBean apply(Throwable throwable) throws Exception {
                        return new BookCityNativePageBean();
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(RxTransformers.<BookCityNativePageBean>bindToLifecycle(view))
                .observeOn(Schedulers.io())
                .map(new Function<BookCityNativePageBean, List<MultiItemEntity>>() {
                    @Override
                    public List<MultiItemEntity> apply(BookCityNativePageBean bookCityNativePageBean) throws Exception {
                        List<MultiItemEntity> fl = new ArrayList<>();
                        // The empty bean from a cache miss fails this check, so the cache stage
                        // yields an empty list without calling the helper.
                        if (bookCityNativePageBean != null
                                && bookCityNativePageBean.isOk()
                                && bookCityNativePageBean.getData() != null) {
                            fl = BookCityDataTransformHelper.transformNativePageData(bookCityNativePageBean, BookCityTracker.isTypeTwoOrFour(type), loadedItems);
                        }
                        return fl;
                    }
                })
                .compose(RxTransformers.<List<MultiItemEntity>>bindToLifecycle(view))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<List<MultiItemEntity>, Publisher<BookCityNativePageBean>>() {
                    @Override
                    public Publisher<BookCityNativePageBean> apply(List<MultiItemEntity> multiItemEntities) throws Exception {
                        // Runs on the main thread. Cached items are shown, and refresh state 1 is
                        // set, only when the cache produced any. Page 1 is then requested whatever
                        // the cache held.
                        if(!cn.jzvd.Utils.isEmpty(multiItemEntities)) {
                            view.showMultiItems(multiItemEntities, true, false);
                            view.setRefreshState(1);
                        }
                        // Always page 1, regardless of pageIndex, because this path rebuilds the
                        // page from its start.
                        return retrofitHelper.getNativePageData(key, BookCityTracker.isVideoZoneFemaleType(type, null), 1);
                    }
                })
                .compose(RxTransformers.<BookCityNativePageBean>bindToLifecycle(view))
                .observeOn(Schedulers.io())
                .map(new Function<BookCityNativePageBean, List<MultiItemEntity>>() {
                    @Override
                    public List<MultiItemEntity> apply(BookCityNativePageBean bookCityNativePageBean) throws Exception {
                        List<MultiItemEntity> fl;
                        // A valid remote page overwrites the key's cache entry and clears
                        // loadedItems before transforming, so entries gathered during the cached
                        // pass do not carry over.
                        if (bookCityNativePageBean != null && bookCityNativePageBean.isOk() && bookCityNativePageBean.getData() != null) {
                            BookCityTracker.writeObjectToCache(key,bookCityNativePageBean);
                            loadedItems.clear();
                            fl = BookCityDataTransformHelper.transformNativePageData(bookCityNativePageBean, BookCityTracker.isTypeTwoOrFour(type), loadedItems);
                        } else {
                            // An invalid remote page sets the load-failed message and yields an
                            // empty list, which onSuccess below reports as refresh state 3.
                            view.setLoadState(R.string.remote_date_load_failed_toast);
                            fl = new ArrayList<MultiItemEntity>();
                        }
                        return fl;
                    }
                })
                .compose(RxTransformers.<List<MultiItemEntity>>bindToLifecycle(view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NormalSubscriber<List<MultiItemEntity>>(view) {
                    @Override
                    public void onError(ErrorType type, String message) {
                        // A failure in this chain sets refresh state 2 and the connect-failed
                        // message.
                        view.setRefreshState(2);
                        view.setLoadState(R.string.remote_connect_failed_toast);
                    }

                    @Override
                    public void onSuccess(List<MultiItemEntity> datas) {
                        view.hideLoading();

                        // An empty result sets refresh state 3 and error code 3. Otherwise the
                        // items are shown with the second flag false and pageIndex is incremented.
                        // The refresh state is set to 0, then to 1 through setRefreshStateDelayed
                        // with 50.
                        if (cn.jzvd.Utils.isEmpty(datas)) {
                            view.setRefreshState(3);
                            view.showErrorCode(3);
                        } else {
                            view.setRefreshState(0);
                            view.showMultiItems(datas, false, false);
                            pageIndex++;
                            view.setRefreshStateDelayed(1, 50);
                        }
                    }
                });
    }

    /**
     * Posts a ban for the book with the given reason. Errors go to NormalSubscriber's own handling
     * through super.
     */
    public void banBook(String bookId, String reason) {
        retrofitHelper.postBanBook(bookId,reason).compose(RxTransformers.<BanBookResponseBean>bindToLifecycle(view))
                .subscribe(new NormalSubscriber<BanBookResponseBean>(view) {
                    @Override
                    public void onError(ErrorType type, String message) {
                        super.onError(type, message);
                    }

                    @Override
                    public void onSuccess(BanBookResponseBean banBookResponseBean) {

                    }
                });
    }


}
