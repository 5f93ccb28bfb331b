package com.melrivel;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Constants and helpers for GCM push messages.
 */
public final class CommonUtilities {

    /** GCM sender id */
    
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /** Log tag used for push messages */
    
    public static final String TAG = "Android GCM";

    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.melrivel.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";
    
   
    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
    	
        Log.v("push notification message", message);
        
        // Homepage registers mHandleMessageReceiver for this action, so the broadcast reaches it
        // only while that registration exists. The text travels in EXTRA_MESSAGE.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    
    }
}
