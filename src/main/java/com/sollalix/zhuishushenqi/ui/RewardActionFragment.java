/*
 * Shows a grid of reward plans fetched from the API, the user's balance, and a charge button that
 * starts payment once the user is logged in. onViewCreated binds the views, registers with the
 * event bus, requests the balance and starts RewardProductTask, whose result fills
 * RewardPlanAdapter and reveals the grid. The balance field is shared state: BalanceTask writes
 * it, consumeBalance lowers it, and RewardPlanClickListener reads it through the adapter's
 * fragment reference to decide between the comment dialog and a recharge prompt. Login events and
 * enabled ToggleEvents reload the balance. The lifecycle overrides wrap the super calls with
 * tracing and analytics calls.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.RewardProductRoot;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import app.util.AppUtils;
import com.squareup.otto.Subscribe;
import com.zhuishushenqi.R;

import java.io.IOException;

@NBSInstrumented
public class RewardActionFragment extends Fragment {
    /**
     * The grid stays hidden until RewardProductTask delivers a plan list; priceText serves as the
     * placeholder and error text shown in its place.
     */
    GridView priceGrid;
    TextView priceText;
    Button chargeButton;
    TextView balanceText;
    /**
     * Last known balance. -1 means it has not been loaded yet, because there is no account or no
     * successful reply, and RewardPlanClickListener treats that as enough to proceed.
     */
    int balance = -1;
    private RewardPlanAdapter adapter;

    /**
     * Binds each RewardPlan to a grid cell, showing its currency amount and attaching a
     * RewardPlanClickListener that carries that plan.
     */
    public class RewardPlanAdapter extends BaseItemAdapter {
        // Lets the plan click listener reach the owning fragment.
        final RewardActionFragment fragment = RewardActionFragment.this;

        public RewardPlanAdapter(LayoutInflater inflater) {
            super(inflater, R.layout.reward_grid_item);
        }

        @Override
        protected int[] getViewIds() {
            // Order matters: index 0 is the clickable item container and index 1 the count text,
            // matching findView(0) and setText(1) in bindPlan.
            return new int[]{R.id.reward_grid_item, R.id.reward_count};
        }

        @Override
        protected void bindView(int position, Object object) {
            RewardProductRoot.RewardPlan plan = (RewardProductRoot.RewardPlan) object;
            bindPlan(plan);
        }

        protected void bindPlan(final RewardProductRoot.RewardPlan plan) {
            View container = findView(0, View.class);
            int price = plan.getCurrency();
            String priceText = "";
            // Amounts under 10000 print as they are. Larger ones are integer-divided by 10000 and
            // given the 万 suffix, so 25000 becomes "2万" and the remaining 5000 is dropped.
            int a10000 = 10000;
            if (price < a10000) {
                priceText = AppUtils.concatIntString(price, "");
            } else {
                priceText = price/a10000 +"万";
            }
            setText(1, priceText);

            // A new listener is set on every bind, so a reused cell carries the plan for its
            // current position.
            container.setOnClickListener(new RewardPlanClickListener(this, plan));
        }
    }

    /**
     * Subtracts locally so the shown figure drops at once, clamping at 0: a balance of 100 with a
     * price of 150 gives 0, and an unloaded -1 also becomes 0. It then asks the server again, and
     * a successful BalanceTask overwrites the value.
     */
    public void consumeBalance(int price) {
        balance = balance - price;
        if (balance < 0) {
            balance = 0;
        }

        balanceText.setText("" + balance);
        loadBalance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.sollalix.zhuishushenqi.ui.RewardActionFragment", container);
        View view = inflater.inflate(R.layout.fragment_reward_action, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.sollalix.zhuishushenqi.ui.RewardActionFragment");
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        priceText = (TextView) view.findViewById(R.id.reward_price_text);
        priceGrid = (GridView) view.findViewById(R.id.reward_price_grid);
        balanceText = (TextView) view.findViewById(R.id.reward_balance);
        chargeButton = (Button)view.findViewById(R.id.reward_charge);

        // Registration lets onLoginEvent and onPayFinish reload the balance; onDestroy undoes it.
        BusHolder.getBus().register(this);

        loadBalance();
        chargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Payment starts only when requireLoginFromActivity returns non-null; otherwise
                // the click does nothing more here.
                if (AppHelper.requireLoginFromActivity(RewardActionFragment.this.getActivity()) != null) {
                    new ChargeHelper(RewardActionFragment.this.getActivity()).startPay();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The placeholder text shows while plans load, and RewardProductTask swaps in the grid on
        // success.
        priceText.setVisibility(View.VISIBLE);
        priceGrid.setVisibility(View.GONE);

        // The adapter must exist before the task starts, because onPostExecute fills it through
        // setItems.
        adapter = new RewardPlanAdapter(getActivity().getLayoutInflater());
        priceGrid.setAdapter(adapter);

        new RewardProductTask().start(new Void[0]);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.sollalix.zhuishushenqi.ui.RewardActionFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.sollalix.zhuishushenqi.ui.RewardActionFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.sollalix.zhuishushenqi.ui.RewardActionFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.sollalix.zhuishushenqi.ui.RewardActionFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHolder.getBus().unregister(this);
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        loadBalance();
    }


    /**
     * Only enabled toggle events trigger a reload; disabled ones are ignored.
     */
    @Subscribe
    public void onPayFinish(ToggleEvent event) {
        if (event.isEnabled()) {
            loadBalance();
        }
    }

    public void loadBalance() {
        // With no account, no request is made and balance keeps its previous value, which is -1 at
        // first.
        if (AppHelper.getAccount() == null) {
            return;
        }

        new BalanceTask(getActivity()).start(new String[]{AppHelper.getAccount().getToken()});
    }

    private class BalanceTask extends ApiAsyncTask {
        public BalanceTask(Context context) {
            super(context);
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The token is the single element passed in by loadBalance.
            String token = ((String[]) params)[0];
            PayBalance obj = null;
            try {
                // An IOException leaves obj null, which onPostExecute treats as a failure.
                obj = ApiServiceHolder.getInstance().getApiService().getPayBalance(token, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return obj;
        }


        @Override
        protected void onPostExecute(Object result_) {
            PayBalance result = (PayBalance) result_;
            super.onPostExecute(result);
            // On a null or not-ok reply, the balance field and its text stay as they were.
            if (result == null || !result.isOk()) {
                return;
            }

            balance = result.getBalance();
            AppUtils.setTextBuilder(new StringBuilder(), balance, "", balanceText);
            // Stores three figures through ToastUtil.putInt: the total as balance plus voucher
            // balance (300 + 50 = 350), the plain balance, and the voucher balance alone.
            ToastUtil.putInt(getActivity(), "user_account_balance", result.getBalance() + result.getVoucherBalance());
            ToastUtil.putInt(getActivity(), "user_corn_balance", result.getBalance());
            ToastUtil.putInt(getActivity(), "user_voucher_balance", result.getVoucherBalance());
        }
    }

    public class RewardProductTask extends ApiAsyncTask {
        public RewardProductTask() {
            super();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            RewardProductRoot obj = null;
            try {
                obj = ApiServiceHolder.getInstance().getApiService().getRewardProducts();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return obj;
        }

        @Override
        protected void onPostExecute(Object result_) {
            RewardProductRoot result = (RewardProductRoot) result_;
            super.onPostExecute(result);
            // Any failure, including an IOException that left result null, replaces the grid with
            // the error text.
            if (result == null || !result.isOk()) {
                priceText.setText("获取金额列表出错，请检查网络或稍后重试");
                priceText.setVisibility(View.VISIBLE);
                priceGrid.setVisibility(View.GONE);
                return;
            }

            // A successful reply without plans leaves the view as it is, with the placeholder
            // visible and the grid hidden.
            if (result.getPlans() == null) {
                return;
            }

            // The items are replaced and notifyDataSetChanged redraws the cells before the grid is
            // shown instead of the text.
            adapter.setItems(result.getPlans());
            adapter.notifyDataSetChanged();
            priceText.setVisibility(View.GONE);
            priceGrid.setVisibility(View.VISIBLE);
        }
    }
}
