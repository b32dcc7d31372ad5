package com.torlerio.angel;

import android.widget.Toast;

class PhotoUploadErrorListener implements com.b.a.u {
    final MainActivity activity;

    PhotoUploadErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final com.b.a.aa v) {
        String resultMessage = activity.getString(R.string.main_photo_error_message);
        Toast.makeText(activity, resultMessage, Toast.LENGTH_SHORT).show();
    }
}
