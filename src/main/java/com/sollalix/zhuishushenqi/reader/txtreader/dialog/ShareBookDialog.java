/*
 * Shows a transparent bottom sheet of six share targets and a cancel button, built from the
 * dialog_share_book layout. create inflates the layout, wraps it in a BottomSheet and wires each
 * target. Each target reports a fixed integer code to the OnShareListener and then dismisses the
 * sheet; cancel only dismisses. The caller must call show on the returned dialog. Each create call
 * inflates a fresh view and overwrites the item fields.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

public class ShareBookDialog {

    /**
     * May be null. Every target checks it and, when it is null, only dismisses the sheet.
     */
    private OnShareListener listener;
    private LinearLayout wechatMomentItem;
    private LinearLayout wechatItem;
    private LinearLayout qqItem;
    private LinearLayout sinaItem;
    private LinearLayout qqZoneItem;
    private LinearLayout copyItem;
    private TextView cancelButton;
    private Context context;

    public ShareBookDialog(Context context, OnShareListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns the sheet without showing it. The item fields are assigned here, so they stay null
     * until the first call.
     */
    public Dialog create(){
        // With a null root and attachToRoot false, the inflated view is left unattached for the
        // bottom sheet to host.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_book, null,false);
        LinearLayout containerLayout = view.findViewById(R.id.container);
        wechatMomentItem = view.findViewById(R.id.share_book_wechat_moment);
        wechatItem = view.findViewById(R.id.share_book_wechat);
        qqItem = view.findViewById(R.id.share_book_qq);
        sinaItem = view.findViewById(R.id.share_book_sina);
        qqZoneItem = view.findViewById(R.id.share_book_qq_zone);
        copyItem = view.findViewById(R.id.share_book_copy);
        cancelButton = view.findViewById(R.id.cancel);
        View cancelView = view.findViewById(R.id.cancel_line);

        ImageView wechatMomentIcon = view.findViewById(R.id.iv_share_book_wechat_moment);
        TextView wechatMomentTv = view.findViewById(R.id.tv_share_book_wechat_moment);

        ImageView wechatIcon = view.findViewById(R.id.iv_share_book_wechat);
        TextView wechatTv = view.findViewById(R.id.tv_share_book_wechat);

        ImageView qqIcon = view.findViewById(R.id.iv_share_book_qq);
        TextView qqTv = view.findViewById(R.id.tv_share_book_qq);

        ImageView sinaIcon = view.findViewById(R.id.iv_share_book_sina);
        TextView sinaTv = view.findViewById(R.id.tv_share_book_sina);

        ImageView qqZoneIcon = view.findViewById(R.id.iv_share_book_qq_zone);
        TextView qqZoneTv = view.findViewById(R.id.tv_share_book_qq_zone);

        ImageView copyIcon = view.findViewById(R.id.iv_share_book_copy);
        TextView copyTv = view.findViewById(R.id.tv_share_book_copy);

        // The builder takes the transparent sheet style. The built sheet is final so that each
        // click listener below can capture and dismiss it.
        com.cocosw.bottomsheet.BottomSheet.Builder builder = new com.cocosw.bottomsheet.BottomSheet.Builder(context,
                com.zhuishushenqi.R.style.BottomSheet_Dialog_Transparent);
        builder.view(view);
        final com.cocosw.bottomsheet.BottomSheet sheet = builder.build();

        //微信朋友圈
        wechatMomentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // Moments sends code 2. The full set is 0 for Weibo, 1 for WeChat friend, 2 for
                // Moments, 3 for QQ friend, 4 for QZone and 5 for copy link. The reader menu's
                // listener passes the code unchanged to ReaderHelper.shareBook.
                if (listener != null)
                    listener.onShare(2);

                // The listener runs before the dismiss, so the share action starts while the sheet
                // is still on screen.
                if (null != sheet) {
                    sheet.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //微信好友
        wechatItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Code 1 for WeChat friends, with the same callback-then-dismiss order as every
                // target.
                if (listener != null)
                    listener.onShare(1);

                if (null != sheet) {
                    sheet.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //QQ好友
        qqItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // Code 3 for QQ friends.
                if (listener != null)
                    listener.onShare(3);

                if (null != sheet) {
                    sheet.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //新浪微博
        sinaItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // Code 0 for Sina Weibo, the only target that sends zero.
                if (listener != null)
                    listener.onShare(0);

                if (null != sheet) {
                    sheet.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //qq空间
        qqZoneItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // Code 4 for QZone.
                if (listener != null)
                    listener.onShare(4);

                if (null != sheet) {
                    sheet.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //复制链接
        copyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // Code 5 for copy link. What copying does is left entirely to the listener.
                if (listener != null)
                    listener.onShare(5);

                if (null != sheet) {
                    sheet.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Cancel never calls the listener, so the caller sees no difference between this and any
        // other way the sheet closes.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null != sheet) {
                    sheet.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The BottomSheet is handed back as a plain Dialog for the caller to show.
        return sheet;
    }

    /**
     * A single callback that receives the integer target code of the tapped item.
     */
    public interface OnShareListener {
        void onShare(int type);
    }
}
