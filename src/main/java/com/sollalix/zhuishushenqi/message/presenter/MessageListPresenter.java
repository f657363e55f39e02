/*
 * Loads and deletes entries of a message detail list for a DetailView. Both requests go through
 * the shared message API with the current token, bound to the view's lifecycle and run on the
 * shared schedulers. The list response is filtered and its text fields are processed before it
 * reaches the view. As in the home presenter, only an ecode of "0" counts as success.
 */
package com.sollalix.zhuishushenqi.message.presenter;

import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.apimanager.MessageApiManager;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.httpcore.api.message.MessageApis;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.message.view.DetailView;
import com.sollalix.zhuishushenqi.model.message.DeleteMesModel;
import com.sollalix.zhuishushenqi.model.message.DetailMesListModel;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.Iterator;

import app.util.AppUtils;

public class MessageListPresenter extends BasePresenter<DetailView> implements IPresenter {

    /**
     * Kept from the singleton set in the constructor, while getApi is called again for each
     * request.
     */
    private MessageApiManager apiManager;
    public MessageListPresenter() {
        apiManager = MessageApiManager.getInstance();
    }


    public void deleteMessage(String ids, String filter) {
        MessageApis api = apiManager.getApi();
        // ids and filter are passed through unchanged, so their format is set by the caller and
        // the API.
        api.deleteMes(ids,  filter, AppHelper.getTokenOrEmpty())
                .compose(RxTransformers.bindToLifecycle(view))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new NormalSubscriber<DeleteMesModel>(view) {
                    @Override
                    public void onError(ErrorType errorType, String errorMsg) {
                        // Transport errors show a fixed delete-failure text rather than the server
                        // message, unlike loadDetailList, which forwards errorMsg.
                        view.showErrorMsg("删除失败");
                    }

                    @Override
                    public void onSuccess(DeleteMesModel data) {
                        if (data != null) {
                            if ("0".equals(data.ecode)) {
                                // Success is reported by showEmpty alone, and the view receives no
                                // updated list.
                                view.showEmpty();
                            }
                            else {
                                view.showErrorMsg("");
                            }
                        } else {
                            view.showErrorMsg("未知错误");
                        }
                    }
                });
    }

    public void loadDetailList(String filter, int page, int pageSize) {
        MessageApis api = apiManager.getApi();
        // Paging is offset based: the page size and the product page * pageSize are sent as
        // strings. Page 2 with pageSize 20 asks for 20 items starting at 40, so the first page
        // must be 0 for the offset to start at 0.
        api.getMesDetailList(filter, AppHelper.getTokenOrEmpty(), "102", AppUtils.concatIntString(pageSize, ""), "" + page * pageSize)
                .compose(RxTransformers.bindToLifecycle(view))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new NormalSubscriber<DetailMesListModel >(view) {
                    @Override
                    public void onError(ErrorType errorType, String errorMsg) {
                        view.showErrorMsg(errorMsg);
                        // Every failure path calls showDetail with null, so the view receives one
                        // showDetail call per delivered response.
                        view.showDetail(null);
                    }

                    @Override
                    public void onSuccess(DetailMesListModel data) {
                        if (data != null) {
                            if ("0".equals(data.ecode)) {
                                Utils.getEventCallback();
                                // Removing through the iterator lets entries be dropped in the
                                // same pass without a ConcurrentModificationException; data.list
                                // itself is changed in place.
                                Iterator<DetailMesListModel.Data> iterator = data.list.iterator();
                                while (iterator.hasNext()) {
                                    DetailMesListModel.Data d = iterator.next();
                                    // Both text fields go through textSummary with a limit of 100,
                                    // even for entries that the check below removes.
                                    d.subContent = CommunityHelper.textSummary(d.subContent, 100);
                                    d.message = CommunityHelper.textSummary(d.message, 100);

                                    // topic and discover links are not shown in the list
                                    String jump = d.jump;
                                    // Only the prefixes matter: a jump such as "c-topic-7" or
                                    // "c-discover" drops the entry, while a null or empty jump
                                    // keeps it.
                                    if (!TextUtils.isEmpty(jump) && (jump.startsWith("c-topic") || jump.startsWith("c-discover"))) {
                                        iterator.remove();
                                    }
                                }
                                view.showDetail(data);
                            }
                            else {
                                // A non-"0" ecode reports an empty message, while a null body
                                // reports a fixed unknown-error text.
                                view.showErrorMsg("");
                                view.showDetail(null);
                            }
                        } else {
                            view.showErrorMsg("未知错误");
                            view.showDetail(null);
                        }
                    }
                });
    }
}
