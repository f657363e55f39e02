/*
 * A singleton component that subscribes itself to the Otto event bus when it is built, so it
 * receives bookshelf ad result events. It also derives a count of shelf rows that includes ad
 * slots from the number of shelf items. updateAdCount writes that count to adCount. onAdResult
 * reads each event's advertiser data or advert data according to its ad type. Only a weak
 * reference to the application context is kept, so this long-lived object does not hold the
 * context.
 */
package com.android.zhuishushenqi.module.booksshelf.bookcache;

import android.content.Context;
import android.text.TextUtils;

import com.android.zhuishushenqi.base.BaseComponent;
import com.sollalix.zhuishushenqi.adcenter.bean.AdListBean;
import com.sollalix.zhuishushenqi.adcenter.bean.BookShelfAdResultEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.model.AdvertData;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BookShelfAdProcessor extends BaseComponent {


    /**
     * Adverts keyed by an integer; dumpAds walks these entries.
     */
    private Map<Integer, Advert> adMap = new HashMap<Integer, Advert>();
    private WeakReference<Context> contextRef;
    /**
     * The total row count, that is shelf items plus ad slots, from the last updateAdCount call.
     */
    private int adCount;


    public BookShelfAdProcessor() {
        this.contextRef = new WeakReference<>(AppInfoHolder.getInstance().getContext()
                .getApplicationContext());
        // Registering here means each constructed instance is subscribed; getInstance keeps that
        // to one.
        BusHolder.getBus().register(this);
    }

    private static BookShelfAdProcessor instance;

    public static BookShelfAdProcessor getInstance() {
        if (instance == null) {
            synchronized (BookShelfAdProcessor.class) {
                if (instance == null) {
                    instance = new BookShelfAdProcessor();
                }
            }
        }
        return instance;
    }

    @Override
    protected void initialize() {
        getDefaultHelper().getClass();
    }

    public void dumpAds() {
        // Returns early when there is nothing to walk.
        if (adMap == null || adMap.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<Integer, Advert>> iterator = adMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Advert> next = iterator.next();
            next.getKey();
            Advert value = next.getValue();

        }
    }

    /**
     * The slot count grows in steps: 1 slot for 1–3 items, 2 for 4–7, 3 for more. For example, 5
     * items give adCount 7, and 10 items give 13. A null or empty list sets adCount to 0 and
     * returns at the check below.
     */
    public void updateAdCount(List<ShelfItem> items) {
        int itemCount = 0;
        if (!cn.jzvd.Utils.isEmpty(items)) {
            itemCount = items.size();
        }
        if (itemCount <= 0) {
            adCount = 0;
        } else {
            if (itemCount <= 3) {
                adCount = 1 + itemCount;
            } else if (itemCount <= 7) {
                adCount = 2 + itemCount;
            } else {
                adCount = 3 + itemCount;
            }
        }

        if (adCount <= 0){
            return;
        }
        // Repeats the same step table to get only the number of ad slots: 5 items give 2.
        int preItems = 0;
        if(itemCount > 0) {
            if(itemCount <= 3) {
                preItems = 1;
            } else if(itemCount <= 7) {
                preItems = 2;
            } else {
                preItems = 3;
            }
        }
        LogUtil.debug("BookShelfAdProcessor","adCount:" + preItems);
    }

    @Subscribe
    public void onAdResult(BookShelfAdResultEvent result) {
        if (result == null) {
            return;
        }
        LogUtil.debug("jdoe", "广告数据返回==================position===========" + result.getAdPosition() + result.toString());
        // Type 1 carries third-party SDK advertiser data; type 2 carries an AdvertData with an ad
        // position.
        int adType = result.getAdType();
        if (adType == 1) {
            AdListBean.DataBean.AdvertsBean.Advertiser sdkAdData = result.getSdkAdData();
            if (sdkAdData != null) {
                String advertiserId = sdkAdData.advertiserType;

                int advertiserType = -1;
                // A non-numeric advertiserType string is logged and falls back to -1.
                try {
                    advertiserType = Integer.valueOf(advertiserId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    advertiserType = -1;
                }
            }

        } else if (adType == 2) {
            AdvertData advertData = result.getAdvertData();
            if (advertData != null) {

                String adPosition1 = advertData.adPosition;
                if (!TextUtils.isEmpty(adPosition1)) {

                }
            }
        }
    }


}
