package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.zhuishushenqi.R;

/**
 * Hidden page that the search box opens for the keyword "//openwebview": it loads whatever address
 * is typed into its field, so operators can check a web page inside the app.
 */
public class SecretOpWebActivity extends BaseActivity {
    private EditText urlInput;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_op_web);
        setActionTitle("打开网页");
        urlInput = (EditText) findViewById(R.id.secret_op_url);
        webView = (WebView) findViewById(R.id.secret_op_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.secret_op_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput.getText().toString().trim();
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url.contains("://") ? url : "http://" + url);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
