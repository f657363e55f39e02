/*
 * Drives an EndPageRecommendView in two flows: adding a recommended book to the shelf by fetching
 * its BookInfo, and loading books related to a given book, sorted by AppUtils.sortByExposure, with
 * a load status. Both flows build a Flowable by hand and bind it to the view's lifecycle. The
 * shelf flow carries the row index through to the view, so the matching row is either added or
 * redrawn. The related-books flow runs the callback-based BookInfoApiService request and the sort
 * on the io scheduler, then delivers the list on the Android main thread.
 */
package com.sollalix.zhuishushenqi.ui.endpage;

import cn.jzvd.Utils;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.bookapi.BookInfoApiService;
import com.sollalix.zhuishushenqi.ui.endpage.view.EndPageRecommendView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BookEndPresenter
  extends BasePresenter<EndPageRecommendView>
  implements IPresenter
{
  /**
   * index is the row's position in the view. It is passed back unchanged to addToShelf on success
   * or to refreshItem on error.
   */
  public void addBookToShelfWithIndex(final String bookId, final int index)
  {
    Flowable.create(new FlowableOnSubscribe<BookInfo>()
    {
      @Override
      public void subscribe(FlowableEmitter<BookInfo> emitter)
        throws Exception
      {
        try
        {
          // A thrown IOException is printed and becomes a null item, which onSuccess below
          // ignores.
          emitter.onNext(ApiServiceHolder.getInstance().getApiService().getBookInfo(bookId));
          return;
        }
        catch (IOException e)
        {
          e.printStackTrace();
          emitter.onNext(null);
        }
      }
    }, BackpressureStrategy.BUFFER).compose(RxTransformers.applySchedulers()).onErrorReturn(new Function()
    {
      @Override
      public Object apply(Object throwable)
        throws Exception
      {
        return null;
      }
    }).compose(RxTransformers.bindToLifecycle(this.view)).safeSubscribe(new NormalSubscriber(this.view)
    {
      @Override
      public void onError(NormalSubscriber.ErrorType type, String message)
      {
        // On error the view shows the shelf-add failure message and then redraws the row at index.
        BookEndPresenter.this.view.showMessage("加入书架失败，请检查网络或稍后重试！");
        BookEndPresenter.this.view.refreshItem(index);
      }
      
      @Override
      public void onSuccess(Object result)
      {
        BookInfo info = (BookInfo)result;
        if (info != null) {
          BookEndPresenter.this.view.addToShelf(info, index);
        }
      }
    });
  }
  
  public void loadRelateBooks(final String bookId)
  {
    Flowable.create(new FlowableOnSubscribe<RelateBookRoot>()
    {
      @Override
      public void subscribe(final FlowableEmitter<RelateBookRoot> emitter)
        throws Exception
      {
        // The HttpCallback bridges the callback API into the stream. A failure emits null and a
        // success emits the RelateBookRoot, and the map step below folds both into a list.
        BookInfoApiService.getRelateBooks(bookId, "pagetail", new HttpCallback()
        {
          @Override
          public void onFailure(HttpError error)
          {
            emitter.onNext(null);
          }
          
          @Override
          public void onSuccess(Object result)
          {
            RelateBookRoot root = (RelateBookRoot)result;
            emitter.onNext(root);
          }
        });
      }
    }, BackpressureStrategy.BUFFER).compose(RxTransformers.bindToLifecycle(this.view)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function()
    {
      // Runs on the io scheduler, before the switch to the main thread. Only a non-null, ok root
      // whose books pass the Utils.isEmpty check is sorted. Every other case maps to a new empty ArrayList,
      // so the subscriber never receives null from this step.
      @Override
      public Object apply(@NonNull Object result)
        throws Exception
      {
        RelateBookRoot root = (RelateBookRoot)result;
        if ((root != null) && (root.isOk()) && (!Utils.isEmpty(root.getBooks()))) {
          return AppUtils.sortByExposure(root.getBooks());
        }
        return new ArrayList();
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new NormalSubscriber(this.view)
    {
      @Override
      public void onError(NormalSubscriber.ErrorType type, String message)
      {
        // Status 2 marks an error that reaches the subscriber. A failed request instead becomes an
        // empty list in the map step and ends at status 0.
        BookEndPresenter.this.view.showStatus(2);
      }
      
      @Override
      public void onSuccess(Object result)
      {
        List list = (List)result;
        // An empty list shows status 0 and stops. The map step produces one for a failed request,
        // a not-ok root or a root with no books. Otherwise the books are shown first and then
        // status 1.
        if (Utils.isEmpty(list))
        {
          BookEndPresenter.this.view.showStatus(0);
          return;
        }
        BookEndPresenter.this.view.showBooks(list);
        BookEndPresenter.this.view.showStatus(1);
      }
    });
  }
}
