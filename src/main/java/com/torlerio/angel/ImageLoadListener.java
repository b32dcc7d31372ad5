/*
 * Draws the avatar through AvatarDisplayer for every image-loader event. While loading, on failure
 * and on cancel it shows the default touxiang_org drawable, and once loading completes it shows
 * the loaded bitmap. Every call passes the same 0xff8f8f8f and 1 to the displayer, so the
 * placeholder and the real picture get identical settings. The view passed in must be an ImageView
 * or the cast throws.
 */
package com.torlerio.angel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torlerio.angel.util.AvatarDisplayer;

class ImageLoadListener implements ImageLoadingListener {
    final MainActivity activity;

    ImageLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        // The placeholder is decoded from resources on each event rather than kept.
        new AvatarDisplayer(0xff8f8f8f, 1)
                .apply(
                        BitmapFactory.decodeResource(activity.getResources(), R.drawable.touxiang_org),
                        (ImageView) view);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        new AvatarDisplayer(0xff8f8f8f, 1).apply(bitmap, (ImageView) view);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        new AvatarDisplayer(0xff8f8f8f, 1)
                .apply(
                        BitmapFactory.decodeResource(activity.getResources(), R.drawable.touxiang_org),
                        (ImageView) view);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        new AvatarDisplayer(0xff8f8f8f, 1)
                .apply(
                        BitmapFactory.decodeResource(activity.getResources(), R.drawable.touxiang_org),
                        (ImageView) view);
    }
}
