/*
 * Popup menu on the reader end page with three actions: open the book's community, return to the
 * shelf on the home screen, or share the book. setupPopup must follow construction; it stores the
 * book id and source, inflates the content and wires the three item clicks, and the popup has no
 * content until then. Sharing opens a platform picker. The chosen platform drives shareBook, which
 * resolves title and cover, builds and reports the link, and passes a ShareCallback to ShareHelper
 * for the outcome.
 */
package com.sollalix.zhuishushenqi.ui.endpage.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.community.activity.ChannelListBookCircleActivity;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.SharePostDialog;
import com.sollalix.zhuishushenqi.ui.endpage.activity.ReaderEndPageActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.widget.BasePopupWindow;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.zhuishushenqi.R;
import app.util.AppUtils;
import app.analytics.share.ShareReporter;

@NBSInstrumented
public class ReaderEndPageMenuPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * context and bookId are package-visible because ShareCallback reads them for its toasts and
     * tracking.
     */
    Context context;
    String bookId;
    private String source;

    public ReaderEndPageMenuPopup(Context context) {
        super(context);
        this.context = context;
    }

    public void setupPopup(String bookId, String source) {
        this.bookId = bookId;
        this.source = source;

        // Inflated with a null parent, so layout params on the root element are dropped and the
        // popup's WRAP_CONTENT size governs.
        View rootView = LayoutInflater.from(context).inflate(R.layout.reader_end_page_menu_popupwindow,null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, together with the non-null transparent
        // background, lets touches outside the content dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        rootView.findViewById(R.id.tv_book_discuss).setOnClickListener(this);
        rootView.findViewById(R.id.tv_back_to_shelf).setOnClickListener(this);
        rootView.findViewById(R.id.tv_book_share).setOnClickListener(this);
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_book_discuss) {
            // Each branch dismisses first, so the menu is closed before a new screen or dialog
            // appears.
            dismiss();
            // The community screen opens only when both source and bookId are set; otherwise this
            // click just closes the menu.
            if (source != null && bookId != null) {
                Intent intent = ChannelListBookCircleActivity.createIntent(context, "book", bookId);
                intent.putExtra("extra_book_community_source_position_id", "33");
                intent.putExtra("extra_book_community_source_direct_path", "页尾页$_$书籍社区");
                context.startActivity(intent);
                SystemUtils.AppUtils.reportFlowEvent(bookId, "3");
            }
        } else if (id == R.id.tv_back_to_shelf) {
            dismiss();
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("extra_back_to_home", true);
            context.startActivity(intent);
            AppUtils.reportEvent("33004", null, AppUtils.newMap("param1", bookId));
        } else if (id == R.id.tv_book_share) {
            dismiss();
            AppUtils.reportEvent("33005", null, AppUtils.newMap("param1", bookId));

            ShareReporter.reportSharePosition("阅读器页尾页推书分享", bookId);

            // The cast requires the popup to have been built with a ReaderEndPageActivity context;
            // any other context throws ClassCastException here.
            SharePostDialog dlg = new SharePostDialog((ReaderEndPageActivity) context, new SharePostDialog.OnSharePostListener() {
                @Override
                public void onShareSelected(int platformType) {
                    shareBook(platformType);
                }
            });
            dlg.createDialog().show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void shareBook(int platformType) {
        // Title and cover come from the local read record first. Failing that, they come from the
        // app-wide current book, but only if its id equals bookId. Otherwise both are empty
        // strings and sharing still proceeds.
        BookReadRecord bookRecord = BookReadRecordHelper.getInstance().get(bookId);

        String title;
        String cover;

        if (bookRecord != null) {
            title = bookRecord.getTitle();
            cover = bookRecord.getFullCover();
        } else {
            BookSummary bookSummary = AppState.getInstance().getBookInfo();
            if (bookSummary != null && bookSummary.getId() != null && bookSummary.getId().equals(bookId)) {
                title = bookSummary.getTitle();
                cover = bookSummary.getFullCover();
            } else {
                title = "";
                cover = "";
            }
        }

        // The link is built from the host and bookId and reported before ShareHelper runs, so the
        // result report is sent however the share ends.
        String AppH5Host = "http://m.bookreader.example/books/";
        StringBuilder urlBuilder = AppUtils.newBuilder(AppH5Host);
        String url = AppUtils.appendTwoStrings(urlBuilder, bookId, "?shareFrom=app");

        ShareReporter.reportShareResult(platformType, "阅读器页尾页推书分享", bookId, title, url);

        // A new callback per share carries this popup and the chosen platform type, so the outcome
        // is tracked against the right book and platform.
        ShareHelper.share(context, title, "这本书写的很好，你怎么看？", url, cover, platformType, new ShareCallback(this,platformType));
    }
}
