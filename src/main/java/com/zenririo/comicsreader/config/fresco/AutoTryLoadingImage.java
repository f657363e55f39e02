package com.zenririo.comicsreader.config.fresco;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.utils.BitmapUtils;
import com.zenririo.comicsreader.utils.HandlerUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * After a page image failed to load, tries it again by itself a few times (a second apart),
 * showing the loading view meanwhile; the failure view stays when every attempt failed. The
 * attempts are counted per image address.
 */
public class AutoTryLoadingImage {
    private static final int MAX_TRIES = 2;
    private static final long RETRY_DELAY = 1000L;
    private static final Map<String, Integer> tries = new HashMap<>();

    private final Context context;
    private final PagerBean pagerBean;
    private final RelativeLayout loadingView;
    private final RelativeLayout loadFailView;

    public AutoTryLoadingImage(Context context, PagerBean pagerBean, RelativeLayout loadingView, RelativeLayout loadFailView) {
        this.context = context;
        this.pagerBean = pagerBean;
        this.loadingView = loadingView;
        this.loadFailView = loadFailView;
    }

    /** For a page of the view pager. */
    public void loadingImage(SimpleDraweeView drawView) {
        retry(null, drawView, 0);
    }

    /** For a page of the list: once loaded, the item is sized to the image at the screen width. */
    public void loadingImage(View itemView, SimpleDraweeView image, int screenWidth, int screenHeight) {
        retry(itemView, image, screenWidth);
    }

    private void retry(final View itemView, final SimpleDraweeView drawView, final int viewWidth) {
        if (drawView == null || pagerBean == null || pagerBean.imgurl == null) {
            return;
        }
        final String url = pagerBean.imgurl;
        synchronized (tries) {
            Integer count = tries.get(url);
            int done = count == null ? 0 : count;
            if (done >= MAX_TRIES) {
                return;
            }
            tries.put(url, done + 1);
        }
        HandlerUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!url.equals(pagerBean.imgurl)) {
                    return;
                }
                show(true, false);
                drawView.setController(Fresco.newDraweeControllerBuilder()
                        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build())
                        .setOldController(drawView.getController())
                        .setTapToRetryEnabled(false)
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                synchronized (tries) {
                                    tries.remove(url);
                                }
                                show(false, false);
                                if (itemView != null && imageInfo != null && viewWidth > 0) {
                                    ViewGroup.LayoutParams params = itemView.getLayoutParams();
                                    if (params != null) {
                                        params.width = viewWidth;
                                        params.height = BitmapUtils.getImageH(imageInfo.getWidth(), imageInfo.getHeight(), viewWidth);
                                        itemView.setLayoutParams(params);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                show(false, true);
                                retry(itemView, drawView, viewWidth);
                            }
                        })
                        .build());
            }
        }, RETRY_DELAY);
    }

    private void show(boolean loading, boolean failed) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (loadFailView != null) {
            loadFailView.setVisibility(failed ? View.VISIBLE : View.GONE);
        }
    }
}
