/*
 * Registers itself as the listener for each enabled provider, GPS first and then network, and
 * keeps the latest fix in latitude and longitude. The constructor seeds them from a last known
 * fix, and later main-looper callbacks overwrite them. Callers check canGetLocation and may call
 * showSettingsAlert when it is false, and until a fix arrives both getters return 0.
 */
package com.melrivel.utilis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

/**
 * The device's location from the GPS or network provider: the last known fix at once, then updates
 * while the process lives. canGetLocation is false when neither provider is enabled.
 */
public class LocationFinder implements LocationListener {

	private final Activity activity;
	private boolean canGetLocation = false;
	/**
	 * A value of 0 and 0 means no fix yet, and the constructor relies on this to take only the
	 * first last known location.
	 */
	private double latitude, longitude;

	public LocationFinder(Activity activity) {
		this.activity = activity;
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (manager != null && manager.isProviderEnabled(provider)) {
				canGetLocation = true;
				// Asks for updates at most once every 60000 ms, one minute, and only after 10
				// metres of movement, delivered on the main looper.
				manager.requestLocationUpdates(provider, 60000, 10, this, Looper.getMainLooper());
				Location last = manager.getLastKnownLocation(provider);
				// GPS is tried first, so its last fix wins, and the network fix is used only when
				// GPS had none.
				if (last != null && latitude == 0 && longitude == 0) {
					onLocationChanged(last);
				}
			}
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Offers the location settings, where the user can switch a provider on. */
	public void showSettingsAlert() {
		new AlertDialog.Builder(activity).setTitle("Location settings")
				.setMessage("Location is not enabled. Do you want to go to the settings menu?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).setNegativeButton("Cancel", null).show();
	}

	@Override
	public void onLocationChanged(Location location) {
		// Both values are replaced on each fix from whichever provider reports last.
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

}
