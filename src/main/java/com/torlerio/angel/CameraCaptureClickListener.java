/*
 * Starts the camera app to take a photo saved as a timestamp-named JPEG under DCIM on external
 * storage. The file and its Uri are stored on MainActivity before the intent starts, so the
 * CAPTURE_REQUEST result handler can find the picture.
 */
package com.torlerio.angel;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.torlerio.angel.util.CommonUtils;

import java.io.File;

class CameraCaptureClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CameraCaptureClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();

        intent.setAction("android.media.action.IMAGE_CAPTURE");

        intent.putExtra("return-data", true);
        activity.captureFile = new File(Environment.getExternalStorageDirectory() + "/DCIM", "/" + CommonUtils.getTimeStamp() + ".jpg");
        activity.captureUri = Uri.fromFile(activity.captureFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.captureUri);

        activity.startActivityForResult(intent, MainActivity.CAPTURE_REQUEST);
    }
}
