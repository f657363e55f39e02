/*
 * Shows a one-line download status for a single book by listening for local broadcasts with action
 * com.sollalix.zhuishushenqi.dlReceiver. The view starts INVISIBLE. startListening records the
 * book id, name and source and registers the receiver. The first broadcast whose bookId matches
 * makes the view visible and writes a progress, finished or stopped message. Broadcasts for other
 * books, or any that arrive before a book id is set, are ignored, and the receiver is unregistered
 * when the view is detached.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zhuishushenqi.R;

import java.math.BigDecimal;

public class CacheProgressBarView extends FrameLayout {
    public RelativeLayout progressLayout;
    public TextView progressText;
    Context context;
    public String bookId;
    public String bookName;
    /**
     * Compared case-insensitively with "yuewen"; for that source the message shows a percentage
     * instead of a chapter count.
     */
    public String source;

    public CacheProgressBarView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.view_progress_layout, null);
        progressLayout = (RelativeLayout) view.findViewById(R.id.reader_download_pro);
        progressText = (TextView) view.findViewById(R.id.reader_download_pro_current);
        addView(view);
        setVisibility(View.INVISIBLE);
    }

    public CacheProgressBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CacheProgressBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.sollalix.zhuishushenqi.dlReceiver".equals(intent.getAction())) {
                String bookId = intent.getStringExtra("bookId");
                // Drops the broadcast when no book is tracked or when it belongs to another book.
                // An intent without a bookId extra therefore never matches.
                if (TextUtils.isEmpty(CacheProgressBarView.this.bookId) || !CacheProgressBarView.this.bookId.equals(bookId)) {
                    return;
                }
                try {
                    setVisibility(View.VISIBLE);
                    // Missing extras default to 0, so an intent with no counts or flag reads as
                    // 0/0 and falls into the finished branch.
                    int currentCount = intent.getIntExtra("SerDlCurrentCount", 0);
                    int chapterCount = intent.getIntExtra("SerDlChapterCount", 0);
                    int endFlag = intent.getIntExtra("SerDlStopFlag", 0);
                    boolean isShowCount = !"yuewen".equalsIgnoreCase(source);
                    String message = "";
                    // Flag 0 with chapters left means in progress. Flag -1, or a count that has
                    // reached the total, means finished whatever the flag is. Flag -2 means
                    // stopped. Any other flag with chapters left sets the text to an empty string.
                    if (endFlag == 0 && currentCount < chapterCount) {
                        if (isShowCount) {
                            message = "正在缓存: " + bookName + " ( " + currentCount + "/" + chapterCount + " )...";
                        } else {
                            final BigDecimal ROUND_MODE = BigDecimal.valueOf(4);
                            // Rounds to two decimals with rounding mode 4, BigDecimal's half-up
                            // mode. For example, 3 of 8 chapters gives 37.5, and 1 of 3 gives
                            // 33.333332, which rounds to 33.33.
                            float cachePos = new BigDecimal(Float.parseFloat(currentCount + "") / Float.parseFloat(chapterCount + "") * 100).setScale(2, ROUND_MODE.intValue()).floatValue();
                            message = "正在缓存: " + bookName + " ( " + cachePos + "% )...";
                        }
                    } else if (endFlag == -1 || currentCount >= chapterCount) {
                        message = "缓存完成: " + bookName;
                    } else if (endFlag == -2) {
                        if (isShowCount) {
                            message = "已停止: " + bookName + " ( " + currentCount + "/" + chapterCount + " )";
                        } else {
                            final BigDecimal ROUND_MODE = BigDecimal.valueOf(4);
                            float cachePos = new BigDecimal(Float.parseFloat(currentCount + "") / Float.parseFloat(chapterCount + "") * 100).setScale(2, ROUND_MODE.intValue()).floatValue();
                            message = "已停止: " + bookName + " ( " + cachePos + "% )...";
                        }
                    }
                    progressText.setText(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Nothing is received until this runs; the three fields it sets are what onReceive filters on
     * and formats with.
     */
    public void startListening(String bookId, String bookName, String source) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.source = source;
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("com.sollalix.zhuishushenqi.dlReceiver"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in startListening so the receiver does not outlive the view.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
