// Stand-in for the image loader's scale type, mapping to Universal Image Loader's ImageScaleType.
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum e {
    EXACTLY(ImageScaleType.EXACTLY);

    private final ImageScaleType scaleType;

    e(ImageScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ImageScaleType toImageScaleType() {
        return scaleType;
    }
}
