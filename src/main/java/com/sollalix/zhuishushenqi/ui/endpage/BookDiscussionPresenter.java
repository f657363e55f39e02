/*
 * Fetches data for the reader's end page and passes it to an EndPageAddBookView: the discussion
 * total for a book, the book's details, and whether a short comment carries a rating. Two of the
 * calls go through the helper field, so it must be set through BookDiscussionPresenterInjector
 * before they run. The book details come from ApiServiceHolder's api service inside a hand-built
 * Flowable. Each stream is bound to the view's lifecycle, and every onError here is empty, so a
 * failed request leaves the view unchanged.
 */
package com.sollalix.zhuishushenqi.ui.endpage;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.http.ReaderEndPageRetrofitHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.ReEditShortComment;
import com.sollalix.zhuishushenqi.model.Topic;
import com.sollalix.zhuishushenqi.ui.endpage.view.EndPageAddBookView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.IOException;

public class BookDiscussionPresenter
  extends BasePresenter<EndPageAddBookView>
  implements IPresenter
{
  /**
   * This is set from outside by BookDiscussionPresenterInjector.injectHelper. If it is still null
   * when loadDiscussionTotal or loadEditShortComment runs, that call throws NullPointerException.
   */
  ReaderEndPageRetrofitHelper helper;
  
  public void loadDiscussionTotal(String bookId)
  {
    // The five arguments are fixed strings. Only getTotal of the reply is used, never its items.
    this.helper.getBookDiscussion(bookId, "updated", "normal,vote", "0", "1").compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber(this.view)
    {
      @Override
      public void onError(NormalSubscriber.ErrorType type, String message) {}
      
      @Override
      public void onSuccess(Object result)
      {
        Topic topic = (Topic)result;
        // A null or not-ok reply is dropped without a message, so the view keeps whatever count it
        // showed before.
        if ((topic != null) && (topic.isOk())) {
          BookDiscussionPresenter.this.view.showCountdown(topic.getTotal());
        }
      }
    });
  }
  
  public void loadBookInfo(final String bookId)
  {
    // The blocking getBookInfo call is wrapped in a Flowable that emits one item. An IOException
    // is printed and turned into a null item rather than an error.
    Flowable.create(new FlowableOnSubscribe<BookInfo>()
    {
      @Override
      public void subscribe(FlowableEmitter<BookInfo> emitter)
        throws Exception
      {
        try
        {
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
      public void onError(NormalSubscriber.ErrorType type, String message) {}
      
      @Override
      public void onSuccess(Object result)
      {
        BookInfo info = (BookInfo)result;
        // Only a non-null BookInfo reaches the view. The null produced by an IOException ends
        // here.
        if (info != null) {
          BookDiscussionPresenter.this.view.showBookDetail(info);
        }
      }
    });
  }
  
  public void loadEditShortComment(String first, String second)
  {
    this.helper.getEditShortComment(first, second).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber(this.view)
    {
      @Override
      public void onError(NormalSubscriber.ErrorType type, String message) {}
      
      @Override
      public void onSuccess(Object result)
      {
        ReEditShortComment comment = (ReEditShortComment)result;
        if ((comment != null) && (comment.isOk())) {
          // The flag is true exactly when the rating is non-zero. For example, rating 4 gives true
          // and rating 0 gives false.
          BookDiscussionPresenter.this.view.onAddResult(comment.getRating() != 0);
        }
      }
    });
  }
}
