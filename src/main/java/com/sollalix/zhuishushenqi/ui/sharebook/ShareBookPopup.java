/*
 * Shows the share-book pop dialog for one pop entry and handles the user's response. showPopup
 * inflates the layout, loads the image and the optional inviter row, and shows the dialog through
 * one reused PopupManager keyed by the entry's setting key; a successful show marks the key as
 * shown. Tapping the dialog or its cancel view runs handlePopClick, which closes the dialog, marks
 * the key and puts the activity's books on the shelf or updates their expiry. Only the dialog tap
 * then opens the entry's link.
 */
package com.sollalix.zhuishushenqi.ui.sharebook;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.sharebook.ShareBookActivityConfig;
import com.sollalix.zhuishushenqi.model.sharebook.ShareBookDialogInfo.PopBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.popup2.PopupManager;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;

import java.util.Date;
import java.util.List;

public class ShareBookPopup {
    private static ShareBookPopup instance;
    /**
     * Created on the first showPopup and reused afterwards, so the duplicate check and dismiss
     * both act on the same manager.
     */
    private PopupManager popupHelper;

    /**
     * Static, with the instance passed in, so the anonymous click listeners can call it. Books
     * come from the activity config matched by the pop's activity id; with no config or an empty
     * book list, the dialog only closes and the key is marked.
     */
    static void handlePopClick(final ShareBookPopup shareBookPopup, final Activity activity, final PopBean popBean) {
        if (shareBookPopup.popupHelper != null) {
            shareBookPopup.popupHelper.dismiss();
        }
        if (popBean != null) {
            // Marked before the book updates, so showPopupIfNeeded skips this entry even if a
            // later step throws.
            ShareBookSettings.getInstance().setPopShown(popBean.getSettingKey(), true);
            final ShareBookActivityConfig.ConfigBean configById = ShareBookManager.findConfigById(popBean.getActivityId());
            List<ShareBookActivityConfig.ConfigBean.BookBean> list;
            if (configById == null) {
                list = null;
            } else {
                list = configById.getBooks();
            }
            if (list != null && list.size() > 0) {
                for (final ShareBookActivityConfig.ConfigBean.BookBean bookBean : list) {
                    if (bookBean != null) {
                        final BookInfo bookInfo = new BookInfo();
                        bookInfo.setId(bookBean.get_id());
                        bookInfo.setTitle(bookBean.getTitle());
                        bookInfo.setCover(bookBean.getCover());
                        bookInfo.setHasCp(true);
                        bookInfo.setLastChapter(bookBean.getLastChapter());
                        bookInfo.setUpdated(DateHelper.parseIsoDate(bookBean.getUpdated()));
                        // A book missing from the shelf gets a new record built from the config
                        // data and is reported to sync. A book already there keeps its record and
                        // only takes the pop's expiry.
                        if (BookReadRecordHelper.getInstance().get(bookBean.get_id()) == null) {
                            BookReadRecordHelper.getInstance().create(bookInfo);
                            BookSyncRecordHelper.onBookAdded(activity, bookInfo.getId());
                        }
                        else {
                            final BookReadRecord value = BookReadRecordHelper.getInstance().get(bookInfo.getId());
                            value.setExpired(popBean.getExpired());
                            BookReadRecordHelper.getInstance().save(value);
                        }
                        final String bookId = bookBean.get_id();
                        try {
                            // With shelf sort enabled, each book's read time is set to now and a
                            // BookSyncEvent is posted per book. An exception here is printed and
                            // the loop moves on to the next book.
                            if (AppHelper.isShelfSortEnabled(AppInfoHolder.getInstance().getContext().getApplicationContext()) && bookId != null) {
                                final BookReadRecord value2 = BookReadRecordHelper.getInstance().get(bookId);
                                if (value2 != null) {
                                    value2.readTime = new Date();
                                    BookReadRecordHelper.getInstance().save(value2);
                                    BusHolder.getBus().post(new BookSyncEvent());
                                }
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Lazily created with a second check inside a lock on the class, so first calls that race
     * still share one instance.
     */
    public static ShareBookPopup getInstance() {
        if (ShareBookPopup.instance == null) {
            synchronized (ShareBookPopup.class) {
                if (ShareBookPopup.instance == null) {
                    ShareBookPopup.instance = new ShareBookPopup();
                }
            }
        }
        return ShareBookPopup.instance;
    }

    public void showPopup(final Activity activity, final PopBean popBean) {
        if (this.popupHelper == null) {
            this.popupHelper = new PopupManager();
        }
        // Returns without building anything when the manager already reports a popup for this
        // setting key.
        if (this.popupHelper.isPopupFor(popBean.getSettingKey())) {
            return;
        }
        final View inflate = View.inflate(activity, R.layout.sharebook_shelf_popup, (ViewGroup)null);
        final CoverView coverView = (CoverView)inflate.findViewById(R.id.sharebook_activity_intro_image);
        coverView.setImageUrl(SystemUtils.AppUtils.toAbsoluteUrl(popBean.getImg()), R.drawable.activity_intro_image_default);
        inflate.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(final View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ShareBookPopup.handlePopClick(ShareBookPopup.this, activity, popBean);
                // The link opens only after handlePopClick has updated the read records.
                SystemUtils.AppUtils.openLink(activity, popBean.getLink(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        final View viewById;
        // The cancel view is optional; without it, only the main tap closes the dialog.
        if ((viewById = inflate.findViewById(R.id.sharebook_activity_intro_cancel)) != null) {
            viewById.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(final View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Cancel runs the same handling without opening the link, so dismissing the
                    // dialog still adds the books and marks the key.
                    ShareBookPopup.handlePopClick(ShareBookPopup.this, activity, popBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (popBean.getShareFrom() != null) {
            // The invitee row shows only when the pop names who shared it.
            ToastUtil.setViewVisibility(inflate.findViewById(R.id.ll_sharebook_invitee_info), View.VISIBLE);
            final CircularSmartImageView circularSmartImageView = (CircularSmartImageView)inflate.findViewById(R.id.iv_sharebook_invitee_avatar);
            if (circularSmartImageView != null) {
                circularSmartImageView.setImageUrl(SystemUtils.AppUtils.toAbsoluteUrl(popBean.getShareFrom().getAvatar()));
            }
            final TextView textView = (TextView)inflate.findViewById(R.id.tv_sharebook_invitee_name);
            if (textView != null) {
                try {
                    // Color.parseColor throws IllegalArgumentException on an unknown color string,
                    // which skips setText, so the name is not set while the avatar already is.
                    textView.setTextColor(Color.parseColor(popBean.getFontColor()));
                    textView.setText((CharSequence)popBean.getShareFrom().getName());
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        else {
            ToastUtil.setViewVisibility(inflate.findViewById(R.id.ll_sharebook_invitee_info), View.GONE);
        }
        // Marked shown only when show reports success, so a failed show lets a later call try
        // again.
        if (this.popupHelper.show(activity, inflate, popBean.getSettingKey())) {
            ShareBookSettings.getInstance().setPopShown(popBean.getSettingKey(), true);
        }
    }
}
