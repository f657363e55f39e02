/*
 * Supplies the top bar of the screen for adding books to a shelf list, inflated through BaseLayout
 * from the layout that getLayoutId returns. Taps on the back arrow, the search box and the cancel
 * button all go to one onClick handler, which tells them apart by view id. The two listener fields
 * are empty marker interfaces: onClick checks them for null and then casts them to
 * AddBookOnShelfActivity. So they must be set to that activity before taps can finish it or open
 * the book search.
 */
package com.android.zhuishushenqi.module.booklist.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.zhuishushenqi.base.BaseLayout;
import com.android.zhuishushenqi.module.booklist.activity.AddBookOnShelfActivity;
import com.android.zhuishushenqi.module.booklist.activity.SearchBookActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
public class BookListAddBookShelfActionView extends BaseLayout implements View.OnClickListener {
    /**
     * Package-private view references, filled in initViews from the inflated layout and null until
     * it runs.
     */
    ImageView backButton;
    RelativeLayout searchInputLayout;
    TextView cancelButton;
    /**
     * Used only as a non-null gate and as a cast target, since OnBackClickListener declares no
     * methods.
     */
    private OnBackClickListener backClickListener;
    private OnSearchClickListener searchClickListener;

    public BookListAddBookShelfActionView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_list_add_book_shelf;
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.ab_back);
        searchInputLayout = findViewById(R.id.search_input_edit_layout);
        cancelButton = findViewById(R.id.search_cancel);

        // All three views share this object as click listener, so every tap comes into onClick
        // below.
        backButton.setOnClickListener(this);
        searchInputLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.ab_back) {
            // A listener of any type other than AddBookOnShelfActivity throws ClassCastException
            // here; a null listener makes the tap do nothing apart from tracking.
            if (backClickListener != null) {
                ((AddBookOnShelfActivity) backClickListener).finish();
            }
        } else if (id == R.id.search_input_edit_layout) {
            if (searchClickListener != null) {
                FragmentActivity activity = (AddBookOnShelfActivity) searchClickListener;
                // Request code 1 is what the activity sees in onActivityResult when
                // SearchBookActivity returns.
                activity.startActivityForResult(new Intent(activity, SearchBookActivity.class), 1);
            }
        } else if (id == R.id.search_cancel) {
            // Cancel takes the same path as tapping the search box: it opens SearchBookActivity
            // with request code 1, not closing anything.
            if (searchClickListener != null) {
                FragmentActivity activity = (AddBookOnShelfActivity) searchClickListener;
                activity.startActivityForResult(new Intent(activity, SearchBookActivity.class), 1);
            }
        }
        // The two tracking calls close the handler, and onClickEventExit pairs with the
        // onClickEventEnter at the top, so both run for every id, including unmatched ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.searchClickListener = listener;
    }

    public interface OnBackClickListener {
    }

    public interface OnSearchClickListener {
    }

}
