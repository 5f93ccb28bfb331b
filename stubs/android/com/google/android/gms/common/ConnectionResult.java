// Stand-in for Google Play services' ConnectionResult (library not served): only the SUCCESS code.
package com.google.android.gms.common;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
}
