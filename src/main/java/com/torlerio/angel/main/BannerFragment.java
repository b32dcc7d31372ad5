/*
 * Shows one banner image in a pager page, and makes it tappable when the banner has a usable link.
 * setPosition tells the fragment its slot. On the first view creation it inflates the image view
 * and calls loadImage, which looks the slot up in the app config's banner list and hands the URL
 * to the shared image loader. Later view requests return the cached view without loading again, so
 * the position must be set before the view is first created.
 */
package com.torlerio.angel.main;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.torlerio.angel.AppConfig;
import com.torlerio.angel.R;
import com.torlerio.angel.model.BannerItem;

public class BannerFragment extends Fragment {

    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    private int position;

    private ImageView imageView;

    public void loadImage() {
        // A slot past the end of the banner list keeps the layout's image and gets no click
        // handler; with three banners, position 3 shows nothing new.
        if( position < AppConfig.getInstance().getBannerList().size() ) {
            BannerItem banner = AppConfig.getInstance().getBannerList().get(position);
            String imageUrl = banner.getUrl();
            imageLoader.displayImage(imageUrl, imageView, displayOptions);

            String link = banner.getLink();
            String title = banner.getTitle();

            // An empty link or "#" counts as no link, so such a banner stays non-clickable.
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
        // The options cache in memory and on disk, and show the sample drawable while loading, for
        // an empty URL and on failure, so the slot always has an image.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading( R.drawable.main_advertisement_sample )
                .showImageForEmptyUri( R.drawable.main_advertisement_sample )
                .showImageOnFail( R.drawable.main_advertisement_sample )
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and loading happen only once, so the same image and click listener survive
        // later requests for the view.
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
