package com.torlerio.angel.login;

import android.widget.EditText;

import com.b.a.a.n;
import com.b.a.u;
import com.b.a.v;
import com.torlerio.angel.util.UserDataStore;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends n {
    final LoginClickListener owner;
    private final EditText phoneInput;
    private final EditText codeInput;

    LoginRequest(LoginClickListener owner, int method, String url, v listener, u errorListener, EditText phoneInput, EditText codeInput) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
    }

    @Override
    protected Map l() {
        HashMap params = new HashMap();
        params.put("mobile", this.phoneInput.getText().toString());
        params.put("code", this.codeInput.getText().toString());
        params.put("area", UserDataStore.peekInstance().getArea());
        params.put("longitude", UserDataStore.peekInstance().getLongitude());
        params.put("latitude", UserDataStore.peekInstance().getLatitude());
        return params;
    }
}
