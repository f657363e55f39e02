package com.sollalix.zhuishushenqi.ui.recharge.unite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.apimanager.GoldCoinApiManager;
import com.android.zhuishushenqi.module.buy.readerbuy.util.BuyUtil;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.event.TitleEvent;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.UnitePayProductsModel;
import com.sollalix.zhuishushenqi.model.baseweb.H5ChargeEntry;
import com.sollalix.zhuishushenqi.reader.page.layout.util.PayNameUtil;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.recharge.RechargeManager;
import com.sollalix.zhuishushenqi.ui.recharge.pay.ChargeRequests;
import com.sollalix.zhuishushenqi.ui.recharge.pay.PaymentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.squareup.otto.Subscribe;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Coin recharge through the unified pay: the products of the "charge" scene, the pay methods the
 * server offers, the balance; paying makes an order and hands it to the chosen pay channel.
 * Extra "book_id": the book the recharge was started from.
 */
public class UnitePayActivity extends BaseActivity {
    View paymentTipLayout;
    TextView paymentTipText;
    ChargeProductAdapter productAdapter;
    private TextView balanceText;
    private LinearLayout payMethodLayout;
    private Button payButton;
    private UnitePayProductsModel.Products selectedProduct;
    private final List<String> payments = new ArrayList<>();
    private String payType;
    private String payOrderId;
    private RechargeManager rechargeManager;

    public static void startUnitePay(Activity activity, String bookId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, UnitePayActivity.class);
        intent.putExtra("book_id", bookId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unite_pay);
        setActionTitle("充值");
        balanceText = findViewById(R.id.tv_balance);
        paymentTipLayout = findViewById(R.id.ll_payment_tip);
        paymentTipText = findViewById(R.id.tv_payment_tip);
        payMethodLayout = findViewById(R.id.ll_pay_methods);
        payButton = findViewById(R.id.bt_pay);
        RecyclerView productList = findViewById(R.id.rv_products);
        productList.setLayoutManager(new GridLayoutManager(this, 3));
        productAdapter = new ChargeProductAdapter(this);
        productAdapter.setFooterView(null); // the product grid has no load-more row
        productAdapter.setOnProductClickListener(new ProductClickHandler(this));
        productList.setAdapter(productAdapter);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        loadBalance();
        loadProducts();
        GoldCoinApiManager.getInstance().getApi()
                .getGoldCoinConfig("minenoFree", "android", ChannelHelper.getChannelName())
                .compose(RxTransformers.applySchedulers())
                .safeSubscribe(new UnitePayConfigSubscriber(this));
    }

    private void loadBalance() {
        ChargeRequests.fetchBalance(new HttpCallback<PayBalance>() {
            @Override
            public void onFailure(HttpError error) {
            }

            @Override
            public void onSuccess(PayBalance balance) {
                if (balance != null && balance.isOk() && !isFinishing()) {
                    balanceText.setText("余额：" + balance.getBalance() + "书币+" + balance.getVoucherBalance() + "书券");
                }
            }
        });
    }

    private void loadProducts() {
        ChargeRequests.fetchProducts(AppHelper.getTokenOrEmpty(), "charge", ChannelHelper.getChannel(),
                new ResultCallback() {
                    @Override
                    public void onError(Object error) {
                        ToastUtil.showToast(UnitePayActivity.this, "获取充值信息失败，请检查网络");
                    }

                    @Override
                    public void onSuccess(Object result) {
                        UnitePayProductsModel model = (UnitePayProductsModel) result;
                        if (isFinishing() || model == null || !model.isSuccess() || model.getProducts() == null
                                || model.getProducts().isEmpty()) {
                            ToastUtil.showToast(UnitePayActivity.this, "获取充值信息失败");
                            return;
                        }
                        List<UnitePayProductsModel.Products> products = model.getProducts();
                        products.get(0).setSelected(true);
                        productAdapter.setItems(products);
                        onProductSelected(products.get(0));
                        showPayments(model.getPayments());
                    }
                });
    }

    /** One icon per pay method the server offers; the first one is selected. */
    private void showPayments(List<String> types) {
        payments.clear();
        payMethodLayout.removeAllViews();
        if (types == null) {
            return;
        }
        for (String type : types) {
            final PayMethod method = PayMethod.fromKey(type);
            if (method == null) {
                continue;
            }
            final String key = type;
            ImageView view = new ImageView(this);
            view.setTag(key);
            view.setContentDescription(PayNameUtil.getPayName(key));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPayment(key);
                }
            });
            payMethodLayout.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            payments.add(key);
        }
        if (!payments.isEmpty()) {
            selectPayment(payments.get(0));
        }
    }

    private void selectPayment(String type) {
        payType = type;
        for (int i = 0; i < payMethodLayout.getChildCount(); i++) {
            ImageView view = (ImageView) payMethodLayout.getChildAt(i);
            PayMethod method = PayMethod.fromKey((String) view.getTag());
            view.setImageResource(type.equals(view.getTag()) ? method.getSelectedIconRes() : method.getUnselectedIconRes());
        }
    }

    void onProductSelected(UnitePayProductsModel.Products product) {
        selectedProduct = product;
        payButton.setText("立即支付 ￥" + product.getPrice());
    }

    private void pay() {
        if (selectedProduct == null || payType == null) {
            ToastUtil.showToast(this, "支付信息有错误");
            return;
        }
        if (rechargeManager == null) {
            rechargeManager = new RechargeManager(this);
            rechargeManager.setOnRechargeSuccess(new Runnable() {
                @Override
                public void run() {
                    loadBalance();
                }
            });
            rechargeManager.setOnRechargeTimeout(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(UnitePayActivity.this, "充值异常");
                }
            });
        }
        rechargeManager.loadBalance();
        rechargeManager.setPayInfo(selectedProduct.getPayMes(), selectedProduct.getPayPrice());
        H5ChargeEntry entry = new H5ChargeEntry();
        entry.setProductId(selectedProduct.get_id());
        entry.setProductName(selectedProduct.getName());
        entry.setPayChannel("1");
        entry.setPayPlatform("110");
        entry.setScene("charge");
        entry.setPayType("alipay".equals(payType) ? "alipay" : "wechat");
        new PaymentFactory(this).createPayment(entry).startPay();
    }

    @Subscribe
    public void onPayStart(TitleEvent event) {
        payOrderId = event.getTitle();
    }

    /** A paid order is confirmed against the balance; an unpaid one is deleted. */
    @Subscribe
    public void onPayFinish(ToggleEvent event) {
        if (event.isEnabled()) {
            if (!isFinishing() && rechargeManager != null) {
                rechargeManager.showCountdown(PayNameUtil.getPayName(event.getMessage()));
            }
        } else {
            if (!event.isSelected()) {
                ToastUtil.showToast(this, "支付未完成");
            }
            if (payOrderId != null) {
                BuyUtil.deleteOrder(payOrderId);
                payOrderId = null;
            }
        }
    }
}
