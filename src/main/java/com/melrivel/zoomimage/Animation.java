/*
 * Contract for one frame of a GestureImageView animation: update gets the elapsed milliseconds and
 * returns whether the animation should keep running.
 */
package com.melrivel.zoomimage;

public interface Animation {
	public boolean update(final GestureImageView view, final long deltaTime);
}
