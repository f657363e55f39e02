/*
 * Holds the shared state and drawing contract for page-turn effects on a reader view. Subclasses
 * paint from the view's current and next bitmaps and drive a Scroller to finish a turn. Callers
 * record the drag start with setStart and the finger with setTouchPoint, and set the direction and
 * reversed flag before drawing or scrolling, because subclasses read these fields directly.
 */
package com.peltario.txtreader.lib.animation;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.widget.Scroller;

import com.peltario.txtreader.lib.view.horizontal.BaseReaderView;

public abstract class BaseAnimation {
	/**
	 * Each constant records whether its turn runs horizontally; up and down are the only vertical
	 * ones.
	 */
	public static enum Direction{
		none(true), 
		next(true), 
		pre(true), 
		up(false), 
		down(false);
		
		public final boolean IsHorizontal;

		private Direction(boolean val){
			this.IsHorizontal = val;
		}
	}
	
	protected boolean instant = false;
	public float startX, startY;
	//触屏点
	public PointF touchPoint = new PointF();
	public abstract void drawAnimation(Canvas canvas);
	public abstract void drawBackground(Canvas canvas);
	protected BaseReaderView readerView;
	private boolean reversed = false;
	private Direction direction = Direction.none;
	
	public BaseAnimation(BaseReaderView view){
		this.readerView = view;
	}
	
	public void setReversed(boolean reversed){
		this.reversed = reversed;
	}
	
	public boolean isReversed(){
		return reversed;
	}

	public Direction getDirection() {
		return this.direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public void setInstant(boolean b) {
		instant = b;
	}

	public abstract void setSize(int width, int height);

	public abstract void startScroll(Scroller mScroller);

	public void setStart(float x, float y) {
		this.startX = x;
		this.startY = y;
	}

	public void setTouchPoint(float touchX, float touchY){
		touchPoint.x = touchX;
		touchPoint.y = touchY;
	}
}
