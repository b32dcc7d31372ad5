/*
 * Shows a server's text response in a themed alert dialog with one OK button and centred message
 * text.
 */
package com.torlerio.angel.web;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlerio.angel.R;

class ResultDialogCallback implements Response.Listener<String> {
    final MallFragment page;

    ResultDialogCallback(MallFragment page) {
        this.page = page;
    }

    @Override
    public void onResponse(String response) {
        showMessage(response);
    }

    public void showMessage(String message) {
        // Wrapping the fragment's activity in AppTheme styles the dialog with the app theme,
        // whatever the activity's own theme is.
        ContextThemeWrapper themedContext = new ContextThemeWrapper(this.page.getActivity(), R.style.AppTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
        builder.setMessage(message);
        builder.setPositiveButton(this.page.getString(R.string.app_ok), new DialogDismissListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // The message view is looked up only after show(), because the dialog builds its content
        // at that point.
        TextView messageView = (TextView)dialog.findViewById(android.R.id.message);
        messageView.setGravity(Gravity.CENTER);
    }
}
