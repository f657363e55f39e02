/*
 * Dimmed guide overlay telling the user that reading earns gold coins, with the exchange rate from
 * session prefs when the rate is not zero. Its acknowledge button posts a DismissRunnable for this
 * view and sends click tracking.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.prefs.AppPrefs;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.zhuishushenqi.R;

public class GiveBackGoldsGuideView extends RelativeLayout {
    private TextView contentView;
    private TextView knownButton;

    public GiveBackGoldsGuideView(Context context) {
        super(context);
        initView(context);
    }


    public GiveBackGoldsGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.book_city_give_back_golds_guide_view, this);
        ImageView topGuideView = findViewById(R.id.iv_top_guide_view);
        TextView titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        knownButton = findViewById(R.id.tv_known);
        knownButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls bracket the handler body for the instrumentation
                // library.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Posted instead of run directly, so it runs after this click callback returns, on
                // the looper of the thread that built the Handler.
                new Handler().post(new DismissRunnable(GiveBackGoldsGuideView.this));
                CommonUtils.trackButtonClickCategories(null, "书城", "精品书城", "功能引导知道按钮");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }

        });
        // Black at alpha 0xB3, about 70% opaque.
        setBackgroundColor(0xB3000000);

        int rate = AppPrefs.getSessionPrefs().getInt("rate_give_back_golds_to_currency");
        // A rate of zero gets the short sentence with no numbers.
        if (rate == 0) {
            contentView.setText("看书还能送金币");
        } else {
            // Builds the sentence piece by piece and colours the two numbers red. With rate 10 it
            // says each 1 book currency returns 10 gold coins, with "1" and "10" highlighted.
            SpannableStringBuilder textSpan = new SpannableStringBuilder();
            textSpan.append("看书还能送金币，每");
            String bookCurrency = String.valueOf(1);
            textSpan.append(bookCurrency);
            // Span bounds cover the piece just appended: from the current length minus its length
            // up to the current length.
            int start = textSpan.length() - bookCurrency.length();
            int end = textSpan.length();
            // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading onto text appended right after
            // it.
            textSpan.setSpan(new ForegroundColorSpan(0xFFEB251E), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textSpan.append("书币返");
            String givebackGlod = String.valueOf(rate);
            textSpan.append(givebackGlod);
            int start10 = textSpan.length() - givebackGlod.length();
            int end10 = textSpan.length();
            textSpan.setSpan(new ForegroundColorSpan(0xFFEB251E), start10, end10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textSpan.append("金币");
            contentView.setText(textSpan);
        }

    }
}
