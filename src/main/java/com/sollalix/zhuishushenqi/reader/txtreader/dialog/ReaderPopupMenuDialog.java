/*
 * Builds the reader's overflow popup menu of up to seven text items with dividers, restyles it for
 * the night or day palette, and routes taps to the reader activity, the report manager or the
 * share sheet. initView looks up every item and divider, hides the report entry for local books,
 * and shows the copy-chapter-URL entry only for one error-page message code. It also follows the
 * ReaderManager switches for items three and five. refreshColors reads the fields that initView
 * assigns, so it has to run after initView or it dereferences null views. onClick dismisses the
 * popup and then acts, except for item five, which toggles before dismissing.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.analytics.share.ShareReporter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.reader.ReaderResources;
import com.sollalix.zhuishushenqi.reader.chargeentry.ErrorPageHelper;
import com.sollalix.zhuishushenqi.reader.intent.ReaderState;
import com.sollalix.zhuishushenqi.reader.report.ReportManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.base.BasePopupWindow;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
public class ReaderPopupMenuDialog extends BasePopupWindow
{
    /**
     * The host passed to the constructor. onClick casts it to ReaderNewActivity or Activity, so an
     * action that needs one of those types does nothing for any other context.
     */
    Context context;
    TextView shareItem;
    TextView bookmarkItem;
    TextView offlineItem;
    TextView discussItem;
    TextView subscribeItem;
    /**
     * Unlike the first five items, the report and copy-chapter-URL items and dividers five and six
     * are null-checked before every use.
     */
    private TextView reportItem;
    private TextView copyChapterUrlItem;
    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;
    private View divider5;
    private View divider6;

    /**
     * The field is set only after super returns. initView reads its own context parameter, not
     * this field.
     */
    public ReaderPopupMenuDialog(Context context, View view)
    {
        super(context, view);
        this.context = context;
    }

    @Override
    protected void initView(Context context, View view)
    {
        view.findViewById(R.id.popup_view);
        // Each of the five fixed items gets this popup as its click listener, and onClick tells
        // them apart by view id.
        shareItem = ((TextView)view.findViewById(R.id.menu_item_1));
        shareItem.setOnClickListener(this);
        bookmarkItem = ((TextView)view.findViewById(R.id.menu_item_2));
        bookmarkItem.setOnClickListener(this);
        offlineItem = view.findViewById(R.id.menu_item_3);
        offlineItem.setOnClickListener(this);
        discussItem = view.findViewById(R.id.menu_item_4);
        discussItem.setOnClickListener(this);
        subscribeItem = view.findViewById(R.id.menu_item_5);
        subscribeItem.setOnClickListener(this);
        divider1 = view.findViewById(R.id.item_1_line);
        divider2 = view.findViewById(R.id.item_2_line);
        divider3 = view.findViewById(R.id.item_3_line);
        divider4 = view.findViewById(R.id.item_4_line);
        divider5 = view.findViewById(R.id.item_5_line);
        divider6 = view.findViewById(R.id.item_6_line);
        // These two items are fetched here, but their listeners are attached only in the branches
        // that make them visible.
        reportItem = view.findViewById(R.id.menu_item_6);
        copyChapterUrlItem = view.findViewById(R.id.menu_item_7);
        // A local book, detected through the reader activity's isLocalBook flag, hides the report
        // entry and its divider. Any other context shows the entry and wires its click, including
        // a context that is not a ReaderNewActivity.
        if (context instanceof ReaderNewActivity && ((ReaderNewActivity) context).isLocalBook) {
            ToastUtil.setViewVisibility(divider5, View.GONE);
            ToastUtil.setViewVisibility(reportItem, View.GONE);
        } else {
            ToastUtil.setViewVisibility(divider5, View.VISIBLE);
            ToastUtil.setViewVisibility(reportItem, View.VISIBLE);
            if (reportItem != null) {
                reportItem.setOnClickListener(this);
            }
        }

        // The copy-chapter-URL entry and divider six appear only while ErrorPageHelper's message
        // code is exactly -6. Every other code hides them.
        if (ErrorPageHelper.getInstance().getMsgCode() == -6) {
            ToastUtil.setViewVisibility(divider6, View.VISIBLE);
            ToastUtil.setViewVisibility(copyChapterUrlItem, View.VISIBLE);
            if (copyChapterUrlItem != null) {
                copyChapterUrlItem.setOnClickListener(this);
            }
        }else {
            ToastUtil.setViewVisibility(divider6, View.GONE);
            ToastUtil.setViewVisibility(copyChapterUrlItem, View.GONE);
        }

        // Items three and five follow ReaderManager's feature switches. The lookup by id returns
        // the same views already held in offlineItem and subscribeItem.
        if (ReaderManager.getInstance().isOfflineDownloadEnabled())
            view.findViewById(R.id.menu_item_3).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.menu_item_3).setVisibility(View.GONE);
        if (ReaderManager.getInstance().isSubscribeEnabled())
            view.findViewById(R.id.menu_item_5).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.menu_item_5).setVisibility(View.GONE);
    }

    /**
     * Reapplies labels, text colors, left icons and divider colors from the current reader
     * settings. Every value is recomputed from those settings, so calling it again after a theme,
     * discussion or subscription change brings the menu back in step.
     */
    public void refreshColors()
    {
        String[] pageAnimationNames = ReaderSettingsController.pageAnimationNames;
        // Labels reflect the current state. When chapter comments are shown, the item offers to
        // hide them. When update notices are shown, the subscribe item offers to close the
        // subscription.
        if (ReaderHelper.isShowChapterComment())
            discussItem.setText("隐藏讨论");
        else
            discussItem.setText("显示讨论");
        if (ReaderSettingsController.isUpdateNoticeShown())
            subscribeItem.setText("关闭订阅");
        else
            subscribeItem.setText("订阅更新");
        /*
         * 图片的替换
         */
        Drawable shareDrawable;
        Drawable bookmarkDrawable;
        Drawable offlineDrawable;
        Drawable discussDrawable;
        Drawable subscribeDrawable;
        Drawable reportDrawable;
        Drawable copyChapterUrlDrawable;

        // The custom night theme uses the single night color and night icon resources. Otherwise
        // entry 0 of each day palette array is used.
        if (ReaderHelper.isCustomerNightTheme())
        {
            shareItem.setTextColor(ContextCompat.getColor(context, ReaderResources.nightMenuTextColor));
            bookmarkItem.setTextColor(ContextCompat.getColor(context, ReaderResources.nightMenuTextColor));
            offlineItem.setTextColor(ContextCompat.getColor(context, ReaderResources.nightMenuTextColor));
            discussItem.setTextColor(ContextCompat.getColor(context, ReaderResources.nightMenuTextColor));
            subscribeItem.setTextColor(ContextCompat.getColor(context, ReaderResources.nightMenuTextColor));
            if (reportItem != null) {
                reportItem.setTextColor(ContextCompat.getColor(context, ReaderResources.nightMenuTextColor));
            }
            if (copyChapterUrlItem != null) {
                copyChapterUrlItem.setTextColor(ContextCompat.getColor(context, ReaderResources.nightMenuTextColor));
            }


            // In both branches the report and copy icons come from fixed dark or light drawables,
            // not from ReaderResources.
            shareDrawable = ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, ReaderResources.nightShareIcon);
            bookmarkDrawable = ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, ReaderResources.nightBookmarkIcon);
            offlineDrawable= ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, ReaderResources.nightOfflineIcon);
            reportDrawable = ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, R.drawable.ic_report_dark);
            copyChapterUrlDrawable = ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, R.drawable.ic_copy_chapter_url_dark);

            // The discussion and subscribe icons are chosen from the same two flags as the labels
            // above, so text and icon stay in step.
            if (ReaderHelper.isShowChapterComment())
                discussDrawable = ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, ReaderResources.nightHideDiscussIcon);
            else
                discussDrawable = ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, ReaderResources.nightShowDiscussIcon);
            if (ReaderSettingsController.isUpdateNoticeShown())
                subscribeDrawable = ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, ReaderResources.nightUnsubscribeIcon);
            else
                subscribeDrawable = ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, ReaderResources.nightSubscribeIcon);



            // Dividers one to four are recolored without a null check, while five and six are
            // guarded like their items.
            divider1.setBackgroundColor(ContextCompat.getColor(context, ReaderResources.nightDividerColor));
            divider2.setBackgroundColor(ContextCompat.getColor(context, ReaderResources.nightDividerColor));
            divider3.setBackgroundColor(ContextCompat.getColor(context, ReaderResources.nightDividerColor));
            divider4.setBackgroundColor(ContextCompat.getColor(context, ReaderResources.nightDividerColor));
            if (divider5 != null) {
                divider5.setBackgroundColor(ContextCompat.getColor(context, ReaderResources.nightDividerColor));
            }
            if (divider6 != null) {
                divider6.setBackgroundColor(ContextCompat.getColor(context, ReaderResources.nightDividerColor));
            }

        }else{

            // Day mode always picks index 0 of menuTextColors and of the icon and divider arrays,
            // so no other entry is read here.
            shareItem.setTextColor(ContextCompat.getColor(context, ReaderResources.menuTextColors[0]));
            bookmarkItem.setTextColor(ContextCompat.getColor(context, ReaderResources.menuTextColors[0]));
            offlineItem.setTextColor(ContextCompat.getColor(context, ReaderResources.menuTextColors[0]));
            discussItem.setTextColor(ContextCompat.getColor(context, ReaderResources.menuTextColors[0]));
            subscribeItem.setTextColor(ContextCompat.getColor(context, ReaderResources.menuTextColors[0]));
            if (reportItem != null) {
                reportItem.setTextColor(ContextCompat.getColor(context, ReaderResources.menuTextColors[0]));
            }
            if (copyChapterUrlItem != null) {
                copyChapterUrlItem.setTextColor(ContextCompat.getColor(context, ReaderResources.menuTextColors[0]));
            }


            shareDrawable = ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, ReaderResources.shareIcons[0]);
            bookmarkDrawable = ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, ReaderResources.bookmarkIcons[0]);
            offlineDrawable= ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, ReaderResources.offlineIcons[0]);
            reportDrawable = ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, R.drawable.ic_report);
            copyChapterUrlDrawable = ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, R.drawable.ic_copy_chapter_url);
            if (ReaderHelper.isShowChapterComment())
                discussDrawable = ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, ReaderResources.hideDiscussIcons[0]);
            else
                discussDrawable = ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, ReaderResources.showDiscussIcons[0]);
            if (ReaderSettingsController.isUpdateNoticeShown())
                subscribeDrawable =  ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, ReaderResources.unsubscribeIcon);
            else
                subscribeDrawable = ContextCompat.getDrawable(ReaderPopupMenuDialog.this.context, ReaderResources.subscribeIcon);



            divider1.setBackgroundColor(ContextCompat.getColor(context, ReaderResources.dividerColors[0]));
            divider2.setBackgroundColor(ContextCompat.getColor(context, ReaderResources.dividerColors[0]));
            divider3.setBackgroundColor(ContextCompat.getColor(context, ReaderResources.dividerColors[0]));
            divider4.setBackgroundColor(ContextCompat.getColor(context, ReaderResources.dividerColors[0]));
            if (divider5 != null) {
                divider5.setBackgroundColor(ContextCompat.getColor(context, ReaderResources.dividerColors[0]));
            }
            if (divider6 != null) {
                divider6.setBackgroundColor(ContextCompat.getColor(context, ReaderResources.dividerColors[0]));
            }

        }

        // setCompoundDrawables draws with each drawable's own bounds, and a freshly loaded
        // drawable has empty bounds. Setting bounds to the minimum size first is what gives the
        // icons a visible size.
        shareDrawable.setBounds(0, 0, shareDrawable.getMinimumWidth(), shareDrawable.getMinimumHeight());
        bookmarkDrawable.setBounds(0, 0, bookmarkDrawable.getMinimumWidth(), bookmarkDrawable.getMinimumHeight());
        offlineDrawable.setBounds(0, 0, offlineDrawable.getMinimumWidth(), offlineDrawable.getMinimumHeight());
        discussDrawable.setBounds(0, 0, discussDrawable.getMinimumWidth(), discussDrawable.getMinimumHeight());
        subscribeDrawable.setBounds(0, 0, subscribeDrawable.getMinimumWidth(), subscribeDrawable.getMinimumHeight());
        reportDrawable.setBounds(0, 0, reportDrawable.getMinimumWidth(), reportDrawable.getMinimumHeight());
        copyChapterUrlDrawable.setBounds(0, 0, reportDrawable.getMinimumWidth(), reportDrawable.getMinimumHeight());

        // Icons go on the left with a padding of 10 raw pixels, not dp, between icon and text.
        shareItem.setCompoundDrawables(shareDrawable, null, null, null);
        bookmarkItem.setCompoundDrawables(bookmarkDrawable, null, null, null);
        offlineItem.setCompoundDrawables(offlineDrawable, null, null, null);
        discussItem.setCompoundDrawables(discussDrawable, null, null, null);
        subscribeItem.setCompoundDrawables(subscribeDrawable, null, null, null);
        shareItem.setCompoundDrawablePadding(10);
        bookmarkItem.setCompoundDrawablePadding(10);
        offlineItem.setCompoundDrawablePadding(10);
        discussItem.setCompoundDrawablePadding(10);
        subscribeItem.setCompoundDrawablePadding(10);
        // The report and copy items get icons only when present, matching the null checks used for
        // their colors.
        if (reportItem != null) {
            reportItem.setCompoundDrawables(reportDrawable, null, null, null);
            reportItem.setCompoundDrawablePadding(10);
        }
        if (copyChapterUrlItem != null) {
            copyChapterUrlItem.setCompoundDrawables(copyChapterUrlDrawable, null, null, null);
            copyChapterUrlItem.setCompoundDrawablePadding(10);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view)
    {
        // The instrumentation enter and exit calls wrap the whole handler. Every branch falls
        // through to the tracking and exit calls at the end, so an early return would skip
        // onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // Item 2 closes the popup and asks ReportManager for its error dialog when the host is an
        // Activity. It then posts a ReaderState on the event bus.
        if (id == R.id.menu_item_2) {
            dismiss();
            if (context instanceof Activity) {
                ReportManager.getInstance().showErrorDialog((Activity) context);
            }
            BusHolder.getBus().post(new ReaderState());
        } else if (id == R.id.menu_item_3) {
            // Item 3 caches chapters through the reader activity. For any other host it only
            // dismisses.
            dismiss();
            if (context instanceof ReaderNewActivity) {
                ((ReaderNewActivity) context).cacheChapters();
            }
        } else if (id == R.id.menu_item_4) {
            // Item 4 toggles chapter comments through the activity's page binder.
            dismiss();
            if (context instanceof ReaderNewActivity) {
                ((ReaderNewActivity) context).pageBinder.toggleChapterComment();
            }
        } else if (id == R.id.menu_item_5) {
            // Item 5 toggles the subscription before dismissing and passes subscribeItem, so the
            // binder receives the menu's own label view.
            if (context instanceof ReaderNewActivity) {
                ((ReaderNewActivity) context).pageBinder.toggleSubscription(this.subscribeItem);
            }
            dismiss();
        } else if (id == R.id.menu_item_6) {
            // Item 6 opens ReportManager's report dialog when the host is an Activity.
            dismiss();
            if (context instanceof Activity) {
                ReportManager.getInstance().showReportDialog((Activity) context);
            }
        } else if (id == R.id.menu_item_7) {
             dismiss();
             // Item 7 copies the chapter URL through ReaderManager with the held context and no
             // type check.
             ReaderManager.getInstance().copyChapterUrl(context);
        } else if (id == R.id.menu_item_1) {
            // Item 1 first reports the share position with the book id, or with an empty string
            // when the intent has no book info, and then opens the share sheet.
            dismiss();
            if (context instanceof ReaderNewActivity) {
                ReaderIntentBookInfo bookInfo = ((ReaderNewActivity) context).intentBookInfo;
                ShareReporter.reportSharePosition("阅读器内部分享", bookInfo != null ? bookInfo.bookId : "");
            }
            // The sheet's listener receives a platform code and shares only when the host is a
            // reader with book info. Otherwise the tap just closes the sheet.
            new ShareBookDialog(context, new ShareBookDialog.OnShareListener() {
                @Override
                public void onShare(int type) {
                    if (context instanceof ReaderNewActivity) {
                        ReaderNewActivity reader = (ReaderNewActivity) context;
                        if (reader.intentBookInfo != null) {
                            ReaderHelper.shareBook(reader, type, reader.intentBookInfo.bookId);
                        }
                    }
                }
            }).create().show();
            // ReaderState is posted right after the sheet is shown, not after a platform is
            // picked.
            BusHolder.getBus().post(new ReaderState());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
