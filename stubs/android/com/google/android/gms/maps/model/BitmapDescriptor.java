// Stand-in for Google Play services Maps' BitmapDescriptor (library not served): a marker icon; nothing is drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
