/*
 * Provides the selection's end handle. Dragging it extends the selection with mode 2 to the
 * element under the finger. It is drawn below the given rect and centred on that rect's right
 * edge.
 */
package com.peltario.txtreader.lib.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;

import com.peltario.txtreader.lib.R;
import com.peltario.txtreader.lib.model.PageElement;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.peltario.txtreader.lib.view.horizontal.HorizontalReaderView;

public class CopyDownPopup extends BasePopupWindow
{
	public CopyDownPopup(Context ctx, HorizontalReaderView readerView, ReaderSettings settings)
	{
		super(ctx, readerView, settings);
		setOutsideTouchable(false);
	}

	@Override
	public void onItemSelected(PageElement element) {
		if ((readerView != null) && (readerView.getTouchHandler() != null))
			readerView.getTouchHandler().extendSelection(element, 2);
	}

	@Override
	public int getIconRes()
	{
		return R.drawable.sdk_reader_copy_down;
	}

	public void showBelow(Rect rect)
	{
		// Half the icon width is subtracted to centre it on the right edge: with right 500 and a
		// 40-pixel icon, x is 480. The top of the icon sits at rect.bottom.
		showAtLocation(readerView, Gravity.NO_GRAVITY, rect.right - width / 2, rect.bottom);
	}

	public void updateBelow(Rect rect)
	{
		// Passing -1 for width and height makes PopupWindow keep its current size and move only
		// the position.
		update(rect.right - width / 2, rect.bottom, -1, -1);
	}
}
