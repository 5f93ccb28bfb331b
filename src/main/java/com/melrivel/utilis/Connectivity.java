/*
 * Reports whether the device has an active network that is connected, and a null active network
 * counts as offline.
 */
package com.melrivel.utilis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class Connectivity {

	/** True when a network is connected. */
	public boolean getConnectivityStatusString(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
