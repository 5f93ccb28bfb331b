/*
 * Slows a fling-driven pan to a stop. Each update converts the elapsed milliseconds to seconds,
 * moves by velocity times that time, damps both velocities by factor, and reports the move and any
 * completion to the listener.
 */
package com.melrivel.zoomimage;

public class FlingAnimation implements Animation {
	private float velocityX;
	private float velocityY;
	private float factor = 0.95f;
	private float threshold = 10.0f;
	private FlingAnimationListener listener;

	public boolean update(final GestureImageView view, final long deltaTime) {
		// Calculate the time difference in seconds
		float diff = (float) deltaTime / 1000;
		// A velocity of 1000 over a 16 ms step gives a move of 16.
		float moveX = velocityX * diff;
		float moveY = velocityY * diff;
		velocityX *= factor;
		velocityY *= factor;
		// Both axes must stay above threshold to keep running, so the first axis to fall ends the
		// fling: vy 10.5 times 0.95 gives 9.975 and stops it even if vx is large.
		boolean running = (Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold);
		if (listener != null) {
			listener.onMove(moveX, moveY);
			if (!running)
				listener.onComplete();
		}
		return running;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}

	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}
}
