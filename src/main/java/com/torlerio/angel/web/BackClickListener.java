/*
 * Moves the mall web view back one history entry; with no history left, only a tab of type 0 calls
 * the main activity's onBackToHome, and other tab types do nothing.
 */
package com.torlerio.angel.web;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final MallFragment fragment;

    BackClickListener( MallFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if( fragment.webView.canGoBack() )
            fragment.webView.goBack();
        else {
            if (fragment.tabType == 0)
                fragment.mainActivity.onBackToHome();
        }
    }

}
