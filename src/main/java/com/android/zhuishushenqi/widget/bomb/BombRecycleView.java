/*
 * Draws a short burst of radial line segments around the view's center, driven by a one-shot
 * ValueAnimator. init reads the styled attributes and prepares a stroke paint, and onMeasure fixes
 * the center and the starting radius. startAnimation places pathCount particles evenly on that
 * circle and animates progress from 0 to 1. Each update stores progress and invalidates, and draw
 * then renders one line per particle whose length and width follow progress, while pushing its
 * start point outward. Before measuring, the center and radius are still 0, so every particle
 * would start at the top-left corner.
 */
package com.android.zhuishushenqi.widget.bomb;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

public class BombRecycleView extends View {

	private static final int defaultPathColor = Color
			.parseColor("#FFCD3E");

	/**
	 * draw indexes particles 0 to pathCount-1, which matches the list only because startAnimation
	 * built it with this same count.
	 */
	private int pathCount = 8;

	/**
	 * After init this holds the segment length in pixels: the attribute is read in px, turned into
	 * dp, then converted back with dpToPx.
	 */
	private double pathLength;
	/**
	 * Stays in dp; draw converts it to pixels on each pass and scales it by the length factor.
	 */
	private double pathWidth;
	private float startAngle;
	private double radius;

	private int pathColor;
	private int animationDuration;

	private int viewWidth;
	private int viewHeight;

	private Paint paint;

	private float centerX;// center x
	private float centerY;// center y
	

	/**
	 * Animated fraction from 0 to 1, written by the animator listener and read by draw.
	 */
	private float progress;

	private List<Particle> particles = new ArrayList<Particle>();

	public BombRecycleView(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * Rounds to the nearest pixel with the system display density, e.g. 2 dp at density 2.0 gives
	 * (int) 4.5 = 4.
	 */
	private static int dpToPx(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.BombRecycleView);
		animationDuration = array.getInt(
				R.styleable.BombRecycleView_bv_animation_duration, 2000);
		pathColor = array.getColor(R.styleable.BombRecycleView_bv_path_color,
				defaultPathColor);
		float density = Resources.getSystem().getDisplayMetrics().density;
		// Dividing by density turns the pixel dimension into dp, so the 2*density default means 2
		// dp.
		this.pathLength = array.getDimension(
				R.styleable.BombRecycleView_bv_path_length, 2 * density) / density;
		this.pathWidth = array.getDimension(
				R.styleable.BombRecycleView_bv_path_width, 2 * density) / density;
		this.startAngle = array.getFloat(
				R.styleable.BombRecycleView_bv_start_angle, 0);
		this.pathCount = array.getInt(
				R.styleable.BombRecycleView_bv_path_count, 8);
		array.getDimension(
				R.styleable.BombRecycleView_bv_path_core_distance, 1);
		array.recycle();

		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(pathColor);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeMiter(5.0f);
		paint.setStrokeWidth(dpToPx((float) pathWidth));
		paint.setDither(true);
		// From here on pathLength is in pixels, and draw uses it directly.
		pathLength = dpToPx((float) pathLength);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Nothing is drawn before startAnimation has filled the particle list.
		if (particles.size() <= 0) {
			return;
		}
		for (int i = 0; i < pathCount; i++) {
			Particle particle = particles.get(i);
			// Length and width factor: 0.5 at progress 0, peaking near 1.02 around 0.42, 1.0 at
			// 0.5 and 0 at 1, so segments grow and then shrink away.
			float a = 2.5f * progress + 0.5f - 3 * progress * progress;
			// Step factor: 0.5 at both ends and 0.1 at progress 0.5, never reaching 0, so
			// particles keep moving outward.
			float b = 1.6f * progress * progress + (0.5f - 1.6f * progress);
			float dx = (float) (Math.cos(particle.angle) * pathLength * 1);
			float dy = (float) (Math.sin(particle.angle) * pathLength * 1);
			float x = particle.x + dx * a;
			float y = particle.y + dy * a;
			paint.setStrokeWidth(dpToPx((float) pathWidth) * a);
			canvas.drawLine(particle.x, particle.y, x, y, paint);
			// 每帧将粒子起点沿自身方向移动
			particle.x = dx * 0.3f * b + particle.x;
			particle.y = dy * 0.3f * b + particle.y;
		}
	}

	/**
	 * 开始爆炸动画
	 */
	public void startAnimation() {

		// Clearing means a repeated call restarts the burst on the circle instead of continuing
		// from the moved positions.
		particles.clear();

		int particleIndex = 0;

		while (particleIndex < pathCount) {
			Particle particle = new Particle();

			// Angles are spaced evenly from startAngle, e.g. 8 paths at startAngle 0 give 0, 45,
			// ..., 315 degrees.
			double degree = startAngle * 1f + 360f / pathCount * particleIndex;
			double radian = degree * (Math.PI / 180f);
			particle.angle = (float) (radian * 1);

			particle.x = (float) (radius * Math.cos(particle.angle)
					* 1 + centerX);
			particle.y = (float) (radius * Math.sin(particle.angle)
					* 1 + centerY);
			particles.add(particle);

			particleIndex++;
		}

		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
		// Progress advances fast at first and slowly near 1.
		valueAnimator.setInterpolator(new DecelerateInterpolator());
		valueAnimator.setDuration(animationDuration);

		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				// 保存动画的进度
				progress = (Float) valueAnimator.getAnimatedValue();
				Log.e("startBombAnim", "" + progress);
				// The redraw is where particles actually advance.
				invalidate();
			}
		});

		valueAnimator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		this.viewWidth = getMeasuredWidth();
		this.viewHeight = getMeasuredHeight();

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		// Only an EXACTLY spec keeps the measured size; wrap-content or unconstrained dimensions
		// become 50 dp.
		if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
			viewHeight = dpToPx(50);
		}
		if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
			viewWidth = dpToPx(50);
		}

		centerX = viewWidth * 0.5f;
		centerY = viewHeight * 0.5f;
		// radius的值决定了粒子的初始位置离中心的距离
		radius = Math.sqrt(Math.pow(dpToPx(1), 2) * 2);
		Math.sqrt(Math.pow(viewHeight * 0.5f, 2) + Math.pow(viewWidth * 0.5f, 2));

		setMeasuredDimension(viewWidth, viewHeight);
	}

	/**
	 * Angle is in radians; draw moves x and y outward along it.
	 */
	private class Particle {
		// 当前粒子的实时位置
		public float x;
		public float y;

		// 当前粒子的角度
		public float angle;

	}

	/**
	 * Constructor used when instantiating views from XML
	 *
	 * @param context
	 * @param attrs
	 */
	public BombRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Constructor used when instantiating views from XML and with a default
	 * style
	 *
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 */
	public BombRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}
}
