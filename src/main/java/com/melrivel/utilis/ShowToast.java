package com.melrivel.utilis;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts with the application context. Callers are on the main thread.
 */
public class ShowToast {

	private final Context context;

	public ShowToast(Context context) {
		this.context = context;
	}

	public void ShowMsg(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
