/*
 * Binds BookCityBean items held by DraggableBookCityAdapter to TipItemView tiles that can be
 * deleted and dragged. Edit mode starts on, so tiles first show their delete controls.
 * exitEditMode turns it off, and a long press turns it back on before starting a drag. Deleting
 * removes the item and refreshes both the list and the EasyTipDragView from the same items list.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.ClipData;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.model.BookCityBean;
import com.sollalix.zhuishushenqi.view.EasyTipDragView;
import com.sollalix.zhuishushenqi.widget.TipItemView;
import com.zhuishushenqi.R;

import java.util.ArrayList;

@NBSInstrumented
public class TipItemAdapter extends DraggableBookCityAdapter
  implements View.OnLongClickListener, TipItemView.DeleteClickListener
{
  /**
   * Drag data is an empty plain-text clip; the drag is identified by the local state string passed
   * with it instead.
   */
  private static final ClipData EMPTY_DRAG_CLIP = ClipData.newPlainText("", "");
  private TipItemView.ItemListener mItemListener;
  private boolean editMode = true;
  private TipItemView.DeleteClickListener deleteListener;

  public TipItemAdapter(Context activity, DraggableBookCityAdapter.DragHost dragHost, TipItemView.DeleteClickListener deleteListener)
  {
    super(activity, dragHost);
    this.deleteListener = deleteListener;
  }

  public void onDeleteClick(BookCityBean bean, int position, View view)
  {
    // Removes by position, so position must be the tile's current index in items.
    this.items.remove(position);
    notifyTipsChanged();
  }

public View getView(int position, View convertView, ViewGroup parentView)
  {
    TipItemView tipItemView;
    // Only a recycled TipItemView is reused; any other view is replaced by a freshly inflated
    // tile.
    if ((convertView != null) && ((convertView instanceof TipItemView)))
      tipItemView = (TipItemView)convertView;
    else
      tipItemView = (TipItemView)View.inflate(this.context, R.layout.view_tag_item, null);
    if (this.editMode)
      tipItemView.showDeleteMode();
    else
      tipItemView.hideDeleteMode();
    tipItemView.setItemListener(position, this.mItemListener);
    tipItemView.setOnLongClickListener(this);
    // Tiles get the listener given to the constructor, not this adapter.
    tipItemView.setDeleteClickListener(position, this.deleteListener);
    tipItemView.setData(this.items.get(position));
    return tipItemView;
  }

  public void exitEditMode()
  {
    this.editMode = false;
    notifyDataSetChanged();
  }

  public ArrayList<BookCityBean> getBookList()
  {
    // Returns the adapter's own list rather than a copy, so changes through it change what the
    // tiles show.
    return this.items;
  }

  public boolean onLongClick(View view)
  {
    NBSActionInstrumentation.onLongClickEventEnter(view, this);
    if (!this.editMode)
    {
      this.editMode = true;
      notifyDataSetChanged();
    }
    view.startDrag(EMPTY_DRAG_CLIP, new View.DragShadowBuilder(), "FAVORITE_TILE", 0);
    NBSActionInstrumentation.onLongClickEventExit();
    // Returning true consumes the long press, so no click follows it.
    return true;
  }

  public void notifyTipsChanged()
  {
    // dragView must be an EasyTipDragView, or this cast throws.
    notifyDataSetChanged();
    ((EasyTipDragView)this.dragView).updateTips(this.items);
  }

  public void setItemListener(TipItemView.ItemListener itemListener)
  {
    this.mItemListener = itemListener;
  }
}
