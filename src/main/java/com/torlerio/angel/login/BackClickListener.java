/*
 * Closes the login screen on a tap and reports RESULT_CANCELED with an empty intent, so a caller
 * that started it for a result can tell the user backed out.
 */
package com.torlerio.angel.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LoginActivity activity;

    BackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        this.activity.setResult(Activity.RESULT_CANCELED, intent);
        this.activity.finish();
    }
}
