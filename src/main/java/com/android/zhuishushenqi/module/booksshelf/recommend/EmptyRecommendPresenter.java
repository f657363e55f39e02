/*
 * Decides whether to show a recommended book on an empty shelf and schedules its fetch.
 * showEmptyView returns early when disabled, fetching, a pop-up is showing, or a recommendation
 * was shown within three days. Otherwise it cancels any pending task and posts a new FutureTask to
 * the main thread after 600 ms. The task sets fetching and subscribes EmptyRecommendFetcher
 * through EmptyRecommendFilter, lifecycle binding and schedulers to EmptyRecommendSubscriber. The
 * filter clears fetching on rejection, and the subscriber clears it on success or error.
 */
package com.android.zhuishushenqi.module.booksshelf.recommend;

import com.android.zhuishushenqi.base.BaseComponent;
import com.android.zhuishushenqi.module.booksshelf.BookShelfView;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

import app.prefs.AppPrefs;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.util.LogUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class EmptyRecommendPresenter extends BaseComponent {

   private volatile boolean disabled = false;
   private volatile FutureTask<Object> emptyRecommendTask;
   /**
    * Package-private so the filter and subscriber in this package can clear it. It is true from
    * the task's start until one of them resets it.
    */
   volatile boolean fetching = false;


   @Override
   protected void initialize() {
      this.getDefaultHelper().getClass();
   }

   /**
    * Cancelling only stops a task that has not run yet. Once call has subscribed, the Rx stream
    * continues on its own.
    */
   public void cancelEmptyRecommend() {
      if(this.emptyRecommendTask != null) {
         if(!this.emptyRecommendTask.isCancelled()) {
            this.emptyRecommendTask.cancel(true);
            LogUtil.debug("getEmptyRecommendBook", "cancelEmptyRecommendBook " + Thread.currentThread());
         }
      }
   }

   public void showEmptyView(final BookShelfView mView) {
      try {
         long mEmptyRecommendHasShowTime = AppPrefs.getSessionPrefs().getLong("BOOKSHELF_RECOMMEND_BOOK_WHEN_EMPTY_HAS_SHOW_TIME",0L);
         // 三天内展示过则不再展示
         boolean hasTime = !(mEmptyRecommendHasShowTime > 0 &&
                 System.currentTimeMillis() - mEmptyRecommendHasShowTime < 1000 * 60 * 60 * 24 * 3);

         // 不能展示，直接返回
         if (this.disabled || this.fetching || RecommendDisplayHelper.getInstance().isAnyPopShowing()
                 || !hasTime) {
            return;
         }

         // A second call within 600 ms passes the fetching check, since fetching is set only when
         // the task runs. Cancelling here leaves just the latest task to run.
         if (this.emptyRecommendTask != null && !this.emptyRecommendTask.isCancelled()) {
            this.emptyRecommendTask.cancel(true);
            LogUtil.debug("loadFinish", "showEmptyView mFutureTask.cancel");
         }

         this.emptyRecommendTask = new FutureTask<Object>(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
               EmptyRecommendPresenter.this.fetching = true;
               LogUtil.debug("loadFinish", "showEmptyView mFutureTask.call");
               EmptyRecommendPresenter presenter = EmptyRecommendPresenter.this;
               BookShelfView view = mView;
               if(view != null) {
                  LogUtil.debug("getEmptyRecommendBook", AppUtils.newBuilder("subscribe ").append(Thread.currentThread()).toString());
                  Flowable.create(new EmptyRecommendFetcher(presenter), BackpressureStrategy.BUFFER).filter(new EmptyRecommendFilter(presenter)).compose(RxTransformers.bindToLifecycle(view)).compose(RxTransformers.applySchedulers()).safeSubscribe(new EmptyRecommendSubscriber(presenter, view));
               }

               return null;
            }
         });
         LogUtil.debug("loadFinish", "showEmptyView postDelayed");
         // The task runs on the main thread after 600 ms, and fetching becomes true only then.
         CommonUtils.runOnMainThreadDelayed(this.emptyRecommendTask, 600);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void setDisabled(boolean disabled) {
      this.disabled = disabled;
   }
}
