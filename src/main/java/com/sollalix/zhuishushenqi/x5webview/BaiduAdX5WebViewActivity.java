package com.sollalix.zhuishushenqi.x5webview;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.x5webview.view.ArcProgress;
import com.sollalix.zhuishushenqi.x5webview.view.ProgressActionBar;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhuishushenqi.R;

/**
 * Web page of an advert in the X5 web view, under the {@link ProgressActionBar}: title, load
 * progress, and a countdown ring for the time the advert asks the reader to stay (extra
 * "countdown", seconds; without it the plain bar is shown). Either cancel button closes the page.
 */
public class BaiduAdX5WebViewActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_COUNTDOWN = "countdown";

    ProgressActionBar actionBar;
    private ResultX5WebView webView;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        actionBar = new ProgressActionBar(this);
        root.addView(actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new ResultX5WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        actionBar.setActionTitle(getIntent().getStringExtra(EXTRA_TITLE));
        actionBar.setOnCancelWebListener(new ProgressActionBar.CancelWebListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
        int countdown = getIntent().getIntExtra(EXTRA_COUNTDOWN, 0);
        actionBar.setActionStyle(countdown > 0);
        if (countdown > 0) {
            final ArcProgress ring = actionBar.findViewById(R.id.time_progress);
            ring.setMax(countdown);
            ring.setProgress(countdown);
            countDownTimer = new CountDownTimer(countdown * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    ring.setProgress((int) (millisUntilFinished / 1000L));
                }

                @Override
                public void onFinish() {
                    ring.setProgress(0);
                }
            }.start();
        }

        webView.setWebViewCallback(new WebViewCallbackAdapter(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(ApiService.toBackend(url));
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        webView.destroy();
        super.onDestroy();
    }
}
