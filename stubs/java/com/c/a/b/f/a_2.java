// Stand-in for the image loader's loading listener, adapted by com.c.a.b.g_2 to Universal Image Loader's ImageLoadingListener.
package com.c.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.a.b;

public interface a_2 {
    /** Loading started. */
    void a(String imageUri, View view);

    /** Loading complete. */
    void a(String imageUri, View view, Bitmap loadedImage);

    /** Loading failed. */
    void a(String imageUri, View view, b failReason);

    /** Loading cancelled. */
    void b(String imageUri, View view);
}
