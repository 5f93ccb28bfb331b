// Stand-in for Google Play services Maps' CameraUpdate (library not served): a new target and/or zoom (null keeps the current one).
package com.google.android.gms.maps;

public final class CameraUpdate {
	final com.google.android.gms.maps.model.LatLng target;
	final Float zoom;

	CameraUpdate(com.google.android.gms.maps.model.LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
