/*
 * Shows a full-screen, title-less dialog holding a single remote image and a cancel button.
 * onCreate sets the style and onCreateView inflates the layout and wires both buttons to onClick.
 * onStart loads imageUrl through ImageLoader into the rounded image view, and onResume stretches
 * the dialog window to fill the screen. A successfully loaded bitmap is kept in a field, so
 * tapping the image can save it to the photo album before dismissing. The NBS and SensorsData
 * calls that bracket most lifecycle methods serve performance and analytics tracking.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.util.AppUtils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.RoundRectImageView;
import com.zhuishushenqi.R;

import image.loader.ImageLoader;
import image.loader.ImageLoadingListener;

@NBSInstrumented
public class ChapterEndSpreadDialogFragment extends DialogFragment implements View.OnClickListener {

    private ImageView cancelView;
    private RoundRectImageView imageView;
    private String imageUrl;
    /**
     * Set only after a non-null load in onStart and cleared in onDestroy; while it is null,
     * tapping the image just dismisses the dialog.
     */
    private Bitmap bitmap;
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.image) {
            // Saves under the name zs_ followed by the current millisecond clock, so repeated
            // saves get distinct names. The toast follows the save call directly, and the dialog
            // closes whether or not anything was saved.
            if (bitmap != null) {
                String imageFileName = AppUtils.newBuilder("zs_").append(System.currentTimeMillis()).toString();
                ToastUtil.saveBitmapToAlbum(getActivity(),bitmap,imageFileName);
                ToastUtil.showToast("图片保存成功，请前往相册查看");
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Combines STYLE_NO_TITLE with the Chapter_Link_Full_Screen theme; onResume sets the
        // window to full size again.
        setStyle(DialogFragment.STYLE_NO_TITLE,
                R.style.Chapter_Link_Full_Screen);
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.reader.txtreader.widget.ChapterEndSpreadDialogFragment",container);
        View view = inflater.inflate(R.layout.chapter_end_spread_link_dialog,
                container, false);
        cancelView = (ImageView) view.findViewById(R.id.cancel);
        imageView = (RoundRectImageView) view.findViewById(R.id.image);
        cancelView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.txtreader.widget.ChapterEndSpreadDialogFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference so the loaded image can be reclaimed once the fragment is destroyed.
        if (bitmap != null) {
            bitmap = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sollalix.zhuishushenqi.reader.txtreader.widget.ChapterEndSpreadDialogFragment");
        try {
            // Rewrites the window attributes on every resume so the dialog matches its parent in
            // both width and height. setCancelable(true) lets the back key dismiss it.
            WindowManager.LayoutParams params = getDialog().getWindow()
                    .getAttributes();
            params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(
                    params);
            setCancelable(true);
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.txtreader.widget.ChapterEndSpreadDialogFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.reader.txtreader.widget.ChapterEndSpreadDialogFragment");
        super.onStart();
        // Loading starts on every onStart, so returning to the dialog loads the image again. A
        // null result or a failure falls back to the default intro drawable.
        ImageLoader.getInstance().loadBitmap(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap == null) {
                    imageView.setImageResource(R.drawable.activity_intro_image_default);
                    return;
                }
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                // Stored for saving on tap even when imageView is null, since the save only needs
                // the bitmap.
                ChapterEndSpreadDialogFragment.this.bitmap = bitmap;
            }

            @Override
            public void onLoadingFailed(String s, View view, Throwable throwable) {
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.activity_intro_image_default);
                }
            }

            @Override
            public void onLoadingStarted(String s, View view) {

            }
        });
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.txtreader.widget.ChapterEndSpreadDialogFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();

    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
