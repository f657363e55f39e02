package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.feed.HotBannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line banner that shows the banners' titles in turn, every few seconds while rolling; a tap
 * opens the banner shown.
 */
public class TextRollView extends TextView {
    private static final long INTERVAL = 3000;

    public interface OnBannerClickListener {
        void onBannerClick(HotBannerBean.BannerItemBean bean);
    }

    private final List<HotBannerBean.BannerItemBean> banners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnBannerClickListener listener;
    private int current;
    private boolean rolling;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!banners.isEmpty()) {
                current = (current + 1) % banners.size();
                show();
            }
            if (rolling) {
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public TextRollView(Context context) {
        this(context, null);
    }

    public TextRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && current < banners.size()) {
                    listener.onBannerClick(banners.get(current));
                }
            }
        });
    }

    private void show() {
        setText(banners.get(current).title);
    }

    public void setData(List<HotBannerBean.BannerItemBean> list) {
        banners.clear();
        if (list != null) {
            banners.addAll(list);
        }
        current = 0;
        if (!banners.isEmpty()) {
            show();
        }
    }

    public void setOnAdItemClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public void setRolling(boolean rolling) {
        handler.removeCallbacks(next);
        this.rolling = rolling;
        if (rolling) {
            handler.postDelayed(next, INTERVAL);
        }
    }
}
