// Stand-in for the image loader's options builder, handing on to Universal Image Loader's DisplayImageOptions.Builder.
package com.c.a.b;

import android.graphics.Bitmap;

import com.c.a.b.a.e;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class f_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** Cache in memory. */
    public f_2 b(boolean cache) {
        builder.cacheInMemory(cache);
        return this;
    }

    /** Cache on disk. */
    public f_2 c(boolean cache) {
        builder.cacheOnDisk(cache);
        return this;
    }

    /** Image shown while loading. */
    public f_2 a(int imageRes) {
        builder.showImageOnLoading(imageRes);
        return this;
    }

    /** Image shown when loading fails or the url is empty. */
    public f_2 b(int imageRes) {
        builder.showImageOnFail(imageRes);
        builder.showImageForEmptyUri(imageRes);
        return this;
    }

    /** Consider the EXIF orientation of JPEG images. */
    public f_2 a(boolean consider) {
        builder.considerExifParams(consider);
        return this;
    }

    public f_2 a(e scaleType) {
        builder.imageScaleType(scaleType.toImageScaleType());
        return this;
    }

    public f_2 a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    public d_2 a() {
        return new d_2(builder.build());
    }
}
