/*
 * Reads the upload reply as JSON holding an integer result and a msg text, and shows a toast for
 * it. Result 0 counts as success and also reloads the entrance info; any other value shows the
 * error prefix followed by the server's message. Replies that are not valid JSON, or that lack
 * either field, fall back to the generic error text.
 */
package com.torlerio.angel;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PhotoUploadResponseListener implements Response.Listener<String> {
    final MainActivity activity;

    PhotoUploadResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String response) {
        handlePhotoResponse(response);
    }

    public void handlePhotoResponse(String loginResp) {
        String resultMessage = "";
        try {
            JSONObject jsonResp = new JSONObject(loginResp);
            int loginResult = jsonResp.getInt("result");
            String loginMessage = jsonResp.getString("msg");
            if (loginResult == 0) {
                resultMessage = activity.getString(R.string.main_photo_success_message) + loginMessage;
                Toast.makeText(activity, resultMessage, Toast.LENGTH_SHORT).show();
                activity.loadEntranceInfo();
                return;
            } else {
                resultMessage = activity.getString(R.string.main_photo_error_with_message) + loginMessage;
                Toast.makeText(activity, resultMessage, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (JSONException e) {
            resultMessage = activity.getString(R.string.main_photo_error_message);
        }
        // Reached only from the catch block, since both branches of the try return after their own
        // toast.
        Toast.makeText(activity, resultMessage, Toast.LENGTH_SHORT).show();
    }
}
