/*
 * Shows an activity popup that recommends a list of books, lets the user pick some, and reports
 * the result. bindRecommendBook fills the title, button and list from an activity entry. A click
 * on close or confirm logs event 10341, a confirm with selected books also starts a background
 * task for them, and both clicks end in handleClose. handleClose records today as this popup's
 * last shown date, which the date check in ActivityPopupCondition reads so the popup does not show
 * again that day. It then dismisses the popup through the manager reached via the close listener.
 * setCloseClickListener must be called before a click for handleClose to do anything.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.RecommendBook;
import com.sollalix.zhuishushenqi.model.activitypopup.ActivityPopupBean.ActivityDocBean;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerCondition;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.AppUtils;

@NBSInstrumented
public class ActivityPopupRecommendBookView extends RelativeLayout implements View.OnClickListener {

    public interface OnCloseListener {
    }

    private ActivityDocBean docBean;
    private ImageView closeButton;
    private TextView titleView;
    private PullLoadMoreRecyclerView bookList;
    private TextView confirmButton;
    private RecommendBookAdapter bookAdapter;
    private OnCloseListener closeListener;
    Context context;

    public ActivityPopupRecommendBookView(Context context) {
        super(context);
        new Handler(Looper.getMainLooper());
        initView(context);
    }

    public ActivityPopupRecommendBookView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler(Looper.getMainLooper());
        initView(context);
    }

    public ActivityPopupRecommendBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Handler(Looper.getMainLooper());
        initView(context);
    }

    /**
     * Returns without changes when the entry, its recommend book data, or its book list is missing
     * or empty, so any earlier binding stays in place.
     */
    public void bindRecommendBook(ActivityDocBean bean) {
        if (null == bean) return;

        try {
            if (null == bean.getRecommendBook()) return;
            if (cn.jzvd.Utils.isEmpty(bean.getRecommendBook().getBooks())) return;

            docBean = bean;
            // The adapter gets its own copy of the list, so later changes to the entry's list do
            // not reach it through this copy.
            ArrayList<RecommendBook> books = new ArrayList<RecommendBook>(bean.getRecommendBook().getBooks());
            bookAdapter = new RecommendBookAdapter(books);
            bookAdapter.setLoadMoreEnabled(false);
            bookList.setLinearLayout(bookAdapter);
            // The list holds only the entry's books: pull refresh and loading more are both off.
            bookList.setRefreshEnable(false);
            bookList.setLoadMoreEnable(false);

            titleView.setText(bean.getRecommendBook().getBookPopTitle());

            confirmButton.setText(bean.getRecommendBook().getBookButtonText());
            // Color.parseColor throws on a malformed colour string, and the catch below then skips
            // the remaining steps, leaving the button background and the items unset.
            confirmButton.setTextColor(Color.parseColor(bean.getRecommendBook().getBookButtonTextColour()));
            confirmButton.setBackground(new PaintDrawable(Color.parseColor(bean.getRecommendBook().getBookButtonBackgroundColour())) {
                {
                    getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
                    getPaint().setAntiAlias(true);
                    // The initializer of this PaintDrawable subclass sets fill style,
                    // anti-aliasing and a 12 pixel corner radius once, at creation.
                    setCornerRadius(12);
                }
            });

            bookAdapter.setItems(bean.getRecommendBook().getBooks());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a listener that is a RecommendCloseListener. With no listener set, a click only logs
     * and nothing closes.
     */
    private void handleClose() {
        if (null != closeListener) {
            ActivityPopupManager manager = ((RecommendCloseListener) closeListener).manager;
            if (null != manager.currentBean) {
                // Storing today's date under ACTIVITY_POPUP_SHOW_LAST_TIME plus the id makes the
                // date condition reject this popup until the date changes.
                int todayAsInt = DateHelper.todayAsInt();
                String today = String.valueOf(todayAsInt);
                String key = AppUtils.newBuilder("ACTIVITY_POPUP_SHOW_LAST_TIME").append(manager.currentBean.get_id()).toString();
                ActivityPopupSettings.getInstance().putString(key, today);
            }
            if (null != manager.popupDisplayer) {
                manager.popupDisplayer.dismiss();
            }
        }
    }

    private void initView(Context context) {
        try {
            this.context = context;
            // Any failure while inflating or finding views is swallowed, which can leave the view
            // fields null for later calls.
            View view = View.inflate(context, R.layout.dialog_activity_recommend_book, null);
            closeButton = (ImageView) view.findViewById(R.id.iv_cancel);
            titleView = (TextView) view.findViewById(R.id.tv_recommend_title);
            bookList = (PullLoadMoreRecyclerView) view.findViewById(R.id.list_book);
            confirmButton = (TextView) view.findViewById(R.id.book_button_text);
            confirmButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);

            // The inflated layout keeps its own size and sits centred in this container.
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        final int vid = v.getId();

        if (R.id.iv_cancel == vid) {
            if (null != docBean) {
                // Close logs param4 "0" and passes "-1" as the param5 value, where confirm passes
                // the chosen ids instead.
                HashMap<String, String> map = AppUtils.newMap("param1", "2");
                map.put("param2", FloatLayerCondition.getEventSource(docBean.getFloatLayerPage()));
                map.put("param3", docBean.get_id());//活动id
                map.put("param4", "0");
                AppHelper.recordEventWithParams("10341", // 统计Id
                        AppUtils.putAndGetChannel(map, "param5", "-1"), null, map);
            }
            handleClose();

        } else if (R.id.book_button_text == vid) {

            // With no adapter or no selection, confirm skips the task and the event and only
            // closes.
            if (null != bookAdapter
                    && null != bookAdapter.getSelectedBooks()
                    && 0 != bookAdapter.getSelectedBooks().size()) {

                SparseArray<RecommendBook> books = bookAdapter.getSelectedBooks();
                RecommendExposureTask task = new RecommendExposureTask(ActivityPopupRecommendBookView.this, books);
                // The exposure task runs on a new thread so the click does not wait for it.
                new Thread(task).start();

                //上传选中书籍ids
                if (null != docBean) {
                    StringBuffer buffer = new StringBuffer();
                    // Joins the ids with "|" and no trailing separator, so three selected ids a,
                    // b, c give "a|b|c". SparseArray returns its values in ascending key order.
                    for (int i = 0; i < books.size(); i++) {
                        if (i < books.size() - 1) {
                            buffer.append(books.valueAt(i).get_id() + "|");
                        } else {
                            buffer.append(books.valueAt(i).get_id());
                        }
                    }
                    String bookIds = buffer.toString();
                    HashMap<String, String> map = AppUtils.newMap("param1", "2");
                    map.put("param2", FloatLayerCondition.getEventSource(docBean.getFloatLayerPage()));
                    map.put("param3", docBean.get_id());//活动id
                    map.put("param4", "1");
                    AppHelper.recordEventWithParams("10341", // 统计Id
                            AppUtils.putAndGetChannel(map, "param5", bookIds), null, map);
                }
            }
            // Confirm closes the popup whether or not any books were selected.
            handleClose();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setCloseClickListener(OnCloseListener onCloseClickListener) {
        closeListener = onCloseClickListener;
    }
}
