/*
 * Static helpers shared across screens: image orientation, downsampling, scaling and JPEG saving,
 * view geometry, one shared toast and progress dialog, string and version checks, and timestamps.
 * saveCompressedImage chains several of them. It reads the image bounds, lets computeSampleOptions
 * pick a sample size, decodes, scales the long side down to 1280 and writes a JPEG named with
 * getTimeStamp. The toast and the dialog live in static fields, so each new one replaces the one
 * before it.
 */
package com.torlerio.angel.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torlerio.angel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {

    public static String logTag = "CommonUtils";

    /**
     * The last toast shown. showToast cancels it so the next toast does not queue behind it.
     */
    static Toast toast;
    /**
     * The dialog from the last showProgress call, which dismissProgress closes.
     */
    static ProgressDialog progressDialog;

    /**
     * Maps the EXIF orientation tag to degrees for rotateBitmap. Any other value, including the
     * flip orientations and undefined, maps to 0.
     */
    public static int exifToDegrees(int exifOrientation) {
        int rotation = 0;
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            rotation = 90;
        }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            rotation = 270;
        }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            rotation = 180;
        }
        return rotation;
    }

    /**
     * Returns a rotated copy and recycles the input when a new bitmap was made, so callers must
     * use only the returned bitmap afterwards. On OutOfMemoryError the original comes back
     * unrotated, and null comes back as null.
     */
    public synchronized static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap cb = null;
            try {
                cb = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (bitmap != cb) {
                    bitmap.recycle();
                    bitmap = cb;
                }
            }
            catch (OutOfMemoryError eoom) {
                Log.i("ssun", "OutOfMemoryError===>" + eoom.getMessage());
            }
            catch (NullPointerException enot) {
                Log.i("ssun", "NullPointerException===>" + enot.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Expects options filled by a bounds-only decode. The target is 780x600 for landscape and
     * 600x780 otherwise, and the side further from its target sets the scale. Example: 3000x4000
     * gives target 600x780; the height is 3220 off and the width 2400, so scale by height:
     * 4000/780 is 5 in integer division, log2 of 5 floors to 2, and inSampleSize becomes 4.
     */
    public static BitmapFactory.Options computeSampleOptions(BitmapFactory.Options options) {
        int REQ_WIDTH = 780;
        int REQ_HEIGHT = 600;
        if (options.outWidth <= options.outHeight) {
            REQ_WIDTH = 600;
            REQ_HEIGHT = 780;
        }

        Boolean scaleByHeight = Math.abs(options.outHeight - REQ_HEIGHT) >= Math.abs(options.outWidth - REQ_WIDTH);

        // Below 16384 (for example 90x90 gives 16200), inSampleSize is left unchanged. If the
        // integer ratio is 0, the log is negative infinity and pow gives 0, which BitmapFactory
        // treats like 1, meaning no subsampling.
        if (options.outHeight * options.outWidth * 2 >= 16384) {
            // Sample size: the largest power of 2 not above the size ratio
            double sampleSize = scaleByHeight ? options.outHeight / REQ_HEIGHT : options.outWidth / REQ_WIDTH;
            options.inSampleSize = (int) Math.pow(2.0d, Math.floor(Math.log(sampleSize) / Math.log(2.0d)));
        }

        // Decode the pixels, not only the bounds, on the next call
        options.inJustDecodeBounds = false;
        // A 16 KB scratch buffer for the decoder.
        options.inTempStorage = new byte[16 * 1024];
        return options;
    }

    /**
     * Return the on-screen {@link Rect} for the View, or null if there is none
     */
    public static Rect getViewRect(View view) {
        Rect tempViewRect = null;
        int locations[] = new int[2];

        if (view != null) {
            try {
                view.getLocationOnScreen(locations);
            }
            catch (NullPointerException e) {
                return tempViewRect;
            }

            // The top-left corner in screen coordinates plus the view's current size. A view that
            // has not been laid out yet gives a zero-size rect.
            tempViewRect = new Rect();

            tempViewRect.left = locations[0];
            tempViewRect.top = locations[1];
            tempViewRect.right = tempViewRect.left + view.getWidth();
            tempViewRect.bottom = tempViewRect.top + view.getHeight();
        }

        return tempViewRect;
    }

    /**
     * Any failure, including a file that cannot be decoded, ends in an IOException. The file goes
     * in the external storage root, named by the timestamp with the index right after the seconds,
     * so several images saved in the same second get distinct names.
     */
    public static String saveCompressedImage(String filePath, int index) throws IOException {
        FileOutputStream fos = null;
        File file = null;
        try {
            BitmapFactory.Options bfOptions = new BitmapFactory.Options();
            bfOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, bfOptions);
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, CommonUtils.computeSampleOptions(bfOptions));

            int maxLength = 1280;
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            if (width > height) {
                if (width > maxLength) {
                    // Scale is a percentage: width 2560 gives 1280/25.6 = 50, so both sides are
                    // halved and the aspect ratio is kept. Square images are never resized here.
                    float scale = maxLength / (width / 100);
                    width = width * (scale / 100);
                    height = height * (scale / 100);
                }
            }
            else if (width < height) {
                if (height > maxLength) {
                    float scale = maxLength / (height / 100);
                    width = width * (scale / 100);
                    height = height * (scale / 100);
                }
            }

            Bitmap b = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);

            file = new File(Environment.getExternalStorageDirectory(), getTimeStamp() + index + ".jpg");

            fos = new FileOutputStream(file);
            // Compress image to JPEG quality 70 (from 0 - 100)
            if (!b.compress(Bitmap.CompressFormat.JPEG, 70, fos)) {
                throw new IOException("compress failed");
            }
        }
        catch (Exception e) {
            Log.e("ssun", "e===>" + e.getMessage());
            // The caller gets no path to a file that was not written whole
            throw new IOException(e);
        }
        finally {
            if (fos != null) {
                fos.flush();
                fos.close();
            }
        }
        return file.getPath();
    }

    public static void dismissProgress() {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    public static void showProgress(Context context){

        // The context must be an Activity, or the cast throws ClassCastException. A null or
        // finishing activity gets no dialog.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

         // Only one dialog exists at a time: the previous one is dismissed before the field is
         // replaced.
         dismissProgress();

        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
         progressDialog.show();
         // Set after show, because ProgressDialog builds its own layout when it is first shown and
         // would replace this one.
         progressDialog.setContentView(R.layout.progress_network);
    }

    /**
     * Gravity 0 or below keeps the platform's default position. A positive value is applied with
     * zero offsets.
     */
    public static void showToast(Context context, String text, int gravity) {
        if (context != null) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            if (gravity > 0) {
                toast.setGravity(gravity, 0, 0);
            }
            toast.show();
        }
    }

    /**
     * Writes a full-quality JPEG and creates any missing parent directories. Exceptions are
     * printed and not rethrown, so callers get no sign of failure.
     */
    public static void saveBitmap(Bitmap bitmap, String wallfilepath) {
        File wall_img_file = null;
        FileOutputStream fos = null;
        // Make sure the parent directory exists
        wall_img_file = new File (wallfilepath).getParentFile();
        if (wall_img_file != null && !wall_img_file.exists ())
            wall_img_file.mkdirs ();
        File newFile = new File(wallfilepath);
        try
        {
            newFile.createNewFile();
            fos = new FileOutputStream(newFile);
            bitmap.compress (Bitmap.CompressFormat.JPEG, 100, fos);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close ();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isEmpty(String text) {
        if (text == null || text.length() == 0 || text.trim().length() == 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Packs up to three dot-separated parts into one int at 1000 per part, padding missing parts
     * with zeros: "1.2.3" gives 1002003, "1.2" gives 1002000 and "2" gives 2000000. Results
     * compare in version order while each part stays below 1000. A non-numeric part throws
     * NumberFormatException.
     */
    public static int parseVersion(String version) {
        String[] versionElements = version.split("\\.");

        int versionNumber = 0;
        for (int i = 0; i < versionElements.length; ++i) {
            versionNumber = versionNumber * 1000 + Integer.parseInt(versionElements[i]);
        }

        if (versionElements.length == 1) {
            versionNumber = versionNumber * 1000 * 1000;
        }
        if (versionElements.length == 2) {
            versionNumber = versionNumber * 1000;
        }
        return versionNumber;
    }

    /**
     * Local time to the second, with underscores so it can go in a file name. A new formatter is
     * made on each call.
     */
    public static String getTimeStamp() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        return formatter.format(date);
    }

}
