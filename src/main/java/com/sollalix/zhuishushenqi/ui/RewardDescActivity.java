package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.zhuishushenqi.R;

/**
 * The tipping rules, opened from the tip screen's action bar.
 */
public class RewardDescActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.reward_desc_text);
        setContentView(text);
        setActionTitle(getString(R.string.reward_desc_title));
    }
}
