/*
 * Pages through image URLs one per screen. Each page inflates a photo view with a loading spinner
 * and asks ImageLoader to load its URL, and the spinner is hidden when loading succeeds or fails.
 * setPrimaryItem remembers the page in front so getCurrentPhotoView can return its photo view. A
 * tap on any photo calls finishActivityAnim on the context, so the context passed in must be an
 * ImagePreviewActivity.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sollalix.zhuishushenqi.community.activity.ImagePreviewActivity;
import com.sollalix.zhuishushenqi.community.widget.photoview.AnimPhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.zhuishushenqi.R;

import image.loader.ImageLoader;
import image.loader.ImageLoadingListener;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnViewTapListener {

    private Context context;
    private List<String>imageUrls;
    /**
     * Null until the pager first calls setPrimaryItem, so call getCurrentPhotoView only after a
     * page has become primary.
     */
    private View currentView;

    public ImagePagerAdapter(Context applicationContext, @NonNull List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = applicationContext;
    }

    public AnimPhotoView getCurrentPhotoView() {
        return (AnimPhotoView) currentView.findViewById(R.id.phone_view);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view that instantiateItem returned, so it can be removed from the
        // container directly.
        container.removeView((View) object);
    }



    @Override
    public int getCount() {
        // The list must not be null, because its size is the page count.
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_photoview, container, false);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading_view);
        final AnimPhotoView photoView = (AnimPhotoView) view.findViewById(R.id.phone_view);
        String url = imageUrls.get(position);
        // Routes every photo tap to onViewTap, which closes the preview.
        photoView.setOnViewTapListener(this);
        ImageLoader.getInstance().displayWithListener(photoView, url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, Throwable failReason) {
                progressBar.setVisibility(View.GONE);
                // A failed load shows plain black instead of leaving the page blank behind the
                // hidden spinner.
                photoView.setImageResource(R.color.black);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
                // The loaded bitmap is set again explicitly when loading completes.
                photoView.setImageBitmap(loadedImage);
            }
        });
        // The page is added to the container and returned as its own key, which is why
        // isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        ((ImagePreviewActivity) context).finishActivityAnim();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Keeps the front page's root view for getCurrentPhotoView.
        currentView = (View) object;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
