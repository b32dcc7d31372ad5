/*
 * Phone-number login screen. onCreate finds the views and wires each one to a small listener
 * class, and those classes share state through this activity's package-private fields. A get-code
 * tap leads to a countdown driven by a Timer whose task posts to handler. A successful login locks
 * the inputs and schedules finishTask, which makes the handler close the activity with RESULT_OK.
 */
package com.torlerio.angel.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlerio.angel.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends Activity {
    /**
     * Replaced by a fresh task each time a countdown starts.
     */
    TimerTask checkcodeTask;
    /**
     * Created once and scheduled only by LoginResponseListener after a successful login.
     */
    TimerTask finishTask;
    Timer checkcodeTimer;
    Timer finishTimer;
    /**
     * Built in onCreate with no looper argument, so it binds to the main thread's looper. Timer
     * tasks post here so that their UI work runs on the main thread.
     */
    Handler handler;
    /**
     * Seconds left on the get-code countdown. It is set to 60 on start and decremented by
     * CheckcodeHandler.
     */
    int checkcodeSeconds;

    public LoginActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        ImageView loginButton = (ImageView)this.findViewById(R.id.activity_login_button);
        EditText phoneInput = (EditText)this.findViewById(R.id.activity_login_edittext_userid);
        EditText codeInput = (EditText)this.findViewById(R.id.activity_login_edittext_checkcode);
        TextView checkcodeButton = (TextView)this.findViewById(R.id.activity_login_textview_get_checkcode);
        ImageView backButton = (ImageView)this.findViewById(R.id.activity_login_imageview_back);
        TextView protocolView = (TextView)this.findViewById(R.id.activity_login_textview_protocal);
        CheckBox agreeBox = (CheckBox)this.findViewById(R.id.activity_login_radiobutton);
        // The handler must exist before any task fires, because both tasks call
        // handler.sendMessage.
        this.handler = new Handler(new CheckcodeHandler(this, checkcodeButton));
        this.checkcodeTask = new CheckcodeTickTask(this);
        this.finishTask = new FinishLoginTask(this);
        backButton.setOnClickListener(new BackClickListener(this));
        checkcodeButton.setOnClickListener(new CheckcodeRequestListener(this, phoneInput));
        loginButton.setOnClickListener(new LoginClickListener(this, phoneInput, codeInput, agreeBox, checkcodeButton, loginButton));
        protocolView.setOnClickListener(new AnnounceClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng analytics session tracking, paired with the call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
