/*
 * Opens AdActivity for one banner, passing the banner's link and title as intent extras named
 * "link" and "title".
 */
package com.torlerio.angel.main;

import android.content.Intent;
import android.view.View;

import com.torlerio.angel.ad.AdActivity;

class BannerClickListener implements View.OnClickListener {

    final BannerFragment owner;

    private final String link;
    private final String title;

    BannerClickListener(BannerFragment owner, String link, String title) {
        this.owner = owner;
        this.link = link;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        // The activity comes from the owning fragment at click time, so the fragment must still be
        // attached when the banner is tapped.
        Intent intent = new Intent( this.owner.getActivity(), AdActivity.class);
        intent.putExtra("link", link);
        intent.putExtra("title", title);
        this.owner.startActivity( intent );
    }
}
