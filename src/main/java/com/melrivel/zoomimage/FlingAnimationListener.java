/*
 * Receives each fling step's x and y offsets, then onComplete on the step that ends the fling.
 */
package com.melrivel.zoomimage;

public interface FlingAnimationListener {
	public void onComplete();

	public void onMove(float moveX, float moveY);
}
