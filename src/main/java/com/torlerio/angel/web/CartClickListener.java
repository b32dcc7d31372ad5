/*
 * Loads the cart link that the current page declared into the mall web view, after filling in its
 * @loginkey, @area, @longitude and @latitude placeholders.
 */
package com.torlerio.angel.web;

import android.view.View;

import com.torlerio.angel.util.UserDataStore;

class CartClickListener implements View.OnClickListener {
    final MallFragment fragment;
    CartClickListener( MallFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The login key goes through loginKeyFor, so a cart link that points away from the app's
        // server gets an empty key instead of the user's key.
        String url = this.fragment.cartLink
                .replaceAll("[@]loginkey", MallFragment.loginKeyFor(this.fragment.cartLink) )
                .replaceAll("[@]area", UserDataStore.peekInstance().getArea() )
                .replaceAll("[@]longitude", UserDataStore.peekInstance().getLongitude() )
                .replaceAll("[@]latitude", UserDataStore.peekInstance().getLatitude() );
        this.fragment.webView.loadUrl( url );
    }
}
