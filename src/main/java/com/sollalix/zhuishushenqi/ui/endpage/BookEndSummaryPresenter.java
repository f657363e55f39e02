/*
 * Drives an EndPageRelatedView with the same two flows as BookEndPresenter: adding a book to the
 * shelf by fetching its BookInfo, and loading related books sorted by AppUtils.sortByExposure. The
 * shelf flow matches BookEndPresenter's, except that it ends with subscribe rather than
 * safeSubscribe. In the related-books flow, a non-empty list is framed by one BookSummary at its
 * start and end before the view receives it. Its subscriber overrides only onSuccess, so an empty
 * result leaves the view untouched.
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
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.bookapi.BookInfoApiService;
import com.sollalix.zhuishushenqi.ui.endpage.view.EndPageRelatedView;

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

public class BookEndSummaryPresenter
  extends BasePresenter<EndPageRelatedView>
  implements IPresenter
{
  /**
   * index is the row's position in the view. It is returned unchanged to addToShelf on success or
   * to refreshItem on failure.
   */
  public void addBookToShelf(final String bookId, final int index)
  {
    Flowable.create(new FlowableOnSubscribe<BookInfo>()
    {
      @Override
      public void subscribe(FlowableEmitter<BookInfo> emitter)
        throws Exception
      {
        try
        {
          // An IOException from getBookInfo is printed and sent on as null, which onSuccess drops
          // without touching the view.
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
    }).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber(this.view)
    {
      @Override
      public void onError(NormalSubscriber.ErrorType type, String message)
      {
        // A failed add shows the failure message and redraws the row at index.
        BookEndSummaryPresenter.this.view.showMessage("加入书架失败，请检查网络或稍后重试！");
        BookEndSummaryPresenter.this.view.refreshItem(index);
      }
      
      @Override
      public void onSuccess(Object result)
      {
        BookInfo info = (BookInfo)result;
        if (info != null) {
          BookEndSummaryPresenter.this.view.addToShelf(info, index);
        }
      }
    });
  }
  
  public void loadRelateBooksWithSummary(final String bookId)
  {
    Flowable.create(new FlowableOnSubscribe<RelateBookRoot>()
    {
      @Override
      public void subscribe(final FlowableEmitter<RelateBookRoot> emitter)
        throws Exception
      {
        // Failure and success each emit one item, either null or the RelateBookRoot, which the map
        // step turns into a list.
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
      // Runs on the io scheduler. Only a non-null, ok root whose books pass the Utils.isEmpty check is
      // sorted. Anything else maps to a new empty ArrayList.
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
      public void onSuccess(Object result)
      {
        List list = (List)result;
        // An empty list leaves the view as it was. The map step produces one for a failed request,
        // a not-ok root or a root with no books.
        if (!Utils.isEmpty(list))
        {
          // The same empty summary is placed at both ends of the list
          BookSummary summary = new BookSummary();
          list.add(0, summary);
          // For example, sorted books [A, B] become [summary, A, B, summary]. The list returned by
          // the map step is changed in place here.
          list.add(summary);
          BookEndSummaryPresenter.this.view.showBooks(list);
        }
      }
    });
  }
}
