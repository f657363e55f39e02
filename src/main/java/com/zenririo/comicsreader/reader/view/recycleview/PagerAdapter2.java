/*
 * Supplies a RecyclerView with one item per PagerBean, loading each image page through Fresco and
 * sizing the item to the screen width. It keeps its own copy of the list: setPagers replaces it
 * with a full refresh, while appendPagers and prependPagers grow it at once and post range-insert
 * notifications. Binding sets the page number, starts the image load with a
 * PagerControllerListener, and resizes from the bean's stored size. The controller listener then
 * reports start, success or failure to the reader listener, toggles the loading and failure
 * overlays, and resizes again from the decoded size. A failure shows retry and quality buttons
 * wired to RetryClickListener and QualityClickListener and starts an AutoTryLoadingImage.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.AbstractDataSource;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zenririo.comicsreader.R;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.config.fresco.AutoTryLoadingImage;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.LoadingStatus;
import com.zenririo.comicsreader.reader.setting.PagerType;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.zenririo.comicsreader.reader.setting.Status;
import com.zenririo.comicsreader.utils.BitmapUtils;
import com.zenririo.comicsreader.utils.HandlerUtils;
import com.zenririo.comicsreader.utils.ScreenUtils;
import com.zenririo.comicsreader.utils.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	/**
	 * Screen size captured once in the constructor and used for item width and automatic retries.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Non-null after the constructor; every method mutates this list in place instead of replacing
	 * it.
	 */
	private List<PagerBean> pagers = null;

	/**
	 * Views come from item_recycle, and each may be null if the inflated view lacks its id, which
	 * the methods using them check.
	 */
	class PagerViewHolder extends RecyclerView.ViewHolder {
		private SimpleDraweeView image;
		private RelativeLayout loadingView;
		private RelativeLayout loadFailView;
		private TextView pageIndexView;

		PagerViewHolder(View _itemView) {
			super(_itemView);
			image = _itemView.findViewById(R.id.simpleDrawView);
			pageIndexView = itemView.findViewById(R.id.pagerindex);
			loadingView = _itemView.findViewById(R.id.loadingView);
			loadFailView = _itemView.findViewById(R.id.loadFailView);
		}
	}

	public PagerAdapter2(Context _context, List<PagerBean> _pagers) {
		this.context = _context;
		this.pagers = new ArrayList<>();
		screenWidth = ScreenUtils.getScreenWidth(_context);
		screenHeight = ScreenUtils.getScreenHeight(_context);
		// Null or empty input leaves the list empty; the refresh call runs before any RecyclerView
		// is attached.
		if (_pagers != null && !_pagers.isEmpty()) {
			this.pagers.clear();
			this.pagers.addAll(_pagers);
			notifyDataSetChanged();
		}
	}

	/**
	 * The list grows at once, but the notification is posted and names the appended range.
	 * For example, 10 pages plus 3 appended notifies positions 10 to 12.
	 */
	public void appendPagers(final List<PagerBean> newPagers) {
		if (newPagers != null && !newPagers.isEmpty()) {
			final int positionStart = pagers.size();
			final int itemCount = newPagers.size();
			pagers.addAll(newPagers);
			HandlerUtils.post(new Runnable() {
				@Override
				public void run() {
					notifyItemRangeInserted(positionStart, itemCount);
				}
			});
		}
	}

	/**
	 * Reports are dropped without notice when the manager, its listener or the page is missing.
	 */
	private void notifyLoadingStatus(ComicsReaderManager reader, Status status, PagerBean pagerBean) {
		if (reader == null || reader.getmReaderListener() == null || pagerBean == null) {
			return;
		}
		reader.getmReaderListener().onPagerLoadingStatus(status, pagerBean.chapterId, pagerBean.pagerid, pagerBean.pagerIndex);
	}

	private void showLoadFailure(PagerViewHolder ReaderViewHolder, Throwable error, final PagerBean pagerBean) {
		// If either overlay is missing the failure is not shown, and no retry or quality buttons
		// are wired.
		if (ReaderViewHolder.loadingView == null || ReaderViewHolder.loadFailView == null) {
			return;
		}
		ReaderViewHolder.loadingView.setVisibility(View.GONE);
		ReaderViewHolder.loadFailView.setVisibility(View.VISIBLE);
		final TextView refresh = ReaderViewHolder.loadFailView.findViewById(R.id.refresh);
		final TextView change = ReaderViewHolder.loadFailView.findViewById(R.id.change);
		TextView failureTextView = ReaderViewHolder.loadFailView.findViewById(R.id.failureTextView);
		// New click listeners replace the old ones on each failure, so the buttons always act on
		// the latest page and holder.
		if (refresh == null || change == null || failureTextView == null) {
			return;
		}
		ComicsReaderManager reader = ComicsReaderManager.getInstance(context);
		if (reader != null) {
			Setting setting = reader.getSetting();
			// The quality button appears only when the setting's getQuality is true; with no
			// setting it is hidden, and with no manager its visibility stays unchanged.
			if (setting != null && setting.getQuality()) {
				change.setVisibility(View.VISIBLE);
			} else {
				change.setVisibility(View.GONE);
			}
		}
		// The loading_fail string is formatted with the code ThrowableUtils extracts from the
		// error.
		failureTextView.setText(String.format(context.getString(R.string.loading_fail), ThrowableUtils.getFailCode(error)));
		refresh.setOnClickListener(new RetryClickListener(this, ReaderViewHolder, pagerBean));
		change.setOnClickListener(new QualityClickListener(this, pagerBean));
	}

	@Override
	public int getItemCount() {
		return pagers.size();
	}

	// 1: image pager, 2: extra view supplied by the reader listener
	@Override
	public int getItemViewType(int position) {
		// A non-image page gives 2, while an image page or an out-of-range position gives 1.
		PagerBean pagerBean = getPager(position);
		if (pagerBean != null && pagerBean.pagerType != PagerType.TYPE_IMAGE) {
			return 2;
		} else {
			return 1;
		}
	}

	public void prependPagers(final List<PagerBean> newPagers) {
		if (newPagers != null && !newPagers.isEmpty()) {
			// Existing items shift by the prepended count. Example: 10 pages plus 4 prepended
			// moves old position 0 to 4 and notifies positions 0 to 3; positions PageTracker holds
			// stay old until its next scroll callback.
			pagers.addAll(0, newPagers);
			HandlerUtils.post(new Runnable() {
				@Override
				public void run() {
					notifyItemRangeInserted(0, newPagers.size());
				}
			});
		}
	}

	public PagerBean getPager(int position) {
		// Out-of-range or empty lookups give null, which callers use instead of their own bounds
		// checks.
		if (pagers == null || pagers.isEmpty() || position < 0 || position >= pagers.size()) {
			return null;
		}
		return pagers.get(position);
	}

	public List<PagerBean> getPagers() {
		// Returns the internal list itself, so changes made through it bypass adapter
		// notifications.
		return pagers;
	}

	public void loadImage(PagerViewHolder ReaderViewHolder, PagerBean pagerBean) {
		if (ReaderViewHolder == null || pagerBean == null) {
			return;
		}
		// A new controller listener is made for each load, bound to this holder and page.
		PagerControllerListener controllerListener = new PagerControllerListener(ReaderViewHolder, ComicsReaderManager.getInstance(context), pagerBean);
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pagerBean.imgurl)).build();
		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		// The pipeline is asked three times for the same request: a prefetch into the bitmap
		// cache, a decoded fetch whose subscriber callbacks do nothing, and the drawee controller
		// that drives the overlay callbacks.
		imagePipeline.prefetchToBitmapCache(request, context);
		DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, context);
		CallerThreadExecutor executor = CallerThreadExecutor.getInstance();
		((AbstractDataSource) dataSource).subscribe(new PagerImageSubscriber(), executor);
		AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
		builder.setImageRequest(request);
		PipelineDraweeControllerBuilder pipeline = (PipelineDraweeControllerBuilder) builder;
		pipeline.setControllerListener(controllerListener);
		// Passing the view's current controller lets Fresco reuse it, and turning off tap-to-retry
		// leaves retries to the refresh button set in showLoadFailure.
		pipeline.setOldController(ReaderViewHolder.image.getController());
		pipeline.setTapToRetryEnabled(false);
		AbstractDraweeController controller = pipeline.build();
		ReaderViewHolder.image.setController(controller);
	}

	/**
	 * A zero image dimension or missing layout params leaves the view as it is. Height comes from
	 * BitmapUtils.getImageH for the chosen width.
	 */
	public void resizeView(View itemView, int imageWidth, int imageHeight) {
		if (itemView == null || imageWidth == 0 || imageHeight == 0) {
			return;
		}
		int viewWidth = screenWidth;
		ReaderMode readerMode = ReaderMode.MODE_PORTRAIT_LIST;
		if (context != null) {
			ComicsReaderManager reader = ComicsReaderManager.getInstance(context);
			if (reader != null && reader.getSetting() != null) {
				readerMode = reader.getSetting().getReaderMode();
			}
			// The mode defaults to portrait list when the manager or setting is missing; in that
			// mode on a landscape screen the shorter side is used. Example: a 1920x1080 screen
			// gives width 1080.
			if (readerMode == ReaderMode.MODE_PORTRAIT_LIST && screenHeight < screenWidth) {
				viewWidth = screenHeight;
			}
		}
		ViewGroup.LayoutParams params = itemView.getLayoutParams();
		// Params are checked here, so the branch creating new ones below never runs.
		if (params == null) {
			return;
		}
		int viewHeight = BitmapUtils.getImageH(imageWidth, imageHeight, viewWidth);
		if (params != null) {
			params.width = viewWidth;
			params.height = viewHeight;
		} else {
			params = new ViewGroup.MarginLayoutParams(viewWidth, viewHeight);
		}
		itemView.setLayoutParams(params);
	}

	public void setPagers(List<PagerBean> _pagers) {
		// Null or empty input is ignored, so the list cannot be cleared through this method.
		if (_pagers == null || _pagers.isEmpty()) {
			return;
		}
		pagers.clear();
		pagers.addAll(_pagers);
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		PagerBean pagerBean = getPager(position);
		if (pagerBean == null) {
			return;
		}
		// Only PagerViewHolder items are bound here; holders made by the reader listener for extra
		// views receive no binding from this adapter.
		if (holder instanceof PagerViewHolder) {
			PagerViewHolder ReaderViewHolder = (PagerViewHolder) holder;
			if (ReaderViewHolder != null) {
				// The shown number is one-based: pagerIndex 0 displays 1.
				if (ReaderViewHolder.pageIndexView != null && pagerBean != null) {
					//更新pager页码
					ReaderViewHolder.pageIndexView.setText(String.valueOf(pagerBean.pagerIndex + 1));
				}
				loadImage(ReaderViewHolder, getPager(position));
				// Stored bean sizes resize the item before the image decodes; onFinalImageSet
				// resizes again from the decoded image.
				if (pagerBean.width != 0 && pagerBean.height != 0) {
					resizeView(holder.itemView, pagerBean.width, pagerBean.height);
				}
			}
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Type 2 asks the reader listener through the static manager for an extra view, and falls
		// back to the standard image item if there is no listener or it returns something other
		// than a ViewHolder.
		if (viewType == 1) {
			return new PagerViewHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_recycle, parent, false));
		} else {
			if (ComicsReaderManager.manager != null && ComicsReaderManager.manager.getmReaderListener() != null) {
				Object view = ComicsReaderManager.manager.getmReaderListener().onCreateExtraView(PagerType.TYPE_OTHER, parent);
				if (view != null && view instanceof RecyclerView.ViewHolder) {
					return (RecyclerView.ViewHolder) view;
				}
			}
			return new PagerViewHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_recycle, parent, false));
		}
	}

	/**
	 * Callbacks act on the holder and page captured at bind time.
	 */
	private class PagerControllerListener extends BaseControllerListener {
		private PagerViewHolder holder;
		private ComicsReaderManager manager;
		private PagerBean pager;

		PagerControllerListener(PagerViewHolder _holder, ComicsReaderManager _manager, PagerBean _pager) {
			this.holder = _holder;
			this.manager = _manager;
			this.pager = _pager;
		}

		@Override
		public void onFailure(String id, Throwable throwable) {
			// The failure overlay is shown and reported before AutoTryLoadingImage starts its own
			// retry with the screen size.
			showLoadFailure(holder, throwable, pager);
			notifyLoadingStatus(manager, new Status(throwable, LoadingStatus.STATUS_LOADING_FAIL), pager);//上报失败
			AutoTryLoadingImage autoTryLoadingImage = new AutoTryLoadingImage(context, pager, holder.loadingView, holder.loadFailView);
			autoTryLoadingImage.loadingImage(holder.itemView, holder.image, screenWidth, screenHeight);
		}

		@Override
		public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
			// The item is resized from the decoded size only when an ImageInfo arrives; success is
			// reported and both overlays are hidden either way.
			if (imageInfo != null && imageInfo instanceof ImageInfo) {
				ImageInfo info = (ImageInfo) imageInfo;
				resizeView(holder.itemView, info.getWidth(), info.getHeight());
			}
			notifyLoadingStatus(manager, new Status(null, LoadingStatus.STATUS_LOADING_SUCCESS), pager);
			if (holder.loadingView != null && holder.loadFailView != null) {
				holder.loadingView.setVisibility(View.GONE);
				holder.loadFailView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onSubmit(String id, Object callerContext) {
			// Each submission reports start, shows the loading overlay and hides the failure
			// overlay, so a retry clears an earlier failure view.
			notifyLoadingStatus(manager, new Status(null, LoadingStatus.STATUS_START_LOADING), pager);
			if (holder.loadingView != null && holder.loadFailView != null) {
				holder.loadingView.setVisibility(View.VISIBLE);
				holder.loadFailView.setVisibility(View.GONE);
			}
			super.onSubmit(id, callerContext);
		}
	}

	/**
	 * Subscriber for the decoded fetch in loadImage; both callbacks are empty, so its result is
	 * not consumed here.
	 */
	private class PagerImageSubscriber extends com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber {
		@Override
		protected void onNewResultImpl(@Nullable Bitmap bitmap) {

		}

		@Override
		protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

		}
	}
}
