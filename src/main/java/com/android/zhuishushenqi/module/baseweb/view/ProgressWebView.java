/*
 * A vertical layout that holds a thin horizontal progress bar above a nested-scroll web view, both
 * built in code when the view is constructed. Callers get the two children through the getters and
 * drive the loading progress and the page content themselves.
 */
package com.android.zhuishushenqi.module.baseweb.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sollalix.zhuishushenqi.widget.NestedScrollWebView;
import com.zhuishushenqi.R;

public class ProgressWebView extends LinearLayout {

    private ProgressBar progressBar;
    private NestedScrollWebView webView;

    public ProgressWebView(Context context) {
        super(context);
        initViews(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Any children are cleared first, so the layout holds exactly the bar and the web view.
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The height is 2dp rounded to pixels, so at density 3.0 the value 2*3+0.5 = 6.5 truncates
        // to 6.
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (2
                * getResources().getDisplayMetrics().density + 0.5)));
        Drawable drawable = context.getResources().getDrawable(R.drawable.web_progress_state);
        progressBar.setProgressDrawable(drawable);
        addView(progressBar);

        webView = new NestedScrollWebView(context);
        // Because the bar is added first, the web view takes the space below it.
        LayoutParams webViewParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewParams);
        addView(webView);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public NestedScrollWebView getWebView() {
        return webView;
    }
}
