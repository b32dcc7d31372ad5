/*
 * Listens for a custom message broadcast and passes a text built from the message and, when
 * present, its extras to the main activity's jpushResetBadget. Broadcasts with any other action
 * are ignored.
 */
package com.torlerio.angel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torlerio.angel.util.CommonUtils;

public class JPushReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public JPushReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
            String messge = intent.getStringExtra("message");
            String extras = intent.getStringExtra("extras");
            StringBuilder showMsg = new StringBuilder();
            showMsg.append("message : " + messge + "\n");
            // Extras are added only when present; e.g. message hi with no extras gives "message :
            // hi\n".
            if (!CommonUtils.isEmpty(extras)) {
                showMsg.append("extras : " + extras + "\n");
            }
            activity.jpushResetBadget(showMsg.toString());
        }
    }
}
