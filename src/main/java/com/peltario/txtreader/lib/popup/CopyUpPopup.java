/*
 * Provides the selection's start handle. Dragging it extends the selection with mode 1. It is
 * drawn above the given rect and centred on that rect's left edge.
 */
package com.peltario.txtreader.lib.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;

import com.peltario.txtreader.lib.R;
import com.peltario.txtreader.lib.model.PageElement;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.peltario.txtreader.lib.view.horizontal.HorizontalReaderView;

public class CopyUpPopup extends BasePopupWindow
{
	public CopyUpPopup(Context context,HorizontalReaderView readerView, ReaderSettings settings)
	{
		super(context, readerView, settings);
		// Unlike the end handle, this popup is told that touches outside its window may reach it.
		setOutsideTouchable(true);
	}

	@Override
	public void onItemSelected(PageElement element)
	{
		if ((this.readerView != null) && (this.readerView.getTouchHandler() != null))
			this.readerView.getTouchHandler().extendSelection(element, 1);
	}

	@Override
	public int getIconRes()
	{
		return R.drawable.sdk_reader_copy_up;
	}

	public void showAbove(Rect rect)
	{
		// Subtracting the icon height places the icon's bottom on rect.top: with top 300 and a
		// 40-pixel icon, y is 260. x is centred on rect.left.
		showAtLocation(this.readerView, Gravity.NO_GRAVITY, rect.left - this.width / 2, rect.top - this.height);
	}

	public void updateAbove(Rect rect)
	{
		// The -1 values keep the current size, so only the location changes.
		update(rect.left - this.width / 2, rect.top - this.height, -1, -1);
	}
}
