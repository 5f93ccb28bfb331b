/*
 * Callbacks carrying position coordinates, scale factor and touch coordinates for a gesture image
 * view.
 */
package com.melrivel.zoomimage;

public interface GestureImageViewListener {
	public void onPosition(float x, float y);

	public void onScale(float scale);

	public void onTouch(float x, float y);
}
