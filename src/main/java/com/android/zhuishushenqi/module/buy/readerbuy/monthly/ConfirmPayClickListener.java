/*
 * Handles the confirm button in the monthly purchase fragment. It reads the product stored in the
 * button's tag and primes the fragment's recharge manager with that product's balance and pay
 * info. It then builds an H5ChargeEntry for the reader-pay scene, with chapter and book context
 * when available. The pay type comes from the fragment's payWayIndex. The entry goes to a
 * PaymentFactory, and the payment is started.
 */
package com.android.zhuishushenqi.module.buy.readerbuy.monthly;

import android.view.View;

import com.android.zhuishushenqi.module.buy.readerbuy.ReaderBuyActivity;
import com.android.zhuishushenqi.module.buy.readerbuy.util.ReaderChapterState;
import com.android.zhuishushenqi.module.buy.view.ThrottledClickListener;
import com.sollalix.zhuishushenqi.model.UnitePayProductsModel;
import com.sollalix.zhuishushenqi.model.baseweb.H5ChargeEntry;
import com.sollalix.zhuishushenqi.reader.settings.BookApiClient;
import com.sollalix.zhuishushenqi.ui.recharge.pay.BasePayment;
import com.sollalix.zhuishushenqi.ui.recharge.pay.PaymentFactory;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.talvavan.analysis.sensors.model.H5BookExposureBean;

class ConfirmPayClickListener extends ThrottledClickListener {
    final ReaderMonthlyFragment fragment;

    ConfirmPayClickListener(ReaderMonthlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onThrottledClick(View v) {
        // Until a product list has loaded there is nothing to buy, so clicks are dropped.
        if (fragment.products == null) {
            return;
        }
        // The tag holds the selected product. renderProducts sets it to the first product, and
        // each card tap resets it through selectProduct.
        UnitePayProductsModel.Products products = (UnitePayProductsModel.Products) fragment.confirmPayButton.getTag();
        if (products != null) {
            fragment.getRechargeManager().loadBalance();
            // The recharge manager is the one shared with startVipRecharge, so the countdown that
            // runs after payment sees this price and message.
            fragment.getRechargeManager().setPayInfo(products.getPayMes(), products.getPayPrice());
            int payWayIndex = fragment.payWayIndex;
            try {
                H5ChargeEntry entry = new H5ChargeEntry();
                entry.setProductId(products.get_id());
                entry.setProductName(products.getName());
                entry.setPayChannel("1");
                entry.setPayPlatform("110");
                entry.setScene("reader-pay");
                entry.setSensors(new H5BookExposureBean("阅读器", "底部弹层"));
                // The chapter index is added only when the host activity has chapter state.
                ReaderChapterState buyInfo = ((ReaderBuyActivity)fragment.getActivity()).buyInfo;
                if (buyInfo != null) {
                    entry.setChapterIndex(buyInfo.currentChapter);
                }
                if (BookApiClient.getInstance().bookInfo != null) {
                    entry.setBookInfoDecorator(BookApiClient.getInstance().bookInfo);
                }
                // Only index 1 maps to Alipay here. Every other value, including the default 0,
                // falls to WeChat.
                if (payWayIndex == 1) {
                    entry.setPayType("alipay");
                } else {
                    entry.setPayType("wechat");
                }
                PaymentFactory paymentFactory = new PaymentFactory(fragment.getActivity());
                BasePayment payment = paymentFactory.createPayment(entry);

                payment.setPayVersion("3");

                payment.startPay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast("支付信息有错误");
        }
    }
}
