/*
 * Opens the announcement screen when the tapped view is clicked. The login activity stays
 * underneath it, so backing out of the announcement returns to login.
 */
package com.torlerio.angel.login;

import android.content.Intent;
import android.view.View;

import com.torlerio.angel.announce.AnnounceActivity;

class AnnounceClickListener implements View.OnClickListener {
    final LoginActivity activity;

    AnnounceClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, AnnounceActivity.class);
        this.activity.startActivity(intent);
    }
}
