/*
 * Handles the server reply to a request that creates a book list, and passes the outcome to the
 * detail presenter's view and to analytics. The constructor keeps the presenter and the submitted
 * body. When the result is ok, the subscriber shows the server message, builds an analytics map
 * from the body and the returned id, and records it. When the result is rejected, it shows the
 * message instead. Network errors and results of either kind are all reported to the sensors
 * tracker.
 */
package com.android.zhuishushenqi.booklist;

import com.android.base.BaseView;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.BookList.AddBookListResult;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailBody;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.talvavan.analysis.sensors.post.SensorsPostEvent;
import app.info.AppInfoHolder;

import java.util.HashMap;
import java.util.List;

class AddBookListSubscriber extends NormalSubscriber {

    final BookListDetailPresenter presenter;
    /**
     * The body that was submitted; its title and book entries feed the analytics parameters once
     * the server accepts it.
     */
    final BookListDetailBody bookList;

    AddBookListSubscriber(BookListDetailPresenter presenter, BaseView view, final BookListDetailBody bookList){
        super(view);
        this.presenter = presenter;
        this.bookList = bookList;
    }

    @Override
    public void onError(ErrorType type, String msg) {
        presenter.view.showErrorMsg(msg);
        // Network failures are tracked with an empty id and a false success flag, because there is
        // no result object to read them from.
        SensorsPostEvent.trackPostWithoutBook("书单", "", false, "网络异常", msg);

    }

    @Override
    public void onSuccess(Object data) {
        AddBookListResult addBookListResult = (AddBookListResult) data;
        // A null result skips everything, including the tracking call at the end.
        if (addBookListResult != null) {
            if (addBookListResult.isOk()) {
                presenter.view.showLoadFailure();
                ToastUtil.showToast(addBookListResult.getMsg());
                AppInfoHolder.getInstance().getContext();
                // The data field carries the id the server returned, which becomes param2.
                String bookId = addBookListResult.data;

                BookListDetailBody bookListDetailBody = bookList;

                // Analytics parameters: title, new book list id, empty slot, book ids
                HashMap param = new HashMap<>();
                param.put("param1", bookListDetailBody.getTitle());
                param.put("param2", bookId);
                param.put("param3", "");

                List<BookListDetailBody.BookListItem> books = bookListDetailBody.getBooks();
                // Example: entries whose getBook() values are a and b give "{a,b}", and a single
                // entry a gives "{a}"; a null or empty list gives an empty string.
                if (books != null && books.size() > 0) {
                    StringBuffer sb = new StringBuffer();

                    try {
                        sb.append("{");
                        for (int i = 0; i < books.size(); i++) {
                            BookListDetailBody.BookListItem item = books.get(i);
                            // Each entry but the last is followed by a comma, and the last one
                            // closes the brace.
                            if (i < books.size() - 1) {
                                sb.append(item.getBook() + ",");
                            } else {
                                sb.append(item.getBook() + "}");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    param.put("param4", sb.toString());
                } else {
                    param.put("param4", "");
                }

                AppHelper.recordEventWithParams("H52", AppHelper.buildEventId(),null, param);
            } else {
                presenter.view.showErrorMsg(addBookListResult.getMsg());
            }
            // Runs for both ok and rejected results, passing the result's data, success flag,
            // message and code.
            SensorsPostEvent.trackPostWithoutBook("书单", addBookListResult.data, addBookListResult.isOk(), addBookListResult.msg, addBookListResult.code);
        }
    }
}
