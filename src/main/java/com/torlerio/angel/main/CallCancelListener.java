/*
 * Handles the negative button of the emergency-call dialog by cancelling the dialog, so nothing is
 * dialed.
 */
package com.torlerio.angel.main;

import android.content.DialogInterface;

class CallCancelListener implements DialogInterface.OnClickListener {

    final EmergencyClickListener emergencyListener;

    CallCancelListener( EmergencyClickListener emergencyListener ) {
        this.emergencyListener = emergencyListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
