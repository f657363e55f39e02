package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.coin.GoldBalanceRequest;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.zhuishushenqi.R;

/**
 * The account centre: coin balance, recharge, and the charge, purchase and voucher records.
 * Extra "key_token": the signed-in user's token.
 */
public class PayAccountActivity extends BaseActivity {
    /** How the screen was opened: from the mine tab, or with no particular state. */
    public static final int ENTRY_TYPE = 1;
    public static final int STATE_NONE = 0;

    BalanceView balanceView;
    private String token;

    /** The balance line. */
    public static class BalanceView extends AppCompatTextView {
        public BalanceView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setBalance(String coins) {
            setText(coins + "书币");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_account);
        setActionTitle("我的账户");
        token = getIntent().getStringExtra("key_token");
        balanceView = findViewById(R.id.tv_account_balance);
        findViewById(R.id.bt_account_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChargeHelper(PayAccountActivity.this).startPay();
            }
        });
        findViewById(R.id.ll_account_charge_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayAccountActivity.this, PayChargeActivity.class);
                intent.putExtra("token_key", token);
                intent.putExtra("title_key", "充值记录");
                startActivity(intent);
            }
        });
        findViewById(R.id.ll_account_consume_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PayConsumeActivity.createIntent(PayAccountActivity.this, token, "消费记录"));
            }
        });
        findViewById(R.id.ll_account_voucher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayAccountActivity.this, PayVoucherActivity.class);
                intent.putExtra("token_key", token);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        new GoldBalanceRequest().fetchGoldAndBalance(new PayAccountBalanceCallback(this));
    }
}
