/*
 * Turns a click on the confirm-pay button into a payment. It reads the product that
 * RechargeFragment stored as the button's tag and primes the fragment's RechargeManager with that
 * product's pay message and price. It then builds an H5ChargeEntry for the purchase and hands it
 * to a payment created by PaymentFactory. The pay type comes from the fragment's payChannel field,
 * which the pay-way dialog updates. Any exception while building or starting the payment is
 * printed and swallowed, so a failed start leaves the page as it was.
 */
package com.android.zhuishushenqi.module.buy.readerbuy.payment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.zhuishushenqi.module.buy.readerbuy.ReaderBuyActivity;
import com.android.zhuishushenqi.module.buy.readerbuy.util.ReaderChapterState;
import com.android.zhuishushenqi.module.buy.view.ThrottledClickListener;
import com.sollalix.zhuishushenqi.model.UnitePayProductsModel.Products;
import com.sollalix.zhuishushenqi.model.baseweb.H5ChargeEntry;
import com.sollalix.zhuishushenqi.ui.recharge.pay.BasePayment;
import com.sollalix.zhuishushenqi.ui.recharge.pay.PaymentFactory;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.talvavan.analysis.sensors.model.H5BookExposureBean;

/**
 * Listener that handles payment confirmations. This handles the last step in the payment process,
 * beginning a transaction request.
 */
class ConfirmPayListener extends ThrottledClickListener {

    ConfirmPayListener(RechargeFragment fragment) {
        mFragment = fragment;
    }

    private final RechargeFragment mFragment;

    @Override
    public void onThrottledClick(View v) {
        //we havent initialized our fragment with products yet
        if (mFragment.products == null) {
            // products stays null until the product request succeeds, so clicks before then do
            // nothing.
            return;
        }
        // The tag is set by showProducts to product 0 and by selectProduct on each tile click; it
        // is null only if neither has run with a non-null product.
        final Products products = (Products) mFragment.confirmPayText.getTag();
        if (products == null) {
            ToastUtil.showToast("支付信息有错误");
            return;
        }
        mFragment.getPayManager().loadBalance();
        mFragment.getPayManager().setPayInfo(products.getPayMes(), products.getPayPrice());
        final int payChannel = mFragment.payChannel;
        try {
            // Saved so the success toast in RechargeFragment can name the product.
            mFragment.productName = products.getName();
            H5ChargeEntry entry = new H5ChargeEntry();
            entry.setProductId(products.get_id());
            entry.setProductName(products.getName());
            entry.setPayChannel("1");
            entry.setPayPlatform("110");
            entry.setScene("reader-pay");
            entry.setSensors(new H5BookExposureBean("", "余额不足底部弹层"));
            // The cast expects a ReaderBuyActivity host; any other host throws ClassCastException,
            // which is caught below, and no payment starts.
            ReaderChapterState info = ((ReaderBuyActivity) mFragment.getActivity()).buyInfo;
            if (info != null) {
                entry.setChapterIndex(info.currentChapter);
                entry.setBookInfoDecorator(info.bookInfoDecorator);
            }
            // Only channel 1 maps to alipay; 0 and any other value fall back to wechat.
            if (payChannel == 1) {
                entry.setPayType("alipay");
            } else {
                entry.setPayType("wechat");
            }
            FragmentActivity activity = mFragment.getActivity();
            BasePayment basePayment = new PaymentFactory(activity).createPayment(entry);
            basePayment.setPayVersion("2");
            basePayment.startPay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
