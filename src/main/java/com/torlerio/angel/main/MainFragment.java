/*
 * Builds the home screen: a top bar with area, location and emergency-call buttons, a banner pager
 * with a radio-button indicator, and six shortcut icons that call into the main activity. The view
 * is built once and reused. The owning activity must be set with setMainActivity before the first
 * onCreateView, because the pager adapter and the shortcut listener both reach it. The pager and
 * the radio group drive each other through PageChangeListener and RadioCheckedListener, which read
 * the package-visible pager and radioGroup fields. onResume refreshes the area label and pairs
 * with onPause for analytics page timing.
 */
package com.torlerio.angel.main;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.torlerio.angel.MainActivity;
import com.torlerio.angel.R;
import com.torlerio.angel.util.UserDataStore;
import com.umeng.analytics.MobclickAgent;

public class MainFragment extends Fragment {

    private View rootView;
    private MainActivity mainActivity;
    public MainActivity getMainActivity() {
        return mainActivity;
    }
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    ViewPager pager;
    private BannerPagerAdapter pagerAdapter;
    RadioGroup radioGroup;

    BannerFragment bannerFragment1;
    BannerFragment bannerFragment2;
    BannerFragment bannerFragment3;
    BannerFragment bannerFragment4;

    private ImageView selectIcon1;
    private ImageView selectIcon2;
    private ImageView selectIcon3;
    private ImageView selectIcon4;
    private ImageView selectIcon5;
    private ImageView selectIcon6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returning the cached view keeps the pager, the radio state and the listeners from being
        // rebuilt each time the view is requested again.
        if (rootView != null) {
            return rootView;
        }

        // displayOption
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.main_advertisement_sample)
                .showImageForEmptyUri(R.drawable.main_advertisement_sample)
                .showImageOnFail(R.drawable.main_advertisement_sample)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // imageloader
        imageLoader = ImageLoader.getInstance();

        // rootView
        rootView = inflater.inflate(R.layout.fragment_main, container, false);

        // radiogroup
        radioGroup = (RadioGroup)rootView.findViewById(R.id.fragment_main_radiogroup);
        // The first radio is checked before its change listener is set and before the pager
        // exists, so this check moves no page. Afterwards, page changes check the matching radio
        // and radio changes set the matching page. The round trip stops once both agree, because
        // re-checking the checked radio and re-selecting the current page fire no further event.
        radioGroup.check(R.id.fragment_main_radio_01);

        // set top bar button listener
        TextView textViewArea = (TextView)rootView.findViewById(R.id.fragment_main_textview_top_city);
        ImageView imageViewGPS = (ImageView)rootView.findViewById(R.id.fragment_main_imageview_top_location_service);
        ImageView imageViewCall = (ImageView)rootView.findViewById(R.id.fragment_main_imageview_top_emergency_call);

        // The area label and the location icon share one listener, so both open the area screen.
        AreaClickListener areaAndGpsListener = new AreaClickListener( this );
        textViewArea.setOnClickListener(areaAndGpsListener);
        imageViewGPS.setOnClickListener(areaAndGpsListener);

        EmergencyClickListener emergencyListener = new EmergencyClickListener( this );
        imageViewCall.setOnClickListener(emergencyListener);

        // set pager
        pagerAdapter = new BannerPagerAdapter( this, this.mainActivity.getFragmentManager() );
        pager = (ViewPager)rootView.findViewById(R.id.fragment_main_pager);
        // The adapter was built from mainActivity's fragment manager, so setMainActivity must have
        // run before this view is created.
        pager.setAdapter(pagerAdapter);

        // pager listener
        pager.setOnPageChangeListener(new PageChangeListener( this ) );

        // radio group listener
        radioGroup.setOnCheckedChangeListener(new RadioCheckedListener( this ) );

        // select
        SelectClickListener selectListener = new SelectClickListener( this );

        selectIcon1 = (ImageView)rootView.findViewById(R.id.fragment_main_imageview_select_01);
        selectIcon2 = (ImageView)rootView.findViewById(R.id.fragment_main_imageview_select_02);
        selectIcon3 = (ImageView)rootView.findViewById(R.id.fragment_main_imageview_select_03);
        selectIcon4 = (ImageView)rootView.findViewById(R.id.fragment_main_imageview_select_04);
        selectIcon5 = (ImageView)rootView.findViewById(R.id.fragment_main_imageview_select_05);
        selectIcon6 = (ImageView)rootView.findViewById(R.id.fragment_main_imageview_select_06);

        // One listener serves all six icons and tells them apart by view id.
        selectIcon1.setOnClickListener(selectListener);
        selectIcon2.setOnClickListener(selectListener);
        selectIcon3.setOnClickListener(selectListener);
        selectIcon4.setOnClickListener(selectListener);
        selectIcon5.setOnClickListener(selectListener);
        selectIcon6.setOnClickListener(selectListener);

        return rootView;
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    public void onResume(){
        super.onResume();
        // The label is cut to its first three characters, so an area name "ABCDE" shows as "ABC"
        // while "AB" shows in full.
        TextView textViewArea = (TextView)rootView.findViewById(R.id.fragment_main_textview_top_city);
        String areaName = UserDataStore.peekInstance().getAreaName();
        textViewArea.setText( areaName.length() > 3 ? areaName.substring(0,3) : areaName );
        // onPageStart here and onPageEnd in onPause use the same "MainScreen" name, so analytics
        // can time each visit to this screen.
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true); // keep this page marked as visible to the user
    }

}
