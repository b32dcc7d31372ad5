/*
 * Cancels the dialog it is attached to and does nothing more, so the launch does not continue from
 * here.
 */
package com.torlerio.angel;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final NetworkCheckCallback owner;

    DialogCancelListener(NetworkCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
