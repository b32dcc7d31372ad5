/*
 * Runnable that applies MallFragment's current title and toolbar state to its views. Nothing
 * changes when the title is null or empty.
 */
package com.torlerio.angel.web;

import android.view.View;

class TitleUpdater implements Runnable {
    final MallFragment page;

    TitleUpdater(MallFragment page) {
        this.page = page;
    }

    @Override
    public void run() {
        if(this.page.pageTitle != null && !"".equals(this.page.pageTitle)) {
            // A down-pointing triangle is appended to the title when the page has any subtitles.
            if(this.page.subtitles.size() > 0 ) {
                page.pageTitle = page.pageTitle + " \u25BC";
            }
            this.page.titleView.setText(this.page.pageTitle);
            // Each toolbar button appears only when its flag is on and its link is non-empty;
            // otherwise GONE removes it from the layout. Example: searchEnabled true with an empty
            // searchLink hides the search button.
            if(this.page.searchEnabled && this.page.searchLink != null && !"".equals(this.page.searchLink)) {
                this.page.searchButton.setVisibility(View.VISIBLE);
            } else {
                this.page.searchButton.setVisibility(View.GONE);
            }
            if(this.page.favEnabled && this.page.favLink != null && !"".equals(this.page.favLink)) {
                this.page.favButton.setVisibility(View.VISIBLE);
            } else {
                this.page.favButton.setVisibility(View.GONE);
            }

            if(this.page.cartEnabled && this.page.cartLink != null && !"".equals(this.page.cartLink)) {
                this.page.cartButton.setVisibility(View.VISIBLE);
            } else {
                this.page.cartButton.setVisibility(View.GONE);
            }
        }

    }
}
