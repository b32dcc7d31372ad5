/*
 * Pages four banner fragments that live in fields of the owning MainFragment, so that fragment can
 * reach each page directly. The constructor fills those fields and gives each fragment its
 * position, 0 to 3; getItem only hands back the same four objects.
 */
package com.torlerio.angel.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

public class BannerPagerAdapter extends FragmentPagerAdapter {

    final MainFragment fragment;

    public BannerPagerAdapter(MainFragment fragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragment = fragment;
        // construct fragments
        fragment.bannerFragment1 = new BannerFragment();
        fragment.bannerFragment2 = new BannerFragment();
        fragment.bannerFragment3 = new BannerFragment();
        fragment.bannerFragment4 = new BannerFragment();

        fragment.bannerFragment1.setPosition( 0 );
        fragment.bannerFragment2.setPosition( 1 );
        fragment.bannerFragment3.setPosition( 2 );
        fragment.bannerFragment4.setPosition( 3 );
    }

    // fragment for a page
    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return fragment.bannerFragment1;
            case 1:
                return fragment.bannerFragment2;
            case 2:
                return fragment.bannerFragment3;
            case 3:
                return fragment.bannerFragment4;
        }
        // The count is fixed at 4, so this null is reached only if the pager asks for an index
        // past it.
        return null;
    }

    // page count
    @Override
    public int getCount() {
        return 4;
    }
}
