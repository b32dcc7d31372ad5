/*
 * Shows a short toast with the photo error text when the upload request fails; nothing is retried
 * and no other state changes.
 */
package com.torlerio.angel;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PhotoUploadErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    PhotoUploadErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        String resultMessage = activity.getString(R.string.main_photo_error_message);
        Toast.makeText(activity, resultMessage, Toast.LENGTH_SHORT).show();
    }
}
