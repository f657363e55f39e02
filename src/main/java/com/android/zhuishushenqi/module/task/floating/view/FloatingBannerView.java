package com.android.zhuishushenqi.module.task.floating.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zhuishushenqi.floatingbanner.FloatingBanner;
import com.zhuishushenqi.R;

import java.util.List;

/**
 * Floating reward banner: shows its banners one after another, each for delayTimeMillis after
 * start(), then runs the finish task. A click hands the banner on show to the item listener.
 */
public class FloatingBannerView extends FrameLayout implements Runnable {

    public interface OnFloatingBannerItemClickListener {
        void onItemClick(FloatingBanner item);
    }

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView subtitleView;
    private List<FloatingBanner> data;
    private int index;
    private long delayTimeMillis;
    private Runnable finishTask;
    private OnFloatingBannerItemClickListener itemClickListener;

    public FloatingBannerView(Context context) {
        super(context);
        inflate(context, R.layout.layout_floating_banner, this);
        iconView = findViewById(R.id.iv_banner_icon);
        titleView = findViewById(R.id.tv_banner_title);
        subtitleView = findViewById(R.id.tv_banner_subtitle);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(current());
                }
            }
        });
    }

    public void setData(List<FloatingBanner> data) {
        this.data = data;
        this.index = 0;
        bind();
    }

    public void setDelayTimeMillis(long delayTimeMillis) {
        this.delayTimeMillis = delayTimeMillis;
    }

    public void setFinishTask(Runnable finishTask) {
        this.finishTask = finishTask;
    }

    public void setOnFloatingBannerItemClickListener(OnFloatingBannerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void start() {
        removeCallbacks(this);
        postDelayed(this, delayTimeMillis);
    }

    public void stop() {
        removeCallbacks(this);
    }

    @Override
    public void run() {
        index++;
        if (data != null && index < data.size()) {
            bind();
            postDelayed(this, delayTimeMillis);
        } else if (finishTask != null) {
            finishTask.run();
        }
    }

    private FloatingBanner current() {
        return data != null && index < data.size() ? data.get(index) : null;
    }

    private void bind() {
        FloatingBanner banner = current();
        if (banner == null) {
            return;
        }
        iconView.setImageResource(banner.getType());
        titleView.setText(banner.getTitle());
        subtitleView.setText(banner.getSubtitle());
    }
}
