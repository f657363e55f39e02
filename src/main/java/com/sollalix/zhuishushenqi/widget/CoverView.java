/*
 * Shows a book cover image with optional corner badges stacked above it in a transparent
 * FrameLayout. All children are built in onFinishInflate, so the setters work only after
 * inflation. The badges are created only when teenager mode is off at that moment, and each setter
 * that updates them checks the mode again. The many setImageUrl overloads unpack book models into
 * the seven-argument form, which loads the image with a default placeholder and then calls
 * updateCornerMarks.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.model.BookCornerBean;
import com.sollalix.zhuishushenqi.model.rich.ZssqBookSpan;
import com.sollalix.zhuishushenqi.ui.CornerImageView;
import com.zhuishushenqi.R;
import image.loader.ImageSize;

public class CoverView extends RelativeLayout{
	private CornerImageView coverImage;

    /**
     * The cover drawable comes from the cover attribute; it is 0 when the attribute is absent, and
     * then no image is set at inflation.
     */
    private final int coverResId;


    private ImageView topLeftMark;
	private ImageView comicMark;
	private ImageView rightMark;
	
	public CoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoverView);
		coverResId = a.getResourceId(R.styleable.CoverView_cover, 0);
        int i = R.drawable.shelf_cover_bg;
        a.getResourceId(R.styleable.CoverView_frame, i);
        a.recycle();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		coverImage = new CornerImageView(getContext());
		coverImage.setScaleType(ImageView.ScaleType.FIT_XY);

		FrameLayout cornerLayer = new FrameLayout(getContext());

        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams cornerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		cornerLayer.setLayoutParams(cornerParams);

		coverImage.setLayoutParams(imgParams);
		if(coverResId != 0) {
            coverImage.setImageResource(coverResId);
        }
		addView(coverImage);
		// Added after the image, so the badge layer draws above it.
		addView(cornerLayer);

        // In teenager mode topLeftMark, comicMark and rightMark stay null, so updateCornerMarks
        // must not run then.
        if(!TeenagerModeManager.isTeenagerModeOn()) {
            Context context = getContext();
            topLeftMark = new ImageView(context);
            FrameLayout.LayoutParams topLeftMarkParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // START with no vertical gravity places the mark at the top-left.
            topLeftMarkParam.gravity = Gravity.START;
            topLeftMark.setLayoutParams(topLeftMarkParam);
            topLeftMark.setScaleType(ImageView.ScaleType.FIT_XY);
            topLeftMark.setVisibility(View.GONE);
            cornerLayer.addView(topLeftMark);

            comicMark = new ImageView(context);
            FrameLayout.LayoutParams rightMarkParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Placed at the bottom-left; this mark always shows the comic badge image.
            rightMarkParam.gravity = Gravity.BOTTOM | Gravity.LEFT;
            comicMark.setLayoutParams(rightMarkParam);
            comicMark.setScaleType(ImageView.ScaleType.FIT_XY);
            comicMark.setImageResource(R.drawable.ic_corner_comic);
            comicMark.setVisibility(View.GONE);
            cornerLayer.addView(comicMark);

            rightMark = new ImageView(context);
            FrameLayout.LayoutParams rightMarkParam2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Placed at the top-end; its drawable is chosen in updateCornerMarks.
            rightMarkParam2.gravity = Gravity.END;
            rightMark.setLayoutParams(rightMarkParam2);
            rightMark.setScaleType(ImageView.ScaleType.FIT_XY);
            rightMark.setVisibility(View.GONE);
            cornerLayer.addView(rightMark);
        }
	}
	
	public void setImageBitmap(Bitmap bm) {
		coverImage.setImageBitmap(bm);
	}

    /**
     * A book counts as finished when isSerial is false.
     */
    public void setImageBitmapWithCornerMark(Bitmap bm,BookCornerBean item) {
        coverImage.setImageBitmap(bm);
        boolean setCornerMark = !TeenagerModeManager.isTeenagerModeOn();
        if(setCornerMark){
            boolean isAllowMonthly = item.isAllowMonthly();
            boolean isAllowFree = item.isAllowFree();
            String type = item.getContentType();
            boolean isExclusive = item.isExclusive();
            boolean isFirstLaunch = item.isFirstLaunch();
            boolean isEnd = !item.isSerial();
            updateCornerMarks(isAllowMonthly,isAllowFree,type,isExclusive,isFirstLaunch,isEnd);
        }
    }

    public void setImageResource(int rId) {
        coverImage.setImageResource(rId);
    }

	public void setImageUrl(String url) {
		coverImage.setImageUrl(url);
	}

    private ImageSize size = null;

    public void setSize(ImageSize size) {
        this.size = size;
    }

	/**
	 * A size set through setSize selects the sized load; otherwise the plain load is used.
	 */
	public void setImageUrl(String url, int rid) {
        if (size != null) {
            coverImage.setImageUrlWithSize(url, rid, size);
        }
        else {
            coverImage.setImageUrl(url, rid);
        }
	}
	
	public void setImageUrl(BookReadRecord book) {
		// Only the content type can produce a badge here: exclusive, first launch and finished are
		// all passed as false, so rightMark is hidden.
		setImageUrl(book.getFullCover(), book.isAllowMonthly(), false, book.getContentType(), false, false,false);
	}

	/** A recommended book list shows the cover of its first book. */
	public void setImageUrl(com.sollalix.zhuishushenqi.model.RecommendUgcRoot.RecommendUGC ugc) {
		java.util.List<String> covers = ugc.getFullCovers();
		// A null or empty list passes a null URL.
		setImageUrl(covers == null || covers.isEmpty() ? null : covers.get(0));
	}

	public void setImageUrl(BookCornerBean book) {
		setImageUrl(book, book.getFullCover());
	}

    public void setImageUrl(ZssqBookSpan book) {
        setImageUrl(book.getFullCover(), book.isAllowMonthly(), book.isAllowFree(), book.getContentType(), book.isExclusive(), book.isFirstLaunch(), !book.isSerial());
    }

	public void setImageUrl(BookCornerBean book, String img) {
		setImageUrl(img, book.isAllowMonthly(), book.isAllowFree(), book.getContentType(), book.isExclusive(), book.isFirstLaunch(), !book.isSerial());
	}

	public void setImageUrl(String img, final boolean marker, final boolean allowFree, final String type, final boolean exclusive, final boolean firstLaunch, final boolean end) {
		coverImage.setImageUrl(img, R.drawable.cover_default);

		boolean setCornerMark = !TeenagerModeManager.isTeenagerModeOn();
		if (setCornerMark) {
            updateCornerMarks(marker, allowFree, type, exclusive, firstLaunch, end);
		}
	}

    /**
     * topLeftMark is always hidden, and the comic badge shows only for the content type "picture".
     * rightMark shows at most one badge, in priority order exclusive, then first launch, then
     * finished; e.g. a finished exclusive book shows the exclusive badge.
     */
    private void updateCornerMarks(final boolean marker, final boolean allowFree, final String type, final boolean exclusive, final boolean firstLaunch, final boolean end) {
        topLeftMark.setVisibility(View.GONE);
        if (type != null && "picture".equals(type)) {
            comicMark.setVisibility(View.VISIBLE);
        } else {
            comicMark.setVisibility(View.GONE);
        }
        if (exclusive) {
            rightMark.setVisibility(View.VISIBLE);
            rightMark.setImageResource(R.drawable.ic_corner_only);
        } else if (firstLaunch) {
            rightMark.setVisibility(View.VISIBLE);
            rightMark.setImageResource(R.drawable.ic_corner_first);
        } else if (end) {
            rightMark.setVisibility(View.VISIBLE);
            rightMark.setImageResource(R.drawable.ic_corner_end);
        } else {
            rightMark.setVisibility(View.GONE);
        }
    }
}
