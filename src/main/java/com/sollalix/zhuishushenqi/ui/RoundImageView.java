/*
 * Draws the image as a circle whose diameter is the smaller of the view's width and height, by
 * filling that circle with a BitmapShader over the drawable's bitmap. Bitmap drawables are used
 * directly. Color drawables are first painted into a new bitmap the size of their bounds. Any
 * other drawable, or none, falls back to normal ImageView drawing. The shader is rebuilt only when
 * the bitmap object differs from the cached one.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Matrix matrix = new Matrix();
	private Bitmap bitmap;
	private BitmapShader shader;

	@Override
	protected void onDraw(Canvas canvas) {
		float diameter = Math.min(getWidth(), getHeight());
		Bitmap bitmap = null;

		Drawable drawable = getDrawable();
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else if (drawable instanceof ColorDrawable) {
			Rect rect = drawable.getBounds();
			int w = rect.right - rect.left;
			int h = rect.bottom - rect.top;
			int color = ((ColorDrawable) drawable).getColor();
			// A color drawable yields a fresh bitmap on every draw, so the shader is rebuilt each
			// time.
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas2 = new Canvas(bitmap);
			canvas2.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
		}

		if (bitmap != null) {
			// Reuses the cached shader while the same bitmap is drawn.
			if (shader == null || !bitmap.equals(this.bitmap)) {
				this.bitmap = bitmap;
				shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			}

			if (shader != null) {
				// Each axis is scaled separately to fill the square. For example, a 200x100 bitmap
				// with diameter 100 gets scales of 0.5 and 1.0, so the image is stretched rather
				// than cropped.
				float scale = diameter / bitmap.getWidth();
				float scaleH = diameter / bitmap.getHeight();
				matrix.setScale(scale, scaleH);
				shader.setLocalMatrix(matrix);
			}

			paint.setShader(shader);
			paint.setColor(Color.RED);
			// The circle sits in the top-left square. A 300x200 view gives diameter 200 and a
			// centre at (100,100), not at the middle of the width.
			float r = diameter / 2;
			canvas.drawCircle(r, r, r, paint);

		} else {
			super.onDraw(canvas);
		}
	}

}
