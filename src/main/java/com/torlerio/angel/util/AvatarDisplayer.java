/*
 * Builds a new square bitmap whose side is the source's shorter side plus the border on each side,
 * and sets it on the view. A null bitmap or view leaves the view as it was.
 */
package com.torlerio.angel.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

/**
 * Shows a bitmap cut round, inside a border of the given colour and width.
 */
public class AvatarDisplayer {

    private final int strokeColor;
    private final int strokeWidth;

    public AvatarDisplayer(int strokeColor, int strokeWidth) {
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }

    public void apply(Bitmap bitmap, ImageView imageView) {
        if (bitmap == null || imageView == null) {
            return;
        }
        int diameter = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int size = diameter + 2 * strokeWidth;
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        float centre = size / 2f;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix offset = new Matrix();
        // The shader is shifted so that the source's centre square lands in the circle. For a 200
        // by 120 bitmap with stroke 4, the diameter is 120 and the size 128, and the shift is (4 -
        // 40, 4 - 0), i.e. (-36, 4).
        offset.setTranslate(strokeWidth - (bitmap.getWidth() - diameter) / 2f,
                strokeWidth - (bitmap.getHeight() - diameter) / 2f);
        shader.setLocalMatrix(offset);
        paint.setShader(shader);
        canvas.drawCircle(centre, centre, diameter / 2f, paint);

        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(strokeColor);
        border.setStrokeWidth(strokeWidth);
        // A stroke is centred on its path, so radius (size - stroke)/2 puts the ring exactly in
        // the margin: with size 128 and stroke 4, radius 62 covers 60 to 64.
        canvas.drawCircle(centre, centre, (size - strokeWidth) / 2f, border);

        imageView.setImageBitmap(round);
    }
}
