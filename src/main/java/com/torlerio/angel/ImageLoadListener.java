package com.torlerio.angel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.a.b;
import com.torlerio.angel.util.AvatarDisplayer;

class ImageLoadListener implements com.c.a.b.f.a_2 {
    final MainActivity activity;

    ImageLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String s, View view) {
        new AvatarDisplayer(0xff8f8f8f, 1)
                .apply(
                        BitmapFactory.decodeResource(activity.getResources(), R.drawable.touxiang_org),
                        (ImageView) view);
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        new AvatarDisplayer(0xff8f8f8f, 1).apply(bitmap, (ImageView) view);
    }

    @Override
    public void a(String s, View view, b failReason) {
        new AvatarDisplayer(0xff8f8f8f, 1)
                .apply(
                        BitmapFactory.decodeResource(activity.getResources(), R.drawable.touxiang_org),
                        (ImageView) view);
    }

    @Override
    public void b(String s, View view) {
        new AvatarDisplayer(0xff8f8f8f, 1)
                .apply(
                        BitmapFactory.decodeResource(activity.getResources(), R.drawable.touxiang_org),
                        (ImageView) view);
    }
}
