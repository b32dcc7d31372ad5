/*
 * Positive-button listener for the dialog built by ResultDialogCallback. Its body is empty;
 * AlertDialog closes itself when the button is pressed.
 */
package com.torlerio.angel.web;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final ResultDialogCallback owner;

    DialogDismissListener(ResultDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
