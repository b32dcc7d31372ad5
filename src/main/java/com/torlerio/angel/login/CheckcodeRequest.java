package com.torlerio.angel.login;

import android.widget.EditText;

import com.b.a.a.n;
import com.b.a.u;
import com.b.a.v;

import java.util.HashMap;
import java.util.Map;

class CheckcodeRequest extends n {
    final CheckcodeRequestListener owner;
    private final EditText phoneInput;

    CheckcodeRequest(CheckcodeRequestListener owner, int method, String url, v listener, u errorListener, EditText phoneInput) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.phoneInput = phoneInput;
    }

    @Override
    protected Map l() {
        HashMap params = new HashMap();
        params.put("mobile", this.phoneInput.getText().toString());
        return params;
    }
}
