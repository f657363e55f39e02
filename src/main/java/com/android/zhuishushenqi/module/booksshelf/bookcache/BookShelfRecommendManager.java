/*
 * Fetches the bookshelf top recommendation for the signed-in user, keeps it in one shared
 * instance, and renders it into a BookShelfTabView. It also decides whether to request the
 * rewarded-video gift config. loadRecommend is the entry point: it either reuses the cached
 * recommendActivity or requests a new one, and on a usable response stores it and calls
 * showRecommend. showRecommend picks a rendering path from the activity's style and reaches the
 * view through a WeakReference, so a collected view is skipped. loadVideoGift resets the view's
 * countdown and, unless the video button was already clicked today, hands the config request to
 * StimulateConfigSubscriber.
 */
package com.android.zhuishushenqi.module.booksshelf.bookcache;

import android.text.TextUtils;
import android.view.View;

import com.android.zhuishushenqi.network.ApiClientFactory;
import com.android.zhuishushenqi.apimanager.GoldCoinApiManager;
import com.android.zhuishushenqi.base.BaseComponent;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.httpcore.api.book.BookLibaryApis;
import com.android.zhuishushenqi.httpcore.api.coin.GoldCoinApis;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.module.booksshelf.sign.BookShelfTabView;
import com.android.zhuishushenqi.module.booksshelf.sign.TopRecommendPicker;
import com.android.zhuishushenqi.callback.ResponseCallback;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BookShelfTopRecommendBookResponse;
import com.sollalix.zhuishushenqi.model.bookshelf.BookShelfEmptyRecommendBean;
import com.sollalix.zhuishushenqi.util.AppHelper;

import app.prefs.UserPrefs;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

public class BookShelfRecommendManager extends BaseComponent {
    /**
     * volatile, so the double-checked lock in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile BookShelfRecommendManager instance = null;
    /**
     * Last recommendation from a successful response, null until one arrives; this cache is what
     * lets loadRecommend skip the network.
     */
    private BookShelfTopRecommendBookResponse.RecommendActivityBean recommendActivity = null;

    public static BookShelfRecommendManager getInstance() {
        // The outer check avoids taking the lock once the instance exists; the inner check stops
        // two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (BookShelfRecommendManager.class) {
                if (instance == null) {
                    instance = new BookShelfRecommendManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected void initialize() {
        getDefaultHelper();
    }

    public void showRecommend(final WeakReference<BookShelfTabView> viewRef) {
        // With nothing cached there is nothing to show, so rotation is stopped on the view if it
        // is still alive.
        if (recommendActivity == null) {
            BookShelfTabView view = viewRef.get();
            if (view == null) {
                return;
            }
            view.stopRecommendRotation();
            return;
        }

        String style = recommendActivity.getStyle();
        // Only these two style values are handled; any other style leaves the view unchanged.
        if ("一大图".equals(style)) {
            // Ad counters are saved before the view is given the activity.
            BookCacheHelper.saveTopAdCounters(recommendActivity);
            BookShelfTabView view = viewRef.get();
            if (view != null) {
                view.setRecommendActivity(recommendActivity);
            }
        } else if ("书籍样式".equals(style)) {

            // The book pick runs on the io scheduler and its result is delivered on the main
            // thread, so setEmptyRecommend runs on the UI thread.
            Flowable
                    .create(new FlowableOnSubscribe<BookShelfEmptyRecommendBean>() {
                        @Override
                        public void subscribe(@NonNull FlowableEmitter<BookShelfEmptyRecommendBean> emitter) throws Exception {
                            // The field is read at subscribe time on the background thread, so
                            // this uses whatever recommendActivity holds at that moment.
                            emitter.onNext(TopRecommendPicker.pickTopRecommend(recommendActivity.getBook()));
                        }
                    }, BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NormalSubscriber() {
                        @Override
                        public void onSuccess(Object o) {
                            BookShelfEmptyRecommendBean bean = (BookShelfEmptyRecommendBean) o;
                            // The view may have been collected while the pick ran; a cleared
                            // reference drops the result.
                            BookShelfTabView view = viewRef.get();
                            if (view != null) {
                                view.setEmptyRecommend(bean);
                            }
                        }
                    });
        }
    }


    public void loadRecommend(boolean isFirstOrVisibility,
                              BookShelfTabView view) {
        // Without an account no request is made: the view is hidden and rotation is started. Both
        // calls are posted to the main thread and run in posting order.
        if (!AppHelper.hasAccount()) {
            CommonUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            });
            CommonUtils.runOnMainThread(() -> {
                view.startRecommendRotation();
            });
            return;
        }
        final WeakReference<BookShelfTabView> viewRef = new WeakReference<>(view);
        // A call that is neither the first load nor a visibility change reuses the cached
        // activity. A first or visibility call always refetches.
        if (!isFirstOrVisibility && recommendActivity != null) {
            showRecommend(viewRef);
            return;
        }

        // Gender and liked categories stay empty when there is no account user or no
        // liked-category data.
        String gender = "";
        String likeCats = "";
        Account account = AppHelper.getAccount();
        if (account != null && AppHelper.getAccount().getUser() != null) {
            gender = AppHelper.getAccount().getUser().getGender();
            if (AppHelper.getAccount().getUser().getLikeCate() != null) {
                likeCats = AppHelper.getAccount().getUser().getLikeCate().getUserCats();
            }
        }

        BookLibaryApis bookLibaryApis = ApiClientFactory.getInstance().getApi();
        String packageName = "com.android.sys.ctscom.kyy.mlxx";
        String token = AppHelper.getTokenOrEmpty();
        String cachedUserId = UserHelper.getInstance().getCachedUserId();
        // Ids of clicked ads come from BookCacheHelper and are sent with the request.
        String clickedAdIds = BookCacheHelper.getClickedAdIds();
        bookLibaryApis.getBookShelfTopRecommend(packageName, likeCats, gender, "android_shiyuan", token, cachedUserId, clickedAdIds)
                .enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                BookShelfTopRecommendBookResponse response = (BookShelfTopRecommendBookResponse) o;
                // Only an ok response carrying recommend data shows the view and replaces the
                // cache. Any other response hides the view and keeps the old cache.
                if (response != null && response.isOk() && response.getRecommendData() != null) {
                    view.setVisibility(View.VISIBLE);
                    recommendActivity = response.getRecommendData();
                    showRecommend(viewRef);
                } else {
                    view.setVisibility(View.GONE);
                }
            }

            // A network failure leaves both the view's visibility and the cache as they were.
            @Override
            public void onFailed(HttpError error) {
            }
        });
    }

    public void loadVideoGift(BookShelfTabView view) {
        GoldCoinApis api = GoldCoinApiManager.getInstance().getApi();
        boolean clickedToday = false;
        try {
            Calendar calendar = Calendar.getInstance();
            // The day key is the year, the zero-based Calendar month and the day of month joined
            // as decimal strings with no separator. It is compared as text with the stored flag
            // value.
            String today = String.valueOf(calendar.get(Calendar.YEAR)).concat(String.valueOf(calendar.get(Calendar.MONTH))).concat(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            clickedToday = TextUtils.equals(UserPrefs.getUserPrefs().getString("flag_bookshelf_click_video_btn", ""), today);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The countdown is zeroed and its pending runnable removed before the new config decides
        // what to show.
        view.countdownSeconds = 0L;
        if (view.mainHandler != null && view.countdownRunnable != null) {
            view.mainHandler.removeCallbacks(view.countdownRunnable);
        }

        // The gift config is requested only when the stored flag does not match today's key.
        if (!clickedToday) {
            api.getStimulateVideoConfig(AppHelper.getTokenOrEmpty(), "bookshelf", ChannelHelper.getChannel(), "pop")
                    .compose(RxTransformers.applySchedulers())
                    .safeSubscribe(new StimulateConfigSubscriber(this, view, api));
        } else {
            cn.jzvd.Utils.getDataCallback();
        }

    }
}
