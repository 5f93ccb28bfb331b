// Stand-in for Google Play services Maps' Marker (library not served): keeps id, title and whether its info window is shown.
package com.google.android.gms.maps.model;

public final class Marker {
	private final String id;
	private final String title;
	private boolean infoWindowShown;

	public Marker(String id, MarkerOptions options) {
		this.id = id;
		this.title = options.title;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}
}
