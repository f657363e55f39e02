/*
 * Shows the low-balance recharge sheet inside ReaderBuyActivity. newInstance packs the coin and
 * voucher balance, the coins still needed and an optional present tag into arguments;
 * initViewAndData reads them to fill the header, then calls loadProducts. showProducts trims the
 * fetched products to at most three tiles, selects the first and stores it on the confirm button's
 * tag, which the product, confirm-pay, balance and retry listeners reach through package-private
 * members. Otto events carry payment results: onPayStart records the order id, and onPayFinish
 * either reports success and starts the countdown or reports failure and deletes the order.
 */
package com.android.zhuishushenqi.module.buy.readerbuy.payment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.BaseFragment;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.buy.readerbuy.ReaderBuyActivity;
import com.android.zhuishushenqi.module.buy.readerbuy.util.BuyUtil;
import com.android.zhuishushenqi.module.buy.view.PositionCallback;
import com.android.zhuishushenqi.module.buy.view.ReaderBuyEmptyView;
import com.android.zhuishushenqi.module.scenepopup.scene.c.ReaderPopManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.event.TitleEvent;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.model.UnitePayProductsModel;
import com.sollalix.zhuishushenqi.model.UnitePayProductsModel.Products;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.recharge.RechargeManager;
import com.sollalix.zhuishushenqi.ui.recharge.pay.ChargeRequests;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;
import com.zhuishushenqi.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import com.squareup.otto.Subscribe;

/**
 * Fragment that lets the reader recharge coins when the balance is too low
 */
@NBSInstrumented
public class RechargeFragment extends BaseFragment<ReaderBuyBase> implements View.OnClickListener {

    /**
     * Coins still needed, from the need_charge_zs_coin argument; it picks the price floor in
     * showProducts and is also shown divided by 100 with two decimals.
     */
    private int needChargeZsCoin;
    TextView balanceText;
    private TextView payWayText;
    private View lijianIcon;
    /**
     * Besides being the pay button, its tag holds the currently selected Products that
     * ConfirmPayListener pays for.
     */
    TextView confirmPayText;
    private ImageView newUserIcon;
    private TextView firstPayDoubleText;
    private LinearLayout contentLayout;
    /**
     * Child i of this container shows product i of products, so tile positions and list indexes
     * line up for ProductClickListener and selectProduct.
     */
    LinearLayout productContainer;
    private ReaderBuyEmptyView emptyView;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Name of the product being paid for, set by ConfirmPayListener and shown in the success
     * toast.
     */
    String productName;
    /**
     * Null until the product request succeeds; showProducts may replace it with a filtered list of
     * at most three items.
     */
    List<Products> products;
    /**
     * id of the pending order, set when a payment starts
     */
    private String payId;
    /**
     * lazily created recharge manager
     */
    private RechargeManager payManager;
    private TextView voucherExpireText;
    private TextView needRechargeText;

    /**
     * whether any shown product carries bonus vouchers
     */
    private boolean voucherApplied;
    private TextView voucherDescText;
    private FrameLayout coinPresentLayout;
    private TextView coinPresentTagText;

    /**
     * which payment type is selected
     * 0 = wechat
     * 1 = alipay
     */
    int payChannel = 0;
    /**
     * Spun by startBalanceUpdate while BalanceUpdateListener fetches the balance.
     */
    private ImageView updateBalanceIcon;

    /**
     * animate balance update
     */
    static void startBalanceUpdate(final RechargeFragment rechargeFragment) {
        // Being static in this class, it gives BalanceUpdateListener access to the private icon
        // field.
        BuyUtil.spinView(rechargeFragment.updateBalanceIcon);
    }

    /**
     * get the payment manager of this fragment
     */
    final RechargeManager getPayManager() {
        // Created on first use and reused afterwards, so the pay info set by ConfirmPayListener
        // and the callbacks set in onRechargeSuccess all land on the same manager.
        if (payManager == null) {
            payManager = new RechargeManager(getActivity());
        }
        return payManager;
    }

    /**
     * creates a new instance with the given balance arguments
     */
    public static RechargeFragment newInstance(int zsCoin, int voucherCoin, boolean voucherEnable,
                                 int needChargeZsCoin, String presentReason) {
        // Values travel through the argument Bundle; initViewAndData reads them back by the same
        // keys, defaulting to 0, true or an empty string when a key is missing.
        final RechargeFragment rechargeFragment = new RechargeFragment();
        Bundle args = new Bundle();
        args.putInt("zs_coin", zsCoin);
        args.putInt("zs_voucher", voucherCoin);
        args.putBoolean("zs_voucher_enable", voucherEnable);
        args.putInt("need_charge_zs_coin", needChargeZsCoin);
        args.putString("need_charge_zs_coin_present_tag", presentReason);
        rechargeFragment.setArguments(args);
        return rechargeFragment;
    }

    /**
     * starts the post-payment countdown and closes the page once the recharge succeeds
     */
    private void onRechargeSuccess() {
        // When the host is finishing or destroyed, no callbacks are set and no countdown starts.
        if (getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        String payMessage;
        if (payChannel == 0) {
            payMessage = "";
        } else {
            payMessage = "";
        }
        // On success: hide the loading state, toast the product name if one was recorded, then
        // after 1000 ms tell ReaderBuyActivity the recharge succeeded and pop this fragment.
        getPayManager().setOnRechargeSuccess(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getActivity() == null) {
                        return;
                    }
                    ReaderBuyActivity activity = (ReaderBuyActivity) getActivity();
                    activity.showLoading(false);
                    if (!TextUtils.isEmpty(productName)) {
                        ToastUtil.showToast(getActivity(),productName.concat(""));
                    }
                    // getActivity() is checked again inside the delayed task because the fragment
                    // can be detached during the 1000 ms wait, which makes it null.
                    MainThreadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                ((ReaderBuyActivity)getActivity()).onRechargeSuccess();
                                BookCityTracker.popBuyDetailFragment(getActivity(), RechargeFragment.this);
                            }
                        }
                    }, 1000);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });

        getPayManager().setOnRechargeTimeout(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(getActivity(), "");
            }
        });
        // Both callbacks are registered before showCountdown, so they are in place whichever way
        // the countdown ends.
        getPayManager().showCountdown(payMessage);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_activity_reader_charge;
    }


    @Override
    protected void initInject() {
        ComponentManager.getInstance().getAppComponent();
        // A new ReaderBuyBase is created and injected as this fragment's presenter.
        final ReaderBuyBase readerBuyBase = new ReaderBuyBase();
        new UserHelper();
        BaseActivityMembersInjector.injectFragmentPresenter(this, readerBuyBase);
    }

    @Override
    protected void initViewAndData(View view) {
        // Binds the views, wires the click listeners, fills the balance and need-to-recharge texts
        // from the arguments, starts the product request, then sizes the present-tag banner.
        RelativeLayout contentView = (RelativeLayout) view.findViewById(R.id.rl_recharge_content_view);
        FrameLayout frameContentView = (FrameLayout) view.findViewById(R.id.fl_recharge_content_view);
        ImageView closeIv = (ImageView) view.findViewById(R.id.iv_close);
        balanceText = (TextView) view.findViewById(R.id.tv_balance);
        needRechargeText = (TextView) view.findViewById(R.id.tv_need_recharge);
        payWayText = (TextView) view.findViewById(R.id.tv_pay_way);
        lijianIcon = view.findViewById(R.id.ic_lijian);
        confirmPayText = (TextView) view.findViewById(R.id.tv_confirm_pay);
        newUserIcon = (ImageView) view.findViewById(R.id.iv_new_user_ic);
        firstPayDoubleText = (TextView) view.findViewById(R.id.tv_first_pay_double);
        updateBalanceIcon = (ImageView) view.findViewById(R.id.iv_update_balance);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_recharge_content_view);
        productContainer = (LinearLayout) view.findViewById(R.id.ll_product_container);
        emptyView = (ReaderBuyEmptyView) view.findViewById(R.id.view_empty_reader_buy);
        voucherExpireText = (TextView) view.findViewById(R.id.tv_voucher_expire);
        voucherDescText = (TextView) view.findViewById(R.id.tv_voucher_desc);
        coinPresentLayout = (FrameLayout) view.findViewById(R.id.ll_pay_coin_present);
        coinPresentTagText = (TextView) view.findViewById(R.id.tv_coin_present_tag);

        // The content area, the pay-way text and the close icon share onClick; the other controls
        // get their own listener classes that call back into this fragment.
        contentView.setOnClickListener(this);
        payWayText.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        updateBalanceIcon.setOnClickListener(new BalanceUpdateListener(this));
        emptyView.setOnRetry(new RetryListener(this));
        confirmPayText.setOnClickListener(new ConfirmPayListener(this));
        // Clears ReaderPopManager before the new product list sets a product on it.
        ReaderPopManager.getInstance().clear();
        int zsCoin = getArguments().getInt("zs_coin", 0);
        int voucherCoin = getArguments().getInt("zs_voucher", 0);
        boolean voucherEnable = getArguments().getBoolean("zs_voucher_enable", true);
        balanceText.setText("".concat(String.valueOf(zsCoin)).concat("").concat(String.valueOf(voucherCoin)).concat(""));
        needChargeZsCoin = getArguments().getInt("need_charge_zs_coin", 0);
        // Divides the coin count by 100 for display: 1250 gives 12.5, which the ##0.00 pattern
        // formats as 12.50; 5 gives 0.05.
        float coin = (float)(this.needChargeZsCoin) / (float)(100);
        String convert = "";
        try {
            convert = new DecimalFormat("##0.00").format(coin);
        } catch (Exception e) {}
        String format = "".concat(String.valueOf(needChargeZsCoin)).concat("").concat(convert).concat(")");
        // The red span runs from character 5 to the end; the built text always has at least six
        // characters, since it joins the coin count, a decimal of at least four characters and a
        // closing parenthesis.
        int firstTextIndex = 5;
        int lastTextIndex = format.length();
        SpannableString spannableReadString = new SpannableString(format);
        spannableReadString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEE4745")), firstTextIndex, lastTextIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        needRechargeText.setText(spannableReadString);
        // The voucher note shows only when voucherEnable is true, which is also the default when
        // the argument is missing.
        voucherDescText.setText(voucherEnable ? "(支付时，优先使用书券抵扣)" : "");
        // The request is asynchronous; its callbacks run after this method has finished laying out
        // the present tag.
        loadProducts();
        try {
            String presentTag = getArguments().getString("need_charge_zs_coin_present_tag", "");
            if (!TextUtils.isEmpty(presentTag)) {
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) frameContentView.getLayoutParams();
                // With a present tag, the content frame is fixed at 338.5 dp tall and the banner
                // is shown; without one, the banner is gone and the height is left as it was.
                layoutParams.height = cn.jzvd.Utils.dpToPx(getActivity(), 338.5f);
                ToastUtil.setVisibility(View.VISIBLE, coinPresentLayout);
                coinPresentTagText.setText(presentTag);
            } else {
                ToastUtil.setVisibility(View.GONE, coinPresentLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * requests the recharge products for the reader-pay scene
     */
    final void loadProducts() {
        // Puts the empty view in state 2 with a loading message, then requests the reader-pay
        // products with the user's token and channel; RetryListener calls this again after a
        // failure.
        final String token = AppHelper.getTokenOrEmpty();
        emptyView.showErrorMsg(2, "正在加载数据...");
        ChargeRequests.fetchProducts(token, "reader-pay", ChannelHelper.getChannel(), new ResultCallback() {
            @Override
            public void onError(Object o) {
                // Views are touched only while the activity is alive, because the response can
                // arrive after the page closes.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    emptyView.showErrorMsg(1,"");
                }
            }

            @Override
            public void onSuccess(Object o) {
                UnitePayProductsModel baseDataJson = (UnitePayProductsModel)o;
                try {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // A null body or one not marked successful is handled the same as onError.
                    if (baseDataJson == null || !baseDataJson.isSuccess()) {
                        emptyView.showErrorMsg(1, "");
                        return;
                    }
                    // products must be assigned before showProducts, which reads it and may shrink
                    // it.
                    products = baseDataJson.getProducts();
                    showProducts(RechargeFragment.this);
                    UnitePayProductsModel.Scene scene = baseDataJson.getScene();
                    if (scene != null) {
                        if (!TextUtils.isEmpty(scene.getDes())) {
                            //first time user case
                            ToastUtil.setViewVisibility(newUserIcon, View.VISIBLE);
                            ToastUtil.setViewVisibility(firstPayDoubleText, View.VISIBLE);
                            ToastUtil.setText(firstPayDoubleText, scene.getDes());
                        }
                        //when a product carries bonus vouchers,
                        //show how long those vouchers stay valid
                        if (voucherApplied) {
                            // voucherApplied was set by showProducts just above; an expiry of 0 or
                            // less leaves the expiry text unchanged.
                            int voucherResult = scene.getVoucherExpire();
                            if (voucherResult > 0) {
                                voucherExpireText.setText(String.format("*充值加送的书券有效期为%s天", "" + voucherResult));
                            }
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dispatches by view id: the close icon pops this fragment, the pay-way text opens the
        // channel picker, and the content area and any other id only reach the tracking calls.
        switch (v.getId()) {
            case R.id.iv_close:
                try {
                    // A host that is not a ReaderBuyActivity, or any other failure here, is caught
                    // and printed.
                    ReaderBuyActivity activity = (ReaderBuyActivity) getActivity();
                    activity.showLoading(false);
                    BookCityTracker.popBuyDetailFragment(getActivity(), this);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            case R.id.tv_pay_way:
                DialogUtil.showPayWaysDialog(getActivity(), payChannel, new PositionCallback() {
                    @Override
                    public void onPositionSelected(int position) {
                        // The picked position is stored as payChannel unchanged;
                        // ConfirmPayListener maps 1 to alipay and anything else to wechat.
                        payChannel = position;
                        int res;
                        String payWayName;
                        if (payChannel == 0) {
                            res = R.drawable.ic_recharge_wechat;
                            // The lijian icon always shows for wechat; for alipay it shows only
                            // when AppHelper.isAliLijianEnabled() returns false.
                            AppUtils.toggleVisibility(lijianIcon, true);
                            payWayName = "";
                        } else {
                            res = R.drawable.ic_ali_pay;
                            AppUtils.toggleVisibility(lijianIcon, !AppHelper.isAliLijianEnabled());
                            payWayName = "";
                        }
                        payWayText.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
                        payWayText.setText(payWayName);
                    }
                });
                ReaderBuyActivity activity1 = (ReaderBuyActivity) getActivity();
                // The pay-way click is reported with the host activity's buyInfo.
                BookCityTracker.reportChapterBuyClick(activity1.buyInfo, "2");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Tearing down the view makes ReaderPopManager reload its products; failures there are
            // printed and ignored.
            ReaderPopManager.getInstance().loadProducts();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Subscribe
    public void onPayFinish(ToggleEvent result) {
        // isEnabled() marks success: event 45 is sent with result 1 and the countdown starts.
        // Otherwise the result is 3 when isSelected() is true and 2 when not, and the pending
        // order is deleted. Reports and deletion need a payId from onPayStart; the success
        // countdown runs without one.
        try {
            if (result.isEnabled()) {
                if (payId != null) {
                    BookCityTracker.sendParamEvent("45", "1", payId);
                }
                onRechargeSuccess();
                return;
            }

            if (payId != null) {
                BookCityTracker.sendParamEvent("45", result.isSelected() ? "3" : "2", payId);
                BuyUtil.deleteOrder(payId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onPayStart(TitleEvent result) {
        if (result != null) {
            // A null event leaves payId unchanged.
            payId = result.getTitle();
        }
    }

    static void selectProduct(RechargeFragment rechargeFragment, int index) {
        // The index is range-checked, so -1 or any out-of-range index leaves the tag, and the
        // product that will be paid for, unchanged.
        if (rechargeFragment.products != null && index >= 0 && index < rechargeFragment.products.size()) {
            Products products = rechargeFragment.products.get(index);
            rechargeFragment.confirmPayText.setTag(products);
        }
    }

    static void showProducts(RechargeFragment rechargeFragment) {
        // When Utils.isEmpty reports no products, the empty view goes to state 1 and the tiles are
        // left untouched.
        if (cn.jzvd.Utils.isEmpty(rechargeFragment.products)) {
            rechargeFragment.emptyView.showErrorMsg(1, "");
            return;
        }
        ToastUtil.setViewVisibility(rechargeFragment.emptyView, View.GONE);
        ToastUtil.setViewVisibility(rechargeFragment.contentLayout, View.VISIBLE);
        int productCount = rechargeFragment.products.size();
        // More than three products are filtered by a price floor chosen from the coins still
        // needed and then cut to the first three; three or fewer are shown as they are.
        if (productCount > 3) {
            List<Products> resultList = new ArrayList<>();
            double minPrice;
            // Needing 800 coins gives a floor of 12.0, so products whose original price is below
            // 12 are dropped; up to 500 gives 5.0, up to 3000 gives 30.0, above that 60.0.
            if (rechargeFragment.needChargeZsCoin <= 500) {
                minPrice = 5.0d;
            } else if (rechargeFragment.needChargeZsCoin <= 1200) {
                minPrice = 12.0d;
            } else if (rechargeFragment.needChargeZsCoin <= 3000) {
                minPrice = 30.0d;
            } else {
                minPrice = 60.0d;
            }
            for (Products products : rechargeFragment.products) {
                if (products != null) {
                    if (products.getOriginalPriceDouble() >= minPrice) {
                        resultList.add(products);
                    }
                }
            }
            // If the filter keeps nothing, products becomes empty, productCount is 0, and no tile
            // is filled, no default is set and no tag is stored, so ConfirmPayListener then finds
            // no product and shows its error toast.
            if (resultList.size() > 3) {
                resultList = resultList.subList(0, 3);
            }
            rechargeFragment.products = resultList;
            productCount = resultList.size();
        }
        // Product 0 is handed to ReaderPopManager as the default, matching the tile and tag
        // selected below.
        if (productCount > 0) {
            Products products = rechargeFragment.products.get(0);
            ReaderPopManager.getInstance().setProduct(products);
        }
        // A null product leaves its tile as it was and without a click listener, though its index
        // still counts.
        for (int i = 0; i < productCount; i++) {
            Products products = rechargeFragment.products.get(i);
            if (products != null) {
                RelativeLayout productLayout = (RelativeLayout) rechargeFragment.productContainer.getChildAt(i);
                ToastUtil.setViewVisibility(productLayout, View.VISIBLE);
                // Each tile is a RelativeLayout whose first three children are the price, name and
                // voucher texts; the fourth is the activity label.
                TextView productPrice = (TextView)productLayout.getChildAt(0);
                TextView productDescription = (TextView)productLayout.getChildAt(1);
                TextView productVoucher = (TextView)productLayout.getChildAt(2);
                productPrice.setText("".concat(products.getPrice()));
                productDescription.setText(products.getName());
                String totalVoucherStr = "";
                double voucherAmount = products.getVoucherDouble();
                // The voucher and activity voucher are summed; a total of zero or less keeps the
                // string empty, so the label becomes INVISIBLE and keeps its space rather than
                // collapsing.
                if (voucherAmount + products.getActivityVoucher() > 0.0d) {
                    totalVoucherStr = AppHelper.formatDoubleNoDecimal(voucherAmount + products.getActivityVoucher());
                }
                if (!TextUtils.isEmpty(totalVoucherStr)) {
                    // One product with vouchers is enough to set voucherApplied, which
                    // loadProducts checks before showing the expiry note.
                    rechargeFragment.voucherApplied = true;
                    ToastUtil.setViewVisibility(productVoucher, View.VISIBLE);
                    totalVoucherStr = String.format("", totalVoucherStr);
                    productVoucher.setText(totalVoucherStr);
                } else {
                    ToastUtil.setViewVisibility(productVoucher, View.INVISIBLE);
                }
                // Only index 0 is selected and tagged here; if product 0 is null, nothing is
                // pre-selected and the tag keeps any earlier value.
                if (i == 0) {
                    rechargeFragment.confirmPayText.setTag(products);
                    productLayout.setSelected(true);
                }
                UnitePayProductsModel.ProductActivityBean activityBean = products.getActivity();
                // The activity label is filled only when the activity has both a value and a
                // description; otherwise its visibility is not touched here.
                if (activityBean == null || TextUtils.isEmpty(activityBean.getValue())) {
                    //do nothing
                } else {
                    TextView productActivity = (TextView) productLayout.getChildAt(3);
                    String activityDesc = activityBean.getDes();
                    if (TextUtils.isEmpty(activityDesc)) {
                        //do nothing
                    } else {
                        ToastUtil.setViewVisibility(productActivity, View.VISIBLE);
                        String numbers = BuyUtil.extractDigits(activityDesc);
                        if (TextUtils.isEmpty(numbers)) {
                            ToastUtil.setText(productActivity, activityDesc);
                        } else {
                            // If the digit string from extractDigits does not occur as one run in
                            // the description, indexOf gives -1 and the plain text is shown
                            // instead.
                            int index = activityDesc.indexOf(numbers);
                            if (index >= 0) {
                                CharSequence spanDesc = BuyUtil.createBebasSpanRange(activityDesc, index, index + numbers.length());
                                productActivity.setText(spanDesc);
                            } else {
                                ToastUtil.setText(productActivity, activityDesc);
                            }
                        }
                    }
                }
                // Each tile gets a new listener bound to its product, so a reload replaces the
                // earlier ones.
                productLayout.setOnClickListener(new ProductClickListener(rechargeFragment, products));
            }
        }
    }


}
