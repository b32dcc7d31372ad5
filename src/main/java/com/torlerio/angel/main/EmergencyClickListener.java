/*
 * A tap shows a confirmation dialog before dialing: the dialog uses the app theme, OK goes to
 * CallConfirmListener, Cancel goes to CallCancelListener, and the message text is then centered.
 */
package com.torlerio.angel.main;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torlerio.angel.R;

class EmergencyClickListener implements View.OnClickListener {

    final MainFragment fragment;

    EmergencyClickListener( MainFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper( fragment.getActivity(), R.style.AppTheme ));

        builder.setMessage(R.string.main_call_message);
        builder.setPositiveButton(fragment.getResources().getString(R.string.app_ok), new CallConfirmListener( this ));
        builder.setNegativeButton(fragment.getResources().getString(R.string.app_cancel), new CallCancelListener( this ));

        AlertDialog dialog = builder.create();
        dialog.show();

        // The message view exists only once the dialog has been shown, so this lookup must stay
        // after show().
        TextView callText = (TextView) dialog.findViewById(android.R.id.message);
        callText.setGravity(Gravity.CENTER);
    }
}
