// Stand-in for the old GCM client library's GCMBaseIntentService (not served): an IntentService that hands each
// intent it is started with, a push message as GCM delivers it, to onMessage. No push server exists here.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onMessage(Context context, Intent intent);

	@Override
	protected final void onHandleIntent(Intent intent) {
		onMessage(getApplicationContext(), intent);
	}
}
