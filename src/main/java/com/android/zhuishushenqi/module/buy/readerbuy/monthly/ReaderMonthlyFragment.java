/*
 * Monthly VIP purchase screen opened from the reader purchase activity. initViewAndData binds the
 * views and shows the cached VIP state. It then starts two requests: one for the product list and
 * one for the pay balance. The product list fills up to three cards and preselects the first by
 * storing it as the confirm button's tag. The listeners in this package share this fragment's
 * fields: the product list, that tag, and payWayIndex. Payment progress arrives through the
 * @Subscribe handlers. onPayStart records the order id. onPayFinish either starts the recharge
 * countdown or reports the order and deletes it.
 */
package com.android.zhuishushenqi.module.buy.readerbuy.monthly;

import android.text.TextUtils;
import android.view.View;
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.event.TitleEvent;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.model.UnitePayProductsModel;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.recharge.RechargeManager;
import com.sollalix.zhuishushenqi.ui.recharge.pay.ChargeRequests;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;
import com.zhuishushenqi.R;

import java.util.List;
import java.util.Objects;

import com.squareup.otto.Subscribe;

@NBSInstrumented
public class ReaderMonthlyFragment extends BaseFragment<MonthlyPresenter> implements View.OnClickListener {
    private ReaderBuyEmptyView emptyView;
    private LinearLayout contentView;
    /**
     * Package-visible because BalanceCallback rewrites it when the balance arrives.
     */
    TextView vipStatusText;
    private TextView payWayText;
    private View lijianIcon;
    /**
     * Its tag holds the product that a confirm click will buy.
     */
    TextView confirmPayButton;
    private ImageView newUserIcon;
    private TextView firstPayDoubleText;
    /**
     * Holds the product cards. Each card is a RelativeLayout with the price at child 0, the name
     * at child 1 and the description at child 2.
     */
    LinearLayout productContainer;
    private TextView voucherExpireText;
    private RechargeManager rechargeManager;
    /**
     * Null until the first successful load. Each later success replaces it.
     */
    List<UnitePayProductsModel.Products> products;
    /**
     * 0 means WeChat. The pay-ways dialog sets it, and both the confirm click and the countdown
     * label read it.
     */
    int payWayIndex = 0;
    /**
     * Set by onPayStart. Read by onPayFinish to report the order and delete it.
     */
    private String payOrderId;
    /**
     * Rewritten for each rendered product with a non-empty activity value, so the last such
     * product decides it.
     */
    private boolean voucherGift;

    /**
     * An index outside the list leaves the tag, and so the pending purchase, unchanged.
     */
    static void selectProduct(ReaderMonthlyFragment fragment, int index) {
        if (fragment.products == null) {
            return;
        }
        List<UnitePayProductsModel.Products> productsInstance = fragment.products;
        if (index >= 0 && index < productsInstance.size()) {
            UnitePayProductsModel.Products products = productsInstance.get(index);
            fragment.confirmPayButton.setTag(products);
        }
    }

    /**
     * Fills the cards from the product list. The first card is preselected only if products[0] is
     * not null. Otherwise the tag keeps whatever it held before.
     */
    static void renderProducts(ReaderMonthlyFragment fragment) {
        List<UnitePayProductsModel.Products> productsInstance = fragment.products;
        // An empty or null list shows the error message and returns before any card is touched.
        if (cn.jzvd.Utils.isEmpty(productsInstance)) {
            fragment.emptyView.showErrorMsg(1, "未找到支付商品列表");
            return;
        }
        ToastUtil.setViewVisibility(fragment.emptyView, View.GONE);
        ToastUtil.setViewVisibility(fragment.contentView, View.VISIBLE);
        int len = productsInstance.size();
        // Only the first three products get cards. For example, a list of five fills children 0 to
        // 2 and drops the rest.
        if (len > 3) {
            len = 3;
        }
        for (int i = 0; i < len; i++) {
            UnitePayProductsModel.Products products = productsInstance.get(i);
            // A null entry skips its card, leaving that card as it was.
            if (products == null) {
                continue;
            }
            RelativeLayout child = (RelativeLayout) fragment.productContainer.getChildAt(i);
            ToastUtil.setViewVisibility(child, View.VISIBLE);
            TextView priceText = (TextView) child.getChildAt(0);
            TextView nameText = (TextView) child.getChildAt(1);
            String price = "¥".concat(products.getPrice());
            priceText.setText(price);
            nameText.setText(products.getName());
            if (i == 0) {
                //初始化选中第一项
                fragment.confirmPayButton.setTag(products);
                child.setSelected(true);
            }
            // 销售方案活动
            UnitePayProductsModel.ProductActivityBean productActivity = products.getActivity();
            // The description slot is filled only when the activity has a value.
            if (productActivity != null && !TextUtils.isEmpty(productActivity.getValue())) {
                TextView desTv = (TextView) child.getChildAt(2);
                String des = productActivity.getDes();
                fragment.voucherGift = productActivity.isVoucherGift();
                if (!TextUtils.isEmpty(des)) {
                    // 文本不为空就展示
                    ToastUtil.setViewVisibility(desTv, View.VISIBLE);
                    // A span is used only when the digits from extractDigits appear together in
                    // the text. For example, "30" found at index 2 gives a span from 2 to 4.
                    String s = BuyUtil.extractDigits(des);
                    if (!TextUtils.isEmpty(s)) {
                        int indexOf = des.indexOf(s);
                        if (indexOf >= 0) {
                            int endIndex = indexOf + s.length();
                            CharSequence spannableString = BuyUtil.createBebasSpanRange(des, indexOf, endIndex);
                            desTv.setText(spannableString);
                        } else {
                            // If the extracted digits are not a single run inside the text, it is
                            // shown plain.
                            ToastUtil.setText(desTv, des);
                        }
                    } else {
                        ToastUtil.setText(desTv, des);
                    }
                } else if (fragment.voucherGift) {
                    // 赠送书券
                    ToastUtil.setViewVisibility(desTv, View.VISIBLE);
                    // The value sits between a two-character prefix and a two-character suffix.
                    // For a value of "500" the string has seven characters, and the span from 2 to
                    // 5 covers just the number.
                    String s = "加送" + productActivity.getValue() + "书劵";
                    CharSequence spannableString = BuyUtil.createBebasSpanRange(s, 2, s.length() - 2);
                    desTv.setText(spannableString);
                }
            }
            // Every render attaches fresh listeners, so a retry replaces the old ones.
            child.setOnClickListener(new ProductClickListener(fragment));
        }
    }

    /**
     * Created lazily, one per fragment. Sharing it means the callbacks set in startVipRecharge
     * land on the same instance the confirm click primed.
     */
    final RechargeManager getRechargeManager() {
        if (rechargeManager == null) {
            rechargeManager = new RechargeManager(getActivity());
        }
        return rechargeManager;
    }

    /**
     * Puts the empty view in its loading state (code 2), then asks the charge host for the
     * reader-pay products of the current channel. The retry button calls this again.
     */
    final void loadProducts() {
        String plzapiUrl = com.sollalix.zhuishushenqi.api.ApiService.getChargeApiHost();
        emptyView.showErrorMsg(2, "正在加载数据...");
        ChargeRequests.fetchProductsByUrl(plzapiUrl, "reader-pay", ChannelHelper.getChannel(), new ResultCallback() {
            @Override
            public void onError(Object error) {
                // The callbacks may run after the user has left, so both of them check the
                // activity before touching views.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                emptyView.showErrorMsg(1, "获取支付信息失败，请重试");
            }

            @Override
            public void onSuccess(Object data) {
                UnitePayProductsModel model = (UnitePayProductsModel) data;
                try {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // A null model or one that is not successful shows the error state (code 1)
                    // and keeps the old list.
                    if (model == null || !model.isSuccess()) {
                        emptyView.showErrorMsg(1, "获取支付信息失败，请重试");
                        return;
                    }
                    // The list is replaced before rendering, so selectProduct and the confirm
                    // click index into the same data the cards show.
                    products = model.getProducts();
                    renderProducts(ReaderMonthlyFragment.this);
                    UnitePayProductsModel.Scene scene = model.getScene();
                    // Without a scene, neither the new-user banner nor the voucher expiry text is
                    // shown.
                    if (scene == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(scene.getDes())) {
                        ToastUtil.setViewVisibility(newUserIcon, View.VISIBLE);
                        ToastUtil.setViewVisibility(firstPayDoubleText, View.VISIBLE);
                        ToastUtil.setText(firstPayDoubleText, scene.getDes());
                    }
                    // voucherGift was just set by renderProducts. The expiry note therefore
                    // appears only when a rendered product gives vouchers and the expiry is
                    // positive. For example, 7 gives a seven-day note.
                    if (voucherGift) {
                        int expired = scene.getVoucherExpire();
                        if (expired > 0) {
                            //*充值加送的书券有效期为xx天
                            voucherExpireText.setText(String.format("*充值加送的书券有效期为%s天", expired + ""));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_activity_reader_monthly;
    }

    @Override
    protected void initInject() {
        // Fails at once if the app component is not ready. The presenter is then built directly
        // and injected.
        Objects.requireNonNull(ComponentManager.getInstance().getAppComponent());
        MonthlyPresenter presenter = new MonthlyPresenter();
        new UserHelper();
        BaseActivityMembersInjector.injectFragmentPresenter(this, presenter);
    }

    @Override
    protected void initViewAndData(View view) {
        RelativeLayout rlContentMonthly = view.findViewById(R.id.rl_content_monthly);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        vipStatusText = view.findViewById(R.id.tv_my_vip);
        payWayText = view.findViewById(R.id.tv_pay_way);
        lijianIcon = view.findViewById(R.id.ic_lijian);
        confirmPayButton = view.findViewById(R.id.tv_confirm_pay);
        newUserIcon = view.findViewById(R.id.iv_new_user_ic);
        firstPayDoubleText = view.findViewById(R.id.tv_first_pay_double);
        productContainer = view.findViewById(R.id.ll_monthly_container);
        contentView = view.findViewById(R.id.ll_monthly_content_view);
        voucherExpireText = view.findViewById(R.id.tv_voucher_expire);

        payWayText.setOnClickListener(this);
        rlContentMonthly.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // A first guess from the cached user state. BalanceCallback replaces it when the balance
        // request succeeds.
        vipStatusText.setText(UserHelper.getInstance().isMonthlyVipActive() ? " 已开通" : " 未开通");
        emptyView = view.findViewById(R.id.view_empty_reader_buy);
        emptyView.setOnRetry(new RetryListener(this));
        confirmPayButton.setOnClickListener(new ConfirmPayClickListener(this));
        // The product request and the balance request run at the same time, in no set order.
        loadProducts();
        ChargeRequests.fetchBalance(new BalanceCallback(this));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Hides the activity's loading state, then pops this fragment.
            case R.id.iv_close: {
                try {
                    ((ReaderBuyActivity) getActivity()).showLoading(false);
                    BookCityTracker.popBuyOrderFragment(getActivity(), this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.tv_pay_way: {
                // The selection updates payWayIndex and the pay-way label. The extra icon is shown
                // for WeChat, and shown for Alipay only while the Alipay flag in AppHelper is off.
                DialogUtil.showPayWaysDialog(getActivity(), payWayIndex, new PositionCallback() {
                    @Override
                    public void onPositionSelected(int position) {
                        payWayIndex = position;
                        if (payWayIndex == 0) {
                            int imgId = R.drawable.ic_recharge_wechat;
                            AppUtils.toggleVisibility(lijianIcon, true);
                            String payWayName = " 微信支付 ";
                            payWayText.setCompoundDrawablesWithIntrinsicBounds(imgId, 0, 0, 0);
                            payWayText.setText(payWayName);
                        } else {
                            int imgId = R.drawable.ic_ali_pay;
                            AppUtils.toggleVisibility(lijianIcon, !AppHelper.isAliLijianEnabled());
                            String payWayName = " 支付宝 ";
                            payWayText.setCompoundDrawablesWithIntrinsicBounds(imgId, 0, 0, 0);
                            payWayText.setText(payWayName);
                        }
                    }
                });
                // The click is reported when the dialog opens, not when a way is chosen.
                BookCityTracker.reportChapterBuyClick(((ReaderBuyActivity) getActivity()).buyInfo, "1");
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe
    public void onPayFinish(ToggleEvent event) {
        try {
            // An enabled event sends code 1 and starts the countdown. Otherwise the order is
            // reported with 2 or 3, depending on the selected flag, and deleted. Reporting and
            // deletion need a recorded order id, but the countdown starts even without one.
            if (event.isEnabled()) {
                if (payOrderId != null) {
                    BookCityTracker.sendParamEvent("42", "1", payOrderId);
                }
                startVipRecharge();
            } else {
                if (payOrderId != null) {
                    BookCityTracker.sendParamEvent("42", !event.isSelected() ? "2" : "3", payOrderId);
                    BuyUtil.deleteOrder(payOrderId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onPayStart(TitleEvent event) {
        if (event != null) {
            // The event title carries the order id. A null event leaves the old id.
            payOrderId = event.getTitle();
        }
    }

    /**
     * Runs only while the activity is alive. It labels the countdown by pay way, registers the
     * success and timeout callbacks, and then calls showCountdown, so both callbacks are in place
     * before it runs.
     */
    private void startVipRecharge() {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        String type = "微信支付";
        if (payWayIndex != 0) {
            type = "支付宝支付";
        }
        getRechargeManager().setOnRechargeSuccess(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getActivity() != null) {
                        ((ReaderBuyActivity) getActivity()).showLoading(false);
                        ToastUtil.showToast(getActivity(), "您已成功开通VIP");
                        // The 1000 ms delay keeps the screen up for a second after the success
                        // toast. After that, the activity refreshes and the fragment is popped.
                        MainThreadHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    ((ReaderBuyActivity) getActivity()).onRechargeSuccessRefresh();
                                    BookCityTracker.popBuyOrderFragment(getActivity(), ReaderMonthlyFragment.this);
                                }
                            }
                        }, 1000);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        getRechargeManager().setOnRechargeTimeout(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(getActivity(), "充值异常");
            }
        });
        getRechargeManager().showCountdown(type);
    }


}
