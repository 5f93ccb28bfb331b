/*
 * Callbacks for each zoom step, with its factor and spans, and for the end of the zoom.
 */
package com.melrivel.zoomimage;

public interface ZoomAnimationListener {
	public void onComplete();

	public void onZoom(float factor, float spanX, float spanY);
}
