/*
 * POST request that sends the typed phone number as the form field mobile, asking the server for a
 * login verification code.
 */
package com.torlerio.angel.login;

import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CheckcodeRequest extends StringRequest {
    final CheckcodeRequestListener owner;
    private final EditText phoneInput;

    CheckcodeRequest(CheckcodeRequestListener owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, EditText phoneInput) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.phoneInput = phoneInput;
    }

    /**
     * Volley calls this when it builds the body, so the number is read from the field at send
     * time, not when the request was created.
     */
    @Override
    protected Map<String, String> getParams() {
        HashMap params = new HashMap();
        params.put("mobile", this.phoneInput.getText().toString());
        return params;
    }
}
