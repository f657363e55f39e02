/*
 * Drives the message home screen: one call loads the home page data and another clears the unread
 * count, and each reports to a HomeView. Both take the API from the shared manager, pass the
 * current token, bind to the view's lifecycle and apply the shared schedulers. A response counts
 * as successful only when its ecode is the string "0". Anything else becomes an error on the view.
 */
package com.sollalix.zhuishushenqi.message.presenter;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.apimanager.MessageApiManager;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.httpcore.api.message.MessageApis;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.message.view.HomeView;
import com.sollalix.zhuishushenqi.model.message.HomePageModel;
import com.sollalix.zhuishushenqi.model.message.UnreadClearModel;
import com.sollalix.zhuishushenqi.util.AppHelper;

public class HomeMessagePresenter extends BasePresenter<HomeView> implements IPresenter {

    /**
     * Fetched once from the singleton in the constructor, while getApi is called again for each
     * request.
     */
    private MessageApiManager apiManager;

    public HomeMessagePresenter() {
        apiManager = MessageApiManager.getInstance();
    }

    public void loadHomePage() {
        MessageApis api = apiManager.getApi();
        // The literal "102" is sent unchanged as the second argument; the detail list request
        // passes the same value.
        api.getHomePage(AppHelper.getTokenOrEmpty(), "102")
                .compose(RxTransformers.bindToLifecycle(view))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new NormalSubscriber<HomePageModel>(view) {
                    @Override
                    public void onError(ErrorType errorType, String errorMsg) {
                        view.showErrorMsg(errorMsg);
                        // Every failure path, whether a transport error, a null body or a non-"0"
                        // ecode, still calls showHomePage with null. The view therefore gets one
                        // showHomePage call per delivered response.
                        view.showHomePage(null);
                    }

                    @Override
                    public void onSuccess(HomePageModel data) {
                        if (data != null) {
                            if ("0".equals(data.ecode)) {
                                view.showHomePage(data);
                            }
                            else {
                                // A non-"0" ecode reports an empty message, whereas a null body
                                // reports a fixed unknown-error text.
                                view.showErrorMsg("");
                                view.showHomePage(null);
                            }
                        } else {
                            view.showErrorMsg("未知错误");
                            view.showHomePage(null);
                        }
                    }
                });
    }

    public void clearUnread() {
        MessageApis api = apiManager.getApi();
        api.unreadClear( AppHelper.getTokenOrEmpty())
                .compose(RxTransformers.bindToLifecycle(view))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new NormalSubscriber<UnreadClearModel>(view) {
            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                // errors are ignored
            }

            @Override
            public void onSuccess(UnreadClearModel data) {
                if (data != null) {
                    if ("0".equals(data.ecode)) {
                        // showEmpty is the only success signal and no refreshed model is passed
                        // back, so the view is left to reset its own unread display. Transport
                        // errors, unlike a non-"0" ecode, leave the view untouched.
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
}
