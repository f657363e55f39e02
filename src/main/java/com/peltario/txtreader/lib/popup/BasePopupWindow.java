/*
 * Base for the small handle popups at the ends of a text selection. Each subclass supplies an icon
 * and decides what to do with the page element under a drag. The constructor sizes the handle from
 * the icon bitmap and installs a PopupTouchListener, which calls selectAt with raw screen
 * coordinates as the handle moves. selectAt then finds the element of the current page under that
 * point and passes it to onItemSelected.
 */
package com.peltario.txtreader.lib.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.model.PageElement;
import com.peltario.txtreader.lib.model.PageRow;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.peltario.txtreader.lib.view.horizontal.HorizontalPageView;
import com.peltario.txtreader.lib.view.horizontal.HorizontalReaderView;

import java.util.Iterator;
import java.util.List;

public abstract class BasePopupWindow extends PopupWindow
{
	/**
	 * The icon size is kept here for placing the popup. If the icon is not a BitmapDrawable, the
	 * cast throws, the exception is printed, and MATCH_PARENT (-1) remains.
	 */
	protected int width = ViewGroup.LayoutParams.MATCH_PARENT;
	protected int height = ViewGroup.LayoutParams.MATCH_PARENT;

	protected float touchX = 0;
	protected float touchY = 0;

	protected Callback listener;
	protected HorizontalReaderView readerView;
	private Context context;
	private ReaderSettings settings;

	public interface Callback
	{
	}

	public abstract void onItemSelected(PageElement pageElement);

	public abstract int getIconRes();

	public BasePopupWindow(Context ctx, HorizontalReaderView readerView, ReaderSettings settings)
	{
		super();

		ImageView view = new ImageView(ctx);

		// getIconRes is called from this superclass constructor before subclass fields are
		// initialised, so implementations must not depend on their own fields; the shown ones
		// return constants.
		view.setImageResource(getIconRes());
		try
		{
			Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-focusable popup leaves input focus with the reader, and the transparent background
		// shows only the icon.
		this.setFocusable(false);
		this.update();
		this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		this.setTouchInterceptor(new PopupTouchListener(this));
		this.context = ctx;
		this.settings = settings;
		this.readerView = readerView;
	}

	public void selectAt(float x, float y)
	{
		if (readerView == null) {
			return;
		}
		TxtPage page = null;
		if ((readerView != null) && (readerView.readerView != null) && (readerView.readerView instanceof HorizontalPageView) && (((HorizontalPageView)readerView.readerView).pageRenderer != null)) {
			page = ((HorizontalPageView)readerView.readerView).pageRenderer.getCurPage();
		}
		// The line spacing is converted from dp to pixels, and half of it widens each vertical hit
		// range. At density 3, a spacing of 10 dp gives 30 px, so points up to 15 px above or
		// below a row still match it. settings must be non-null here.
		int margin = CommonUtils.dpToPx(context, settings.getLineSpace());

		if (page == null) {
			return;
		}
		List<PageRow> rows = page.rows;
		if ((rows == null) || (rows.isEmpty())) {
			return;
		}
		// Rows are scanned in list order, and the first element containing the point wins. A
		// matching row without a matching element is skipped, and the scan goes on to later rows.
		// Horizontal bounds are not widened.
		for (PageRow row : rows) {
			Rect bounds = row.bounds;
			if (!(((x >= bounds.left) && (x <= bounds.right)) && ((y >= bounds.top - margin / 2) && (y <= bounds.bottom + margin / 2)))) continue;
			List<PageElement> items = row.elements;
			if ((items == null) || (items.isEmpty())) {
				continue;
			}
			Iterator<PageElement> iter = items.iterator();
			PageElement ele;
			while (iter.hasNext()) {
				ele = iter.next();
				bounds = ele.bounds;
				if (((x >= bounds.left) && (x <= bounds.right)) && ((y >= bounds.top - margin / 2) && (y <= bounds.bottom + margin / 2))) {
					onItemSelected(ele);
					return;
				}
			}
		}
	}

	public void setCallback(Callback caller)
	{
		listener = caller;
	}
}
