/*
 * Keeps the banner indicator in step with the pager: each newly selected page checks the radio
 * button at the same index.
 */
package com.torlerio.angel.main;

import android.support.v4.view.ViewPager;

import com.torlerio.angel.R;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final MainFragment fragment;

    PageChangeListener( MainFragment fragment ) {
        this.fragment = fragment;
    }

    // page selected
    @Override
    public void onPageSelected(int position) {
        // Only pages 0 to 3 have a radio button; any other position leaves the current check
        // unchanged.
        switch (position) {
            case 0:
                fragment.radioGroup.check(R.id.fragment_main_radio_01);
                break;
            case 1:
                fragment.radioGroup.check(R.id.fragment_main_radio_02);
                break;
            case 2:
                fragment.radioGroup.check(R.id.fragment_main_radio_03);
                break;
            case 3:
                fragment.radioGroup.check(R.id.fragment_main_radio_04);
                break;
        }
    }

}
