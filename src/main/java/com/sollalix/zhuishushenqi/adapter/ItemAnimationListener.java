/*
 * Animates grid items from their old positions to their new ones once the grid has been laid out
 * again. The listener runs once, just before the next draw. It matches each visible child to an
 * item id through the first visible position and reads that item's old top and left from the
 * adapter's maps. Changed offsets become translation animations played together, and the maps are
 * then cleared so the next change starts empty.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import com.sollalix.zhuishushenqi.view.EasyTipDragView;

import java.util.ArrayList;

class ItemAnimationListener implements ViewTreeObserver.OnPreDrawListener {

	final DraggableBookCityAdapter adapter;
	final ViewTreeObserver observer;
	/**
	 * Ids of items that fade in from transparent instead of sliding.
	 */
	final long[] excludedIds;

	ItemAnimationListener(
			DraggableBookCityAdapter adapter2, ViewTreeObserver observer2,
			long[] excludedIds2) {
		adapter = adapter2;
		observer = observer2;
		excludedIds = excludedIds2;
	}

	@Override
	public boolean onPreDraw() {
		// Removed first so the animations are built for this one layout pass only.
		observer.removeOnPreDrawListener(this);
		final int firstVisibleItem = ((EasyTipDragView) adapter.dragView).getGridView()
				.getFirstVisiblePosition();
		final AnimatorSet animatorSet = new AnimatorSet();
		final ArrayList<Animator> animators = new ArrayList<Animator>();
		for (int i = 0; i < ((EasyTipDragView) adapter.dragView).getGridView()
				.getChildCount(); i++) {
			final View child = ((EasyTipDragView) adapter.dragView).getGridView()
					.getChildAt(i);
			// Child i sits at adapter position firstVisibleItem + i.
			if (adapter.isValidPosition(firstVisibleItem + i)) {
				final long itemId = adapter.getItemId(firstVisibleItem + i);
				boolean excluded = false;
				for (int k = 0; k < excludedIds.length; k++) {
					if (excludedIds[k] == itemId) {
						excluded = true;
						break;
					}
				}
				if (excluded) {
					ObjectAnimator animator;
					animator = ObjectAnimator.ofFloat(child, "alpha",
							new float[] { 0.0f, 1.0f });
					animators.add(animator);
					break;
				}
				// A null value means no old position was recorded for this item, and that axis
				// gets no animation.
				Integer startTop = adapter.topPositions.get(itemId);
				Integer startLeft = adapter.leftPositions.get(itemId);
				final int top = child.getTop();
				final int left = child.getLeft();
				if (startLeft != null) {
					if (startLeft != left) {
						// The child is already placed at its new spot, so it starts offset by old
						// minus new and slides back to zero. An old left of 300 and a new left of
						// 100 start it at translationX 200.
						int deltaX = startLeft - left;
						animators.add(ObjectAnimator.ofFloat(child,
								"translationX", new float[] { deltaX, 0 }));
					}
				}
				if (startTop != null) {
					if (startTop != top) {
						int deltaY = startTop - top;
						animators.add(ObjectAnimator.ofFloat(child,
								"translationY", new float[] { deltaY, 0 }));
					}
				}
			}
		}
		if (animators.size() > 0) {
			animatorSet.setDuration(adapter.animDuration).playTogether(
					animators);
			animatorSet.start();
		}
		adapter.topPositions.clear();
		adapter.leftPositions.clear();
		// Returning true lets this draw go ahead while the animations start.
		return true;
	}

}
