/*
 * Handles the positive button of the emergency-call dialog by launching a view intent for a tel:
 * URI through the owning main fragment.
 */
package com.torlerio.angel.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallConfirmListener implements DialogInterface.OnClickListener {

    final EmergencyClickListener emergencyListener;

    CallConfirmListener( EmergencyClickListener emergencyListener ) {
        this.emergencyListener = emergencyListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // open the dialer with 110
        Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:110"));
        // ACTION_VIEW on a tel: URI shows the dialer with the number filled in rather than placing
        // the call, so the user still has to confirm in the dialer.
        emergencyListener.fragment.startActivity(callIntent);
    }
}
