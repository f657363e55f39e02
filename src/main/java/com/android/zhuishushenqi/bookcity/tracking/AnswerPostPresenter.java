/*
 * Splits a text into plain segments and book tags for a BookSpanView, and posts an answer to a
 * question to the server. parseBookTags splits the text on a computation thread and delivers each
 * segment, in order, on the main thread. Book tags become spans, other segments go to showToast,
 * and lastContent keeps the previous segment so that back-to-back tags can be told apart.
 * postAnswer sends the answer, reports the outcome through SensorsPostEvent, posts a
 * DefaultFlagEvent on the bus and picks a toast. Both requests are bound to the view's lifecycle
 * through RxTransformers.bindToLifecycle(view).
 */
package com.android.zhuishushenqi.bookcity.tracking;

import com.android.zhuishushenqi.apimanager.ApiClient;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.bookhelp.view.BookSpanView;
import com.android.zhuishushenqi.richtext.node.BookNode;
import com.android.zhuishushenqi.richtext.RichTextParser;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.DefaultFlagEvent;
import com.sollalix.zhuishushenqi.model.bookhelp.PostQuestionResult;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.talvavan.analysis.sensors.post.SensorsPostEvent;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AnswerPostPresenter extends BasePresenter<BookSpanView> implements com.android.base.IPresenter {

    /**
     * Holds the last segment seen by onNext and starts empty. It is never reset between
     * parseBookTags calls, so the check for a previous tag can see a segment left over from an
     * earlier call.
     */
    private String lastContent = "";

    public void parseBookTags(final String text) {
        // Emits each split segment in list order and then completes. subscribeOn runs the split
        // off the main thread, and observeOn brings every callback back to the main thread, where
        // the view is touched.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    // splits the text into plain segments and book tags
                    List<String> tagAndString = RichTextParser
                        .splitByTag("\\{\\{type:book.+?\\}\\}", text);
                    // An empty split list emits nothing, so only onComplete runs: it dismisses
                    // loading and makes one empty showToast call.
                    for (String s : tagAndString) {
                        e.onNext(s);
                    }
                    e.onComplete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // An exception thrown inside the try reaches onError, which only dismisses
                    // loading. The empty showToast from onComplete is not made on this path.
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxTransformers.bindToLifecycle(view))
            .subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String s) {

                    // A segment counts as a tag when it contains the same "{{type:book" prefix
                    // that the split pattern matches. With no view attached, a tag segment falls
                    // to the else branch, which also skips the view but still records lastContent.
                    if (s.contains("{{type:book") && view != null) {
                        BookNode node = new BookNode();
                        // parse reads the whole tag segment before node.span is handed to
                        // showSpan.
                        node.parse(s);
                        // With segments "a", tag, tag, the second tag finds a tag in lastContent,
                        // so an empty showToast call comes before its span.
                        if (lastContent.contains("{{type:book")) {
                            view.showToast("");
                        }
                        view.showSpan(node.span);
                        lastContent = s;
                    } else {
                        if (view != null) {
                            view.showToast(s);
                        }
                        lastContent = s;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.dismissLoading();
                    }
                }

                @Override
                public void onComplete() {
                    if (view != null) {
                        view.dismissLoading();
                        view.showToast("");
                    }
                }
            });

    }

    /**
     * bookId (the answer's books) is used for tracking only. The token is sent as given by
     * getTokenOrEmpty; no answer id is sent, so a new answer is made.
     */
    public void postAnswer(String questionId, String bookId, String content) {
        // No answer id is passed, and the view lifecycle binding is applied before
        // applySchedulers.
        ApiClient.getInstance().getApi()
                .postBookAnswer(questionId, content, AppHelper.getTokenOrEmpty(), null)
                .compose(RxTransformers.bindToLifecycle(view))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new NormalSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        PostQuestionResult result = (PostQuestionResult) data;
                        // Success needs a non-null body with isOk true. A null or not-ok body is
                        // tracked as a failure with a fixed error text and gets a network-error
                        // toast.
                        if (result != null && result.isOk()) {
                            SensorsPostEvent
                                .trackPostWithoutBook("书荒回答", bookId, result.isOk(), "",
                                    result.getCode());
                            // The bus event carries isUgcExamine on every ok result. The same flag
                            // then chooses between the review-pending toast and the published
                            // toast.
                            BusHolder.getBus().post(new DefaultFlagEvent(result.isUgcExamine()));
                            if (result.isUgcExamine()) {
                                ToastUtil.showToast("你的内容正在审核,请耐心等待");
                            } else {
                                ToastUtil.showToast("发布成功");
                            }

                        } else {
                            SensorsPostEvent
                                .trackPostWithoutBook("书荒回答", bookId, false, "", "网络错误");
                            ToastUtil.showToast("网络异常,请检查网络链接");
                        }
                    }

                    @Override
                    public void onError(ErrorType type, String msg) {
                        // The server message is passed as the fourth tracking argument and is
                        // shown as the toast unchanged.
                        SensorsPostEvent.trackPostWithoutBook("书荒回答", bookId, false, msg, "网络错误");
                        ToastUtil.showToast(msg);
                    }
                });
    }
}
