package com.melrivel;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * Started by GCM's library when a push message arrives: the message counts once for the signed-in
 * user in the local Notification table (Homepage's badge) and its text goes to displayMessage.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		ContentValues cv = new ContentValues();
		cv.put("to_user_id", ApplicationClass.preference.get_user_id());
		cv.put("read_count", 1);
		ApplicationClass.databaseadepter.Insert_Notification(cv);
		CommonUtilities.displayMessage(context,
				intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
	}
}
