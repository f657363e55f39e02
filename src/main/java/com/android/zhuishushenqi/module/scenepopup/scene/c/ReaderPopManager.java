/*
 * Holds one shared holder for the reader popup's purchase state: the product chosen for the popup
 * and the current scene id. loadProducts fills the product from a server product list, and
 * setProduct can set it directly. reportPayResult uses the scene id to send tracking events and,
 * on a non-enabled event, delete the order for that scene. release empties both fields before
 * dropping the instance, so the next getInstance starts empty.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.c;

import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.buy.readerbuy.util.BuyUtil;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.event.TitleEvent;
import com.sollalix.zhuishushenqi.model.UnitePayProductsModel;
import com.sollalix.zhuishushenqi.ui.recharge.pay.ChargeRequests;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.Iterator;
import java.util.List;

public class ReaderPopManager {
    /**
     * Marked volatile so the double-checked lock in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile ReaderPopManager instance;
    private UnitePayProductsModel.Products product;
    private String sceneId;

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads from each creating one.
     */
    public static ReaderPopManager getInstance() {
        if (instance == null) {
            synchronized (ReaderPopManager.class) {
                if (instance == null) {
                    instance = new ReaderPopManager();
                }
            }
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * Clears the fields before dropping the reference, so code that still holds the old instance
     * also sees no product and no scene id.
     */
    public static void release() {
        if (instance != null) {
            instance.clear();
        }
        instance = null;
    }

    public void clear() {
        this.product = null;
        this.sceneId = null;
    }

    /**
     * Without a stored token no request is made and the current product stays as it is; onError
     * ignores failures, which also leave the product unchanged.
     */
    public void loadProducts() {
        String tokenOrEmpty = AppHelper.getTokenOrEmpty();
        if (!TextUtils.isEmpty(tokenOrEmpty)) {
            ChargeRequests.fetchProducts(tokenOrEmpty, "reader-pop", ChannelHelper.getChannel(), new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    UnitePayProductsModel unitePayProductsModel = (UnitePayProductsModel) result;
                    List<UnitePayProductsModel.Products> products;
                    // Proceeds only for a non-null, successful response with a non-empty product
                    // list, so products.get(0) below cannot go out of range.
                    if (unitePayProductsModel != null && unitePayProductsModel.isSuccess() && !Utils.isEmpty((products = unitePayProductsModel.getProducts()))) {
                        try {
                            // Id of the product held before this load, or an empty string if none.
                            // A fresh list item with the same id replaces the held object.
                            String str = ReaderPopManager.this.product != null ? ReaderPopManager.this.product.get_id() : "";
                            Iterator<UnitePayProductsModel.Products> it = products.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    UnitePayProductsModel.Products next = it.next();
                                    if (TextUtils.equals(next.get_id(), str)) {
                                        ReaderPopManager.this.product = next;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            // Falls back to the first listed product only when no product was held
                            // before the load.
                            if (ReaderPopManager.this.product == null) {
                                ReaderPopManager.this.product = products.get(0);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Object obj) {
                }
            });
        }
    }

    /**
     * With no scene id nothing is sent. An enabled event sends code "1". Otherwise the code is "3"
     * if the event is selected and "2" if not, and the scene's order is then deleted. Any
     * exception is printed and swallowed.
     */
    public void reportPayResult(ToggleEvent toggleEvent) {
        try {
            if (toggleEvent.isEnabled()) {
                String str = this.sceneId;
                if (str != null) {
                    BookCityTracker.sendParamEvent("42", "1", str);
                }
            } else if (this.sceneId != null) {
                BookCityTracker.sendParamEvent("42", toggleEvent.isSelected() ? "3" : "2", this.sceneId);
                BuyUtil.deleteOrder(this.sceneId);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The scene id is taken from the event's title text.
     */
    public void setSceneId(TitleEvent titleEvent) {
        this.sceneId = titleEvent.getTitle();
    }

    public void setProduct(UnitePayProductsModel.Products products) {
        this.product = products;
    }
}
