package com.torlerio.angel.main;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.c.a.b.d_2;
import com.c.a.b.f_2;
import com.c.a.b.g_2;
import com.torlerio.angel.AppConfig;
import com.torlerio.angel.R;
import com.torlerio.angel.model.BannerItem;

public class BannerFragment extends Fragment {

    private d_2 displayOptions;
    private g_2 imageLoader;

    private int position;

    private ImageView imageView;

    public void loadImage() {
        if( position < AppConfig.getInstance().getAreaList().size() ) {
            BannerItem banner = (BannerItem) AppConfig.getInstance().getAreaList().get(position);
            String imageUrl = banner.getUrl();
            imageLoader.a(imageUrl, imageView, displayOptions);

            String link = banner.getLink();
            String title = banner.getTitle();

            if( link!=null && !"".equals(link) && !"#".equals(link) ) {
                BannerClickListener bannerClickListener = new BannerClickListener( this, link, title );
                imageView.setOnClickListener(bannerClickListener);
            }

        }
    }

    public void setPosition( int position ) {
        this.position = position;
    }

    public BannerFragment() {
        displayOptions = new f_2()
                .b(true).c(true)
                .a( R.drawable.main_advertisement_sample )
                .b( R.drawable.main_advertisement_sample )
                .a(true)
                .a(com.c.a.b.a.e.EXACTLY).a(Bitmap.Config.RGB_565)
                .a();
        imageLoader = g_2.a();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if( imageView == null ) {
            imageView = (ImageView) inflater.inflate(R.layout.fragment_main__image, container, false);
            loadImage();
        }
        return imageView;
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true); // keep this page marked as visible to the user
    }

}
