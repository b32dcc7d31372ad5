// Stand-in for the image loader, handing on to Universal Image Loader's ImageLoader singleton.
package com.c.a.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.a.b;
import com.c.a.b.f.a_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class g_2 {
    private static g_2 instance;

    private final ImageLoader loader;

    private g_2(ImageLoader loader) {
        this.loader = loader;
    }

    public static synchronized g_2 a() {
        if (instance == null) {
            instance = new g_2(ImageLoader.getInstance());
        }
        return instance;
    }

    /** One-time set-up with the default configuration; later calls do nothing. */
    public static synchronized void a(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public void a(String url, ImageView view, d_2 options) {
        loader.displayImage(url, view, options == null ? null : options.options);
    }

    public void a(String url, ImageView view, d_2 options, a_2 listener) {
        loader.displayImage(url, view, options == null ? null : options.options, adapt(listener));
    }

    private static ImageLoadingListener adapt(final a_2 listener) {
        if (listener == null) {
            return null;
        }
        return new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.a(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.a(imageUri, view, new b(failReason));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.a(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.b(imageUri, view);
            }
        };
    }
}
