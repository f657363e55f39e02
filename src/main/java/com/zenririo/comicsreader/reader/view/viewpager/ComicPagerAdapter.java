/*
 * Supplies ViewPager pages from a list of PagerBean entries, inflating a zoomable image page for
 * image entries and asking the reader listener for a custom view for any other type. The list is
 * kept reversed under the left-hand habit: each batch passed in is reversed before it is stored,
 * appended or prepended, and changeHabit reverses the whole list while keeping the same page on
 * screen. Images load through Fresco with a per-page controller listener that toggles the loading
 * and failure overlays, reports load status to the reader listener, and wires the retry and
 * quality buttons. getItemPosition makes every data change rebuild all pages.
 */
package com.zenririo.comicsreader.reader.view.viewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.AbstractDataSource;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zenririo.comicsreader.R;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.config.fresco.AutoTryLoadingImage;
import com.zenririo.comicsreader.listener.SingleTapListener;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.Habit;
import com.zenririo.comicsreader.reader.setting.LoadingStatus;
import com.zenririo.comicsreader.reader.setting.PagerType;
import com.zenririo.comicsreader.reader.setting.ScaleType;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.zenririo.comicsreader.reader.setting.Status;
import com.zenririo.comicsreader.reader.view.zoomable.ZoomableDraweeView;
import com.zenririo.comicsreader.reader.view.zoomable.ZoomableGestureListener;
import com.zenririo.comicsreader.utils.LogUtils;
import com.zenririo.comicsreader.utils.ThrowableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComicPagerAdapter extends PagerAdapter {

    /**
     * Held in display order, so under LEFT_HABIT it is already reversed relative to the order
     * callers pass in.
     */
    private List<PagerBean> pagers;
    private Context context;
    private ComicViewPager viewPager;
    private LayoutInflater inflater;
    /**
     * Read once here and used only for the scale type; habit checks in reversePagersForHabit read
     * the setting again on each call.
     */
    private Setting setting;
    private SingleTapListener tapListener;


    public ComicPagerAdapter(Context context, ComicViewPager viewPager, List<PagerBean> pagers, SingleTapListener tapListener) {
        this.context = context;
        this.viewPager = viewPager;
        this.pagers = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        // getSetting2 looks the manager up through context, so context must be assigned before
        // this line.
        this.setting = getSetting2();

        // Reverses the caller's list in place before copying it into the adapter's own list.
        reversePagersForHabit(pagers);
        this.pagers.clear();
        this.pagers.addAll(pagers);

        this.tapListener = tapListener;

    }

    @Override
    public int getCount() {
        return pagers != null ? pagers.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view itself, since instantiateItem returns the view it
        // creates.
        return view == object;
    }

    /**
     * 为habit重新排列pager顺序
     */
    public void reversePagersForHabit(List<PagerBean> pagers) {
        // Reverses in place, so the caller's list changes too; under LEFT_HABIT [p1, p2, p3]
        // becomes [p3, p2, p1]. A null list or setting leaves it untouched.
        Setting settingTmp = getSetting2();
        if (pagers == null || settingTmp == null) {
            return;
        }
        if (settingTmp.getHabit() == Habit.LEFT_HABIT) {
            Collections.reverse(pagers);
        }
    }

    public void setPagers(List<PagerBean> pagers) {
        // Replaces the stored list with the caller's list object itself; a null or empty list is
        // ignored and the old pages stay.
        if (pagers != null && !pagers.isEmpty()) {
            reversePagersForHabit(pagers);
            this.pagers = pagers;
            notifyDataSetChanged();
        }
    }

    /**
     * 后加
     */
    public void addPagers(List<PagerBean> pagers) {
        if (pagers != null && !pagers.isEmpty()) {
            // Under LEFT_HABIT the batch is reversed and then appended after the existing pages.
            reversePagersForHabit(pagers);
            this.pagers.addAll(pagers);
            notifyDataSetChanged();
        }
    }

    /**
     * 前置加
     */
    public void prependPagers(List<PagerBean> pagers) {
        // The batch is reversed under LEFT_HABIT and inserted before all existing pages; an empty
        // batch is ignored.
        if (!pagers.isEmpty()) {
            reversePagersForHabit(pagers);
            this.pagers.addAll(0, pagers);
            notifyDataSetChanged();
        }
    }

    /**
     * 滑动
     *
     * @param step 正数表示向后翻
     */
    public void scrollPage(int step) {
        if (viewPager != null && pagers != null) {
            // The target is clamped into 0 to size-1 and reached without animation: current 8,
            // step 5, size 10 gives 13, clamped to 9; current 1, step -3 gives 0.
            int index = viewPager.getCurrentItem() + step;
            if (index < 0) {
                index = 0;
            }
            if (index >= pagers.size()) {
                index = pagers.size() - 1;
            }
            viewPager.setCurrentItem(index, false);
        }
    }

    public void changeHabit(Habit habit) {
        // The mirror index is computed before reversing: with 10 pages and current item 2 the same
        // page ends up at 10 - 2 - 1 = 7.
        if (habit != null && viewPager != null && pagers != null) {
            // 翻转后当前页的位置
            int index = pagers.size() - viewPager.getCurrentItem() - 1;
            // notifyDataSetChanged must see the reversed list; because getItemPosition returns
            // POSITION_NONE, every page is then rebuilt from it.
            Collections.reverse(pagers); // 注意：首先翻转pagers
            notifyDataSetChanged();
            // The range check skips the move for an empty list, where the index comes out as -1.
            if (index >= 0 && index < pagers.size()) {
                viewPager.setCurrentItem(index, false);
            }
        }
        // Any non-null call reverses the list whichever habit is passed; the value is otherwise
        // used only for this log line.
        if (habit == Habit.LEFT_HABIT) {
            LogUtils.d("readerdev", "changeHabit=================左手模式");
        } else {
            LogUtils.d("readerdev", "changeHabit=================右手模式");
        }
    }

    public PagerBean getPager(int position) {
        PagerBean result = null;
        // Out-of-range positions, including -1, give null instead of throwing.
        if (position >= 0 && position < pagers.size()) {
            result = pagers.get(position);
        }
        return result;
    }

    public List<PagerBean> getPagers() {
        return pagers;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // When no page view is created, the container itself is returned as the page object.
        View result = container;
        final PagerBean pager = getPager(position);
        if (pager != null) {
            if (pager.pagerType == PagerType.TYPE_IMAGE) {
                result = inflater.inflate(R.layout.item_viewpager, container, false);

                ZoomableDraweeView drawView = (ZoomableDraweeView) result.findViewById(R.id.simpleDrawView);
                // Only FIT_XY overrides the layout's image scale type; any other setting keeps the
                // layout default.
                if (setting != null && setting.getScaleType() == ScaleType.FIT_XY) {
                    drawView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                }
                TextView pagerindex = (TextView) result.findViewById(R.id.pagerindex);

                PagerBean pagerBean = getPager(position);
                if (pagerindex != null && pagerBean != null) {
                    // pagerIndex is zero-based, so the label adds one: index 0 shows 1.
                    pagerindex.setText((pagerBean.pagerIndex + 1) + "");
                }
                // Confirmed single taps on the image go to the shared tap listener through
                // TapZoomableController.
                drawView.setTapListener(new TapZoomableController(drawView, tapListener));

                // 加载图片
                loadImage(getPager(position), drawView, result);
                container.addView(result);
            } else {
                if (ComicsReaderManager.manager != null && ComicsReaderManager.manager.getmReaderListener() != null) {
                    // The view is requested as TYPE_OTHER whatever the entry's non-image type is;
                    // onBindingView then receives the entry's real type, and is called even when
                    // no View comes back.
                    Object extraView = ComicsReaderManager.manager.getmReaderListener().onCreateExtraView(PagerType.TYPE_OTHER, container);
                    if (extraView instanceof View) {
                        result = (View) extraView;
                        container.addView(result);
                    }
                    ComicsReaderManager.manager.getmReaderListener().onBindingView(pager.pagerType, result, pager.chapterId, pager.chapterIndex, pager.pagerIndex);
                }
            }
        }
        return result;
    }

    /**
     * One instance per load, holding the page and its views so each callback updates that page's
     * overlays and RetryClickListener can reload into the same views through adapter.
     */
    class PagerControllerListener extends BaseControllerListener {

        // 所属的adapter，供点击重新加载时使用
        final ComicPagerAdapter adapter = ComicPagerAdapter.this;

        private ComicsReaderManager manager;
        private PagerBean pagerBean;

        ZoomableDraweeView drawView;
        View itemView;

        private RelativeLayout loadingView;
        private RelativeLayout loadFailView;

        PagerControllerListener(ComicsReaderManager manager, PagerBean p, ZoomableDraweeView drawView, View itemView) {
            this.manager = manager;
            this.pagerBean = p;
            this.drawView = drawView;
            this.itemView = itemView;
            if (itemView != null) {
                loadingView = (RelativeLayout) itemView.findViewById(R.id.loadingView);
                loadFailView = (RelativeLayout) itemView.findViewById(R.id.loadFailView);
            }
        }

        /**
         * true shows only the loading view, false only the failure panel; if either view is
         * missing from the layout nothing changes.
         */
        private void setLoadingVisible(boolean loading) {
            if (loadFailView != null && loadingView != null) {
                if (loading) {
                    loadFailView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                } else {
                    loadFailView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            // The start status is reported with no throwable before the superclass handles the
            // submit.
            notifyLoadingStatus(manager, new Status(null, LoadingStatus.STATUS_START_LOADING), pagerBean);
            super.onSubmit(id, callerContext);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            setLoadingVisible(false);
            final PagerBean pagerBeanFinish = pagerBean;
            if (loadFailView != null) {
                TextView refreshBtn = (TextView) loadFailView.findViewById(R.id.refresh);
                TextView changeBtn = (TextView) loadFailView.findViewById(R.id.change);
                TextView errorView = (TextView) loadFailView.findViewById(R.id.failureTextView);
                if (refreshBtn != null && changeBtn != null) {

                    // The change-quality button shows only when the setting's quality flag is
                    // true; without a manager its visibility stays as in the layout.
                    if (ComicsReaderManager.getInstance(context) != null) {
                        Setting setting = ComicsReaderManager.getInstance(context).getSetting();
                        if (setting != null && setting.getQuality()) {
                            changeBtn.setVisibility(View.VISIBLE);
                        } else {
                            changeBtn.setVisibility(View.GONE);
                        }
                    }
                    // The failure text fills the loading_fail format string with a code derived
                    // from the throwable.
                    errorView.setText(String.format(context.getString(R.string.loading_fail), ThrowableUtils.getFailCode(throwable)));

                    // 重新加载按钮
                    refreshBtn.setOnClickListener(new RetryClickListener(this, pagerBeanFinish));
                    // 换清晰度按钮
                    changeBtn.setOnClickListener(new QualityClickListener(this, pagerBeanFinish));

                }
            }
            // The failure status is reported after the buttons are wired, and an automatic retry
            // starts right after it, without waiting for a button press.
            notifyLoadingStatus(manager, new Status(throwable, LoadingStatus.STATUS_LOADING_FAIL), pagerBean);

            // 自动重试
            new AutoTryLoadingImage(context, pagerBean, loadingView, loadFailView).loadingImage(drawView);
        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            // Success hides both overlays, leaving only the image visible.
            if (loadFailView != null && loadingView != null) {
                loadFailView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            }
            notifyLoadingStatus(manager, new Status(null, LoadingStatus.STATUS_LOADING_SUCCESS), pagerBean);
        }

    }

    /**
     * 加载图片
     */
    final void loadImage(PagerBean pagerBean, ZoomableDraweeView drawView, View itemView) {
        // Without a page or a view nothing is loaded and no overlay changes.
        if (pagerBean == null || drawView == null) return;

        PagerControllerListener controllerListener = new PagerControllerListener(
                ComicsReaderManager.manager,
                pagerBean,
                drawView,
                itemView);

        ImageRequest imageRequest =
                ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(pagerBean.imgurl))
                        .build();

        // #步骤1 获取imagePipeline实例
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The same request is prefetched into the bitmap cache and fetched as a decoded image
        // before the drawee controller is built for it.
        imagePipeline.prefetchToBitmapCache(imageRequest, context);

        // #步骤2 获取解码后图片的数据源并订阅
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(imageRequest, context);
        // CallerThreadExecutor runs the subscriber's callbacks on whichever thread delivers the
        // result.
        CallerThreadExecutor executor = CallerThreadExecutor.getInstance();
        ((AbstractDataSource) dataSource).subscribe(new BitmapLoadCallback(), executor);

        PipelineDraweeControllerBuilder builder =
                Fresco.newDraweeControllerBuilder();
        builder.setImageRequest(imageRequest);
        builder.setControllerListener(controllerListener);
        // Passing the old controller lets Fresco reuse it for this view; built-in tap-to-retry is
        // off because the failure panel carries its own retry button.
        builder.setOldController(drawView.getController());
        builder.setTapToRetryEnabled(false);

        drawView.setController(builder.build());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Page views are not cached, so returning to a page inflates it and loads its image again.
        container.removeView((View) object);
    }

    /**
     * 返回POSITION_NONE，使notifyDataSetChanged时重新创建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        // Every notifyDataSetChanged therefore re-inflates and reloads all pages held by the
        // pager.
        return POSITION_NONE;
    }

    public Setting getSetting2() {
        Setting result = null;
        // Returns null when no manager is found for this context.
        ComicsReaderManager manager = ComicsReaderManager.getInstance(context); //通过控件所在的Context获得
        if (manager != null) {
            result = manager.getSetting();
        }
        return result;
    }

    public void notifyLoadingStatus(ComicsReaderManager manager, Status status, PagerBean pagerBeanFinish) {
        // Silently skipped when the manager, its listener or the page is missing.
        if (manager != null && manager.getmReaderListener() != null && pagerBeanFinish != null) {
            manager.getmReaderListener().onPagerLoadingStatus(
                    status,
                    pagerBeanFinish.chapterId,
                    pagerBeanFinish.pagerid,
                    pagerBeanFinish.pagerIndex);
        }
    }


    /**
     * Sends confirmed single taps to the shared tap listener, falling back to the zoom gesture
     * listener's own handling when none is set.
     */
    static class TapZoomableController extends ZoomableGestureListener {

        private SingleTapListener tapListener;

        public TapZoomableController(ZoomableDraweeView drawView, SingleTapListener tapListener) {
            super(drawView);
            this.tapListener = tapListener;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (tapListener != null) {
                return tapListener.onSingleTapUp(event);
            } else {
                return super.onSingleTapConfirmed(event);
            }
        }
    }

    /**
     * Receives the decoded-bitmap result of loadImage's direct fetch; both callbacks are empty, so
     * that result has no effect here.
     */
    static class BitmapLoadCallback extends BaseBitmapDataSubscriber {

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {

        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

        }
    }


}
