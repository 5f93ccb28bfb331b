// Stand-in for Google Play services Maps' CameraUpdateFactory (library not served).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
	public static CameraUpdate newLatLng(LatLng latLng) {
		return new CameraUpdate(latLng, null);
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, zoom);
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, zoom);
	}

	/**
	 * Only target and zoom; real positions also carry tilt and bearing.
	 */
	public static CameraUpdate newCameraPosition(CameraPosition position) {
		return new CameraUpdate(position.target, position.zoom);
	}
}
