/*
 * Renders one book-city row holding a single book-help answer under an optional title bar and
 * divider, and opens that answer's detail screen when it is tapped. Each constructor calls
 * initViews right after the superclass constructor, which caches the child views. bindData stores
 * the item in bookItem, sets the decorations from the item's bit flags and binds the answer child.
 * onClick later reads bookItem back to fill the detail intent. ExposureTracker builds the same
 * kind of source tag at bind time for the child and at click time for the detail screen.
 */
package com.android.zhuishushenqi.module.homebookcity.view2;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.homebookcity.itembean.BookAnswerItemEntity;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCityNormalTitleLayout;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleBookHelpView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpAnswerDetailActivity;
import com.zhuishushenqi.R;

@NBSInstrumented
public class BookCityBookHelperView extends BookCityItemBaseView<BookAnswerItemEntity> implements View.OnClickListener {

    /**
     * Last item given to bindData; onClick reads its answer and summary from here, so a click
     * before any bind fails inside the try block and only prints a stack trace.
     */
    private BookAnswerItemEntity bookItem;
    private BookCityNormalTitleLayout titleLayout;
    private View divider;
    private BookCitySingleBookHelpView firstBookHelpView;
    public BookCityBookHelperView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public BookCityBookHelperView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BookCityBookHelperView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_city_item_view_book_help;
    }

    @Override
    public void releaseBelongFragment() {
        super.releaseBelongFragment();
        // Image release is passed on to the answer child after the superclass handling runs.
        firstBookHelpView.recycleImages();
    }

    public void bindData(BookAnswerItemEntity item) {
        bookItem = item;
        int count = item.getCount();
        String subtitle = item.getSummary();
        // Bit 0 of count toggles the title and bit 1 the divider, independently: 3 shows both, 1
        // only the title, 2 only the divider, 0 neither. The title layout gets this view as its
        // listener, so its clicks reach onClick.
        if ((count & 1) != 0) {
            titleLayout.setVisibility(VISIBLE);
            titleLayout.setTitleString(subtitle, true, this);
        } else {
            titleLayout.setVisibility(GONE);
        }

        if ((count & 2) != 0) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }

        String sourcePath = ExposureTracker.getInstance()
                .buildSourceTag(getBelongFragment(), item.getSummary());
        // The child is bound only when a fragment is attached, because its tab title and hash code
        // are needed; with no fragment the child is not rebound, but the click listener below is
        // still set.
        if (getBelongFragment() != null) {
            firstBookHelpView
                    .bindData(item.getAnswer(), sourcePath, getBelongFragment().getTabTitle(),
                            item.getSummary(), null, getBelongFragment().hashCode());
        }
        firstBookHelpView.setOnClickListener(this);
    }

    /**
     * Caches child views by id and paints a white background; each constructor calls it.
     */
    public void initViews() {
        titleLayout = (BookCityNormalTitleLayout) findViewById(R.id.book_city_normal_title_layout);
        divider = findViewById(R.id.book_city_item_divide);
        firstBookHelpView = (BookCitySingleBookHelpView) findViewById(R.id.first_book_help_view);
        setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.more) {
            if (moreClickListener != null) {
                moreClickListener.onAction();
            }
        } else if (id == R.id.first_book_help_view) {
            // Any exception while building or starting the intent, such as an item without an
            // answer, is caught and printed, so the click tracking at the end still runs.
            try {
                Intent intent = new Intent(context, NewBookHelpAnswerDetailActivity.class);
                intent.putExtra("answerId", bookItem.getAnswer().get_id());
                intent.putExtra("answerCount", bookItem.getAnswer().getCommentCount());

                String sourcePath = ExposureTracker
                        .getInstance()
                        .buildSourceTag(getBelongFragment(), bookItem.getSummary());
                // The fixed position id and the source tag go to the detail screen as extras.
                intent.putExtra("extra_post_source_position_id", "B1");
                intent.putExtra("extra_post_source_direct_path", sourcePath);

                context.startActivity(intent);

                // The open is reported only after startActivity returns without throwing.
                CommunityHelper.reportAnswerOpened(bookItem.getAnswer().get_id());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs for every click, whichever branch matched or none.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
