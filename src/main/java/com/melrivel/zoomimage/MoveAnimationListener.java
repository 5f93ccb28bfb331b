/*
 * Single callback that receives the x and y offsets of each movement step.
 */
package com.melrivel.zoomimage;

public interface MoveAnimationListener {
	public void onMove(float moveX, float moveY);
}
