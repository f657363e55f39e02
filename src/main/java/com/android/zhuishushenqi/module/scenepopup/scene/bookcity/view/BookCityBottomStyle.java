/*
 * Shows one recommended book in a bottom popup view and runs a five-second on-screen countdown.
 * bindData fills the cover, title and a rank line from a ScenePopupBean and wires the start-read
 * button. startCountdown shows the counter, ticks once per second on the main thread and, at zero,
 * hides it and calls onCountdownEnd. Both paths report to the one BottomPopupListener given to
 * setBottomPopupListener, and both use the view fields that bindViews assigns.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.bookcity.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.scenepopup.scene.BaseScenePopupView;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookRankResponseBean;
import com.sollalix.zhuishushenqi.model.scenepopup.ScenePopupBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.zhuishushenqi.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.TimeUnit;

public class BookCityBottomStyle extends BaseScenePopupView {

    private NewCoverView coverView; // 书籍封面
    private TextView titleView; // 书籍标题
    private TextView rankView; // 书籍排名
    private Button startReadButton; // 开始阅读按钮
    private TextView timeView; // 5倒数时间秒展示
    /**
     * Subscriber of the current countdown, kept so stopCountdown can dispose it; each
     * startCountdown call replaces it.
     */
    private DisposableSubscriber<Long> countdownSubscription;
    /**
     * Starts at 5 and drops by one per tick; the countdown ends only when it equals exactly 0.
     */
    private long remainingSeconds; // 倒计时剩余秒数
    private BottomPopupListener listener;

    public BookCityBottomStyle(@NonNull Context context) {
        super(context);
    }

    public BookCityBottomStyle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookCityBottomStyle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.scene_book_city_bottom_style;
    }
    // 绑定视图
    @Override
    protected void bindViews() {
        coverView = findViewById(R.id.cover);
        titleView = findViewById(R.id.tv_title);
        rankView = findViewById(R.id.tv_rank);
        startReadButton = findViewById(R.id.start_read);
        timeView = findViewById(R.id.tv_time);
    }

    // 绑定数据
    public void bindData(Object... objects) {
        // The first argument must be a ScenePopupBean; a null bean, or a bean without detail,
        // returns early and leaves whatever the views showed before.
        ScenePopupBean bean = (ScenePopupBean) objects[0];
        if (bean == null) {
            return;
        }
        BookInfo bookInfo = bean.getDetail();
        if (bookInfo == null) {
            return;
        }
        // 设置书籍封面
        coverView.setImageUrl(bookInfo.getFullCover(), R.drawable.cover_default);
        // 设置书籍标题
        titleView.setText(bookInfo.getTitle());
        // 开始阅读按钮点击事件
        startReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after bindData still receives the click.
                if (listener != null) {
                    listener.onStartRead();
                }
            }
        });
        // 设置书籍排名
        BookRankResponseBean rankData = bean.getRank();
        // Without a rank title the line falls back to the follower count passed through
        // formatWanShort plus 人在看; otherwise the rank title is shown as is.
        if (rankData == null || rankData.getData() == null || TextUtils.isEmpty(rankData.getData().getTitle())) {
            rankView.setText(SystemUtils.AppUtils.formatWanShort(bookInfo.getTotalFollower()) + "人在看");
        } else {
            rankView.setText(rankData.getData().getTitle());
        }
    }

    // 开始倒计时
    public void startCountdown() {
        // Example: the view shows 5, then 4, 3, 2, 1 and 0 on ticks one second apart, so the end
        // fires about five seconds after this call.
        this.remainingSeconds = 5;
        timeView.setVisibility(View.VISIBLE);
        timeView.setText(String.valueOf(remainingSeconds));
        countdownSubscription = new DisposableSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                // Decrementing before updating the text makes the first tick, which interval emits
                // after its one-second initial delay, show 4.
                remainingSeconds--;
                timeView.setText(String.valueOf(remainingSeconds));
                if (remainingSeconds == 0) {
                    // Disposing before calling the listener stops further ticks, so the value
                    // never goes below 0 and onCountdownEnd fires once per countdown.
                    stopCountdown();
                    if (listener != null) {
                        listener.onCountdownEnd();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        };
        // interval emits on a background scheduler; observeOn moves ticks to the main thread
        // because onNext updates a TextView.
        Flowable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countdownSubscription);
    }

    // 停止倒计时
    public void stopCountdown() {
        // Hides the counter even when no countdown was ever started.
        timeView.setVisibility(View.GONE);
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setBottomPopupListener(BottomPopupListener listener) {
        this.listener = listener;
    }
    public interface BottomPopupListener {
        void onCountdownEnd();
        void onStartRead();
    }
}
