/*
 * Moves the banner pager to the page that matches the checked radio button, the reverse of what
 * PageChangeListener does.
 */
package com.torlerio.angel.main;

import android.widget.RadioGroup;

import com.torlerio.angel.R;

class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final MainFragment fragment;

    RadioCheckedListener( MainFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int i) {
        // Radios 01 to 04 map to pages 0 to 3; an id outside these four is ignored and the pager
        // stays where it is.
        switch (i) {
            case R.id.fragment_main_radio_01:
                fragment.pager.setCurrentItem(0);
                break;
            case R.id.fragment_main_radio_02:
                fragment.pager.setCurrentItem(1);
                break;
            case R.id.fragment_main_radio_03:
                fragment.pager.setCurrentItem(2);
                break;
            case R.id.fragment_main_radio_04:
                fragment.pager.setCurrentItem(3);
                break;
        }
    }
}
