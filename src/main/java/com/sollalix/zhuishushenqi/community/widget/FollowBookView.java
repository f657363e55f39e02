/*
 * A horizontal strip of followed-book tiles. bindData rebuilds a single LinearLayout child: up to
 * six tiles, or five tiles plus a "more" tile once there are seven or more books. Each book tile
 * requests its post count through BookApiClient and shows the difference from the book's stored
 * count as a badge. Clicking a book tile opens its book community screen and records the count,
 * while the "more" tile calls FollowBookItemClickListener.onMore. The listener lives in mListener
 * for tiles built later and is pushed into existing tiles by setFollowBookItemClickListener.
 */
package com.sollalix.zhuishushenqi.community.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.zhuishushenqi.model.db.dbhelper.BookTopicEnterRecordHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.community.activity.ChannelListBookCircleActivity;
import com.sollalix.zhuishushenqi.event.FlagEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookShelfTopic;
import com.sollalix.zhuishushenqi.model.PostCountRoot;
import com.sollalix.zhuishushenqi.reader.settings.BookApiClient;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import image.loader.ImageLoadingListener;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FollowBookView extends HorizontalScrollView {
    private Context mContext;
    private FollowBookItemClickListener mListener;
    private Executor executor;

    public FollowBookView(Context context) {
        super(context);
        executor = Executors.newSingleThreadExecutor();
        init(context);
    }

    public FollowBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        executor = Executors.newSingleThreadExecutor();
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Pixel sizes are rounded by adding 0.5 before truncating, e.g. 15dp at density 2.625 is
        // 39.375, which becomes 39.875 and truncates to 39px.
        int dp20 = (int) (UiUtils.dpToPx(20, mContext)  + 0.5F);
        setPadding(0, dp20, 0, dp20);
        setScrollBarSize(0);//设置滚动条的大小
        setOverScrollMode(OVER_SCROLL_NEVER);//设置滚动到尽头的效果。
        setFadingEdgeLength(0);//设置边缘褪色的渐变长度
        setHorizontalScrollBarEnabled(false);//隐藏水平方向滚动条
        setHorizontalFadingEdgeEnabled(false);//隐藏水平方向边缘渐变样式
    }

    /**
     * 绑定数据
     */
    public void bindData(List<BookShelfTopic> books) {
        // Clearing first keeps exactly one child, which setFollowBookItemClickListener relies on
        // when it reads getChildAt(0).
        removeAllViews();
        LinearLayout mBookLayout = new LinearLayout(mContext);
        mBookLayout.setOrientation(LinearLayout.HORIZONTAL);
        int dp15 = (int) (UiUtils.dpToPx(15, mContext)  + 0.5F);
        int dp100 = (int) (UiUtils.dpToPx(100, mContext)  + 0.5F);
        int dp68 = (int) (UiUtils.dpToPx(68, mContext)  + 0.5F);
        int bookSize = books.size();
        boolean needGoMore = false;
        // Exactly six books are all shown with no "more" tile; with eight books, indexes 0 to 4
        // get tiles and the "more" tile takes books.get(5).
        if (books.size() > 6) {
            needGoMore = true;
            bookSize = 5;
        }
        for (int i = 0; i < bookSize; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp100, dp68);
            // The first tile gets a 20dp left margin and the others 15dp; the last one gets a 20dp
            // right margin only when no "more" tile follows, because that tile carries the closing
            // margin instead.
            if (i == 0) {
                params.leftMargin = (int) (UiUtils.dpToPx(20, mContext)  + 0.5F);
            } else {
                params.leftMargin = dp15;
            }
            if (i == bookSize - 1 && !needGoMore) {
                params.rightMargin = (int) (UiUtils.dpToPx(20, mContext)  + 0.5F);
            } else {
                params.rightMargin = 0;
            }
            BookShelfTopic book = books.get(i);
            FollowBookItemView followBookItemView = new FollowBookItemView(mContext);
            // mListener may still be null here; a later setFollowBookItemClickListener call fills
            // it in on every tile.
            followBookItemView.setFollowBookItemClickListener(mListener);
            followBookItemView.setBook(book);
            mBookLayout.addView(followBookItemView, params);
        }
        if (needGoMore) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp100, dp68);
            FollowBookItemView followBookItemView = new FollowBookItemView(mContext, FollowBookItemView.TYPE_MORE);
            followBookItemView.setFollowBookItemClickListener(mListener);
            params.leftMargin = dp15;
            params.rightMargin = (int) (UiUtils.dpToPx(20, mContext)  + 0.5F);
            // The "more" tile still receives a book, but setBook skips the title and post-count
            // request for TYPE_MORE.
            BookShelfTopic book = books.get(5);
            followBookItemView.setBook(book);
            mBookLayout.addView(followBookItemView, params);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(mBookLayout, params);
    }

    public void setFollowBookItemClickListener(FollowBookItemClickListener listener) {
        mListener = listener;
        if (getChildCount() > 0) {
            // Every child of the inner layout is cast to FollowBookItemView, which holds as long
            // as only bindData populates it.
            LinearLayout view = (LinearLayout) getChildAt(0);
            int count = view.getChildCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    ((FollowBookItemView) view.getChildAt(i)).setFollowBookItemClickListener(listener);
                }
            }
        }
    }

    /**
     * Only the "more" tile uses this callback; book tiles handle their own clicks.
     */
    public interface FollowBookItemClickListener {
        void onMore();
    }

    /**
     * An inner class that builds its layout in code; type must be set before init runs, because
     * init chooses between the book layout and the "more" layout.
     */
    private class FollowBookItemView extends FrameLayout {
        final static int TYPE_ITEM = 0;
        final static int TYPE_MORE = 1;
        private Context mContext;
        private TextView titleText;
        private TextView updateSizeText;
        private TextView moreText;
        private BookShelfTopic mBook;
        private int radius;
        private int type;
        private FollowBookView.FollowBookItemClickListener mListener;

        private void init(Context context) {
            this.mContext = context;
            this.radius = (int) (UiUtils.dpToPx(3, mContext)  + 0.5F);
            GradientDrawable bgDraw = new GradientDrawable();
            bgDraw.setCornerRadius(radius);
            bgDraw.setColor(Color.BLACK);
            // An alpha of 102 out of 255 gives a 40% black rounded background behind the text.
            bgDraw.setAlpha(102);
            ImageView bgView = new ImageView(mContext);
            bgView.setImageDrawable(bgDraw);
            addView(bgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Book tiles get a centered single-line title 18dp from the top and an update badge
            // 15dp from the bottom; the "more" tile gets one centered label with an arrow.
            if (type == TYPE_ITEM) {
                FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                titleParams.gravity = Gravity.CENTER_HORIZONTAL;
                titleParams.topMargin = (int) (UiUtils.dpToPx(18, mContext)  + 0.5F);
                int dp15 = (int) (UiUtils.dpToPx(15, mContext)  + 0.5F);

                titleText = new TextView(mContext);
                titleText.setPadding(dp15, 0, dp15, 0);
                titleText.setGravity(Gravity.CENTER);
                titleText.setSingleLine();
                titleText.setTextSize(13f);
                titleText.setTextColor(Color.WHITE);
                titleText.setEllipsize(TextUtils.TruncateAt.END);
                addView(titleText, titleParams);

                FrameLayout.LayoutParams updateParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                updateParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                updateParams.bottomMargin = (int) (UiUtils.dpToPx(15, mContext)  + 0.5F);

                updateSizeText = new TextView(mContext);
                updateSizeText.setTextSize(12f);
                updateSizeText.setTextColor(Color.WHITE);
                addView(updateSizeText, updateParams);
            } else {
                FrameLayout.LayoutParams moreParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                moreParams.gravity = Gravity.CENTER;

                moreText = new TextView(mContext);
                moreText.setTextSize(13f);
                moreText.setTextColor(Color.WHITE);
                moreText.setText("查看更多");
                moreText.setCompoundDrawablePadding((int) (UiUtils.dpToPx(7, mContext)  + 0.5F));
                Drawable dw = mContext.getResources().getDrawable(R.drawable.ic_follow_book_more);
                // The arrow is given fixed 6x10dp bounds because setCompoundDrawables does not
                // size it.
                dw.setBounds(0, 0, (int) (UiUtils.dpToPx(6, mContext)  + 0.5F), (int) (UiUtils.dpToPx(10, mContext)  + 0.5F));
                moreText.setCompoundDrawables(null, null, dw, null);
                addView(moreText, moreParams);
            }
        }

        public FollowBookItemView(@NonNull Context context) {
            this(context, TYPE_ITEM);
        }

        public FollowBookItemView(@NonNull Context context, int type) {
            super(context);
            this.type = type;
            init(context);
            // The click is routed through UiUtils.setSafeClickListener, and all tile logic lives
            // in itemOnClick.
            UiUtils.setSafeClickListener(this, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    itemOnClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        /**
         * 点击事件
         */
        private void itemOnClick() {
            Log.i("tag", "itemOnClick: ");
            //跳转+清空更新
            Context context = mContext;
            int i = AppConstants.flag;
            // The "more" tile only forwards to the listener and returns, doing nothing if no
            // listener is set.
            if (type == TYPE_MORE) {
                if (mListener != null) {
                    mListener.onMore();
                }
                return;
            }
            // mBook must already be set by setBook; the intent carries the book id plus fixed
            // source-position extras and a new event id.
            Intent intent = ChannelListBookCircleActivity.createIntent(context, "book", mBook.getBookId());
            intent.putExtra("extra_book_community_source_position_id", "Q");
            intent.putExtra("extra_book_community_source_direct_path", "社区$_$热门_书籍社区");
            intent.putExtra("eventId", AppHelper.buildEventId());
            // FlagEvent(true) is posted on the bus before the activity starts.
            BusHolder.getBus().post(new FlagEvent(true));
            mContext.startActivity(intent);

            // Stores the book's current post count, which the setBook callback may already have
            // raised to the server value, and then the badge is cleared.
            BookTopicEnterRecordHelper.getInstance().updateCount(
                    mBook.getBookId() ,
                    mBook.getPostCount()
            );
            AppConstants.recordEvent(context);
            setUpdateSize(0);
        }

        public void setBgImg(String bgUrl) {
            new ImageLoadingListener() {
                public void onLoadingCancelled(String s, View view) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingFailed(String s, View view, Throwable throwable) {

                }

                @Override
                public void onLoadingStarted(String s, View view) {

                }
            };
        }

        /**
         * The badge is hidden before the request, so a rebound tile never shows a stale count. The
         * count request is asynchronous and its result is applied on the UI thread, which requires
         * mContext to be an Activity.
         */
        public void setBook(BookShelfTopic book) {
            mBook = book;
            setBgImg(book.getFullCover());
            if (type != TYPE_MORE) {
                setUpdateSize(0);
                setItemTitle(book.getTitle());
                BookApiClient.getInstance().loadPostCount(book.getBookId(), new HttpCallback<PostCountRoot>() {
                    @Override
                    public void onSuccess(final PostCountRoot postCountRoot) {
                        // A failed request or a response that is not ok leaves the badge hidden.
                        if (postCountRoot != null && postCountRoot.isOk()) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // For example, a stored count of 120 and a server count of 135
                                    // show "15条更新", and the book's count then becomes 135, so a
                                    // second setBook on the same object shows no badge.
                                    setUpdateSize(postCountRoot.getPostCount() - book.getPostCount());
                                    book.setPostCount(postCountRoot.getPostCount());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(HttpError error) {

                    }
                });
            }
        }

        public void setFollowBookItemClickListener(FollowBookItemClickListener listener) {
            mListener = listener;
        }

        public void setItemTitle(String t) {
            if (titleText != null) {
                titleText.setText(t);
            }
        }

        /**
         * updateSizeText exists only on book tiles, so this does nothing on the "more" tile.
         */
        public void setUpdateSize(int size) {
            if (updateSizeText == null) {
                return;
            }
            // Zero or negative sizes use INVISIBLE, which keeps the badge's layout space and
            // leaves its old text in place.
            updateSizeText.setVisibility(size <= 0 ? INVISIBLE : VISIBLE);
            if (size > 0 && updateSizeText != null) {
                String badgeText = String.format("%d条更新", size);
                // Counts above 999 are capped, e.g. 1200 shows "999+条更新".
                if (size > 999) {
                    badgeText = "999+条更新";
                }
                updateSizeText.setText(badgeText);
            }
        }
    }
}
