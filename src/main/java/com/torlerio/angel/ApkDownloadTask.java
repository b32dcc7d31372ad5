/*
 * Downloads an update package in the background and hands it to the system installer. As an
 * AsyncTask, it first builds the activity's shared progressDialog in onPreExecute on the UI
 * thread. It then streams the URL into a private file named Angel.apk in doInBackground,
 * publishing percentages as it goes. Finally onPostExecute dismisses the dialog and either shows
 * an error toast or starts the install intent, and AsyncTask's call order guarantees the dialog
 * exists before any progress or result arrives.
 */
package com.torlerio.angel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.torlerio.angel.util.CommonUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Progress values travel as decimal strings and are parsed back to int in updateProgress.
 */
class ApkDownloadTask extends AsyncTask<String, String, String> {
    final LaunchActivity activity;

    ApkDownloadTask(LaunchActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the first URL argument is read.
     */
    protected String doInBackground(String... sUrl) {
        try {
            URL url = new URL(sUrl[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            // this will be useful so that you can show a typical 0-100% progress bar
            int fileLength = connection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(url.openStream(),
                    8192);
            // Kept in the app's own files, which the installer may read but no other app may replace
            OutputStream output = activity.openFileOutput("Angel.apk", Context.MODE_WORLD_READABLE);

            byte data[] = new byte[1024];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                // getContentLength gives -1 when the server sends no length, so progress is
                // published only for a known positive size; e.g. 51200 of 204800 bytes gives
                // (51200*100)/204800 = 25, computed in long so large files do not overflow int.
                if (fileLength > 0) {
                    publishProgress("" + (int) ((total * 100) / fileLength));
                }
                // Only count bytes are written, because the last read may fill just part of the
                // buffer.
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
        } catch (Exception e) {
            // The result is the error; null when the whole file arrived
            Log.e("Error: ", String.valueOf(e));
            return String.valueOf(e);
        }
        return null;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Downloading file. Please wait...");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setMax(100);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }

    protected void onProgressUpdate(String... strings) {
        updateProgress(strings);
    }

    protected void onPostExecute(String result) {
        installApk(result);
    }

    protected void updateProgress(String... strings) {
        activity.progressDialog.setProgress(Integer.parseInt(strings[0]));
    }

    /**
     * Runs on the UI thread after the download; the dialog is dismissed before either path so it
     * never stays up, and a non-null result means an exception was caught, so the file is not
     * handed to the installer.
     */
    protected void installApk(String result) {
        activity.progressDialog.dismiss();
        if (result != null) {
            CommonUtils.showToast(activity, activity.getString(R.string.launch_download_error), 0);
            return;
        }
        Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
        // Resolves the same Angel.apk that doInBackground wrote; the new-task flag starts the
        // installer in its own task.
        intent.setData(Uri.fromFile(activity.getFileStreamPath("Angel.apk")));
        intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
        intent.putExtra("android.intent.extra.RETURN_RESULT", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
