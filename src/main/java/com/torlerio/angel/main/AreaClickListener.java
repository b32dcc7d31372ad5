/*
 * Starts AreaActivity from the host fragment's activity on a tap; MainFragment gives one instance
 * to both the area label and the location icon.
 */
package com.torlerio.angel.main;

import android.content.Intent;
import android.view.View;

import com.torlerio.angel.area.AreaActivity;

class AreaClickListener implements View.OnClickListener {

    final MainFragment fragment;

    AreaClickListener( MainFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent( fragment.getActivity(), AreaActivity.class);
        fragment.startActivity(intent);
    }
}
