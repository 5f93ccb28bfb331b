/*
 * Keeps at most one partial wake lock in a static field: acquire releases any lock still held
 * before taking a new one, and release clears the field.
 */
package com.melrivel;

import android.content.Context;
import android.os.PowerManager;

/**
 * One partial wake lock held across a push message's handling.
 */
public class WakeLocker {

	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		release();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "melrivel:WakeLocker");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		wakeLock = null;
	}
}
