package com.melrivel.zoomimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image in the view, zooms it with a pinch (up to MAX_ZOOM times the
 * fitted size) and moves it with a drag or a fling. The image never leaves a gap at an edge it
 * covers, and stays centred on an axis it does not fill.
 */
public class GestureImageView extends ImageView {
	private static final float MAX_ZOOM = 4f;
	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private final FlingAnimation fling = new FlingAnimation();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private float fitScale = 1f;
	private Animation animation;
	private long lastTime;

	// Steps the running animation about every 16 ms until its update returns false.
	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			if (animation == null)
				return;
			long now = SystemClock.uptimeMillis();
			if (animation.update(GestureImageView.this, now - lastTime)) {
				lastTime = now;
				postDelayed(this, 16);
			} else
				animation = null;
		}
	};

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		fling.setListener(new FlingAnimationListener() {
			@Override
			public void onMove(float moveX, float moveY) {
				move(moveX, moveY);
			}

			@Override
			public void onComplete() {
			}
		});
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				matrix.getValues(values);
				float scale = values[Matrix.MSCALE_X];
				float factor = Math.max(fitScale, Math.min(scale * detector.getScaleFactor(), fitScale * MAX_ZOOM)) / scale;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				move(0, 0);
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops a running fling.
				animation = null;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				move(-distanceX, -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				fling.setVelocityX(velocityX);
				fling.setVelocityY(velocityY);
				animation = fling;
				lastTime = SystemClock.uptimeMillis();
				removeCallbacks(step);
				postDelayed(step, 16);
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	// Scales the image to fit the view and centres it. The super constructor can get here before
	// the fields exist, but the view has no size then.
	private void fit() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
			return;
		animation = null;
		fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		matrix.setScale(fitScale, fitScale);
		move(0, 0);
	}

	// Moves the image by the offset, then pulls it back within the edges.
	private void move(float dx, float dy) {
		Drawable d = getDrawable();
		if (d == null)
			return;
		matrix.postTranslate(dx, dy);
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		matrix.postTranslate(limit(r.left, r.right, getWidth()), limit(r.top, r.bottom, getHeight()));
		setImageMatrix(matrix);
	}

	private static float limit(float start, float end, int size) {
		if (end - start <= size)
			return (size - start - end) / 2;
		if (start > 0)
			return -start;
		return end < size ? size - end : 0;
	}
}
