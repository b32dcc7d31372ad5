/*
 * Runs the search typed into a popup, where an empty box only closes the popup. Otherwise the
 * owning fragment's search link has its placeholders filled from the store and the encoded query,
 * and the fragment's web view loads it.
 */
package com.torlerio.angel.web;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.torlerio.angel.util.UserDataStore;

class SearchSubmitClickListener implements View.OnClickListener {
    final SearchClickListener owner;
    private final EditText searchInput;
    private final PopupWindow mPopupWindow;

    SearchSubmitClickListener(SearchClickListener owner, EditText searchInput, PopupWindow popupWindow) {
        this.owner = owner;
        this.searchInput = searchInput;
        this.mPopupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        if(this.searchInput.getText().toString().length() == 0) {
            this.mPopupWindow.dismiss();
        } else {
            // Uri.encode keeps the query from breaking the URL, e.g. "a b" becomes "a%20b".
            String searchUrl = this.owner.fragment.searchLink.replaceAll("[@]loginkey", MallFragment.loginKeyFor(this.owner.fragment.searchLink)).replaceAll("[@]area", UserDataStore.peekInstance().getArea()).replaceAll("[@]longitude", UserDataStore.peekInstance().getLongitude()).replaceAll("[@]latitude", UserDataStore.peekInstance().getLatitude()).replaceAll("[@]search", Uri.encode(this.searchInput.getText().toString()));
            this.mPopupWindow.dismiss();
            // currentUrl is set before loading, so the fragment records the search page as the one
            // shown.
            this.owner.fragment.currentUrl = searchUrl;
            this.owner.fragment.webView.loadUrl(searchUrl);
        }

    }
}
