/*
 * Hands a favorites-button tap to the mall fragment, which requests the favorites link that the
 * current page declared.
 */
package com.torlerio.angel.web;

import android.view.View;

class FavClickListener implements View.OnClickListener {
    final MallFragment fragment;

    FavClickListener( MallFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadFavorites();
    }
}
