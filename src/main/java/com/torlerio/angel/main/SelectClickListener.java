/*
 * Turns a tap on one of the home screen's six shortcut icons into a reloadPage call on the main
 * activity, with the icon's index.
 */
package com.torlerio.angel.main;

import android.view.View;

import com.torlerio.angel.R;

class SelectClickListener implements View.OnClickListener {

    final MainFragment fragment;
    SelectClickListener( MainFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id picks the index: icon 01 passes 0, on through icon 06 passing 5,
        // and views with other ids do nothing.
        switch ( v.getId() ) {
            case R.id.fragment_main_imageview_select_01:
                // getMainActivity returns whatever setMainActivity stored on the fragment, so that
                // call must have run before any icon is tapped.
                fragment.getMainActivity().reloadPage( 0 );
                break;
            case R.id.fragment_main_imageview_select_02:
                fragment.getMainActivity().reloadPage( 1 );
                break;
            case R.id.fragment_main_imageview_select_03:
                fragment.getMainActivity().reloadPage( 2 );
                break;
            case R.id.fragment_main_imageview_select_04:
                fragment.getMainActivity().reloadPage( 3 );
                break;
            case R.id.fragment_main_imageview_select_05:
                fragment.getMainActivity().reloadPage( 4 );
                break;
            case R.id.fragment_main_imageview_select_06:
                fragment.getMainActivity().reloadPage( 5 );
                break;
        }
    }

}
