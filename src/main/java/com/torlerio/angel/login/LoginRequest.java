/*
 * POST request for the login itself. It sends the phone number, the entered code, and the stored
 * area and coordinates as form fields.
 */
package com.torlerio.angel.login;

import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.torlerio.angel.util.UserDataStore;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends StringRequest {
    final LoginClickListener owner;
    private final EditText phoneInput;
    private final EditText codeInput;

    LoginRequest(LoginClickListener owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, EditText phoneInput, EditText codeInput) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
    }

    /**
     * Volley reads these when it builds the body, so the text fields are read at send time. Area,
     * longitude and latitude come from the shared UserDataStore instance, with whatever values it
     * holds at that moment.
     */
    @Override
    protected Map<String, String> getParams() {
        HashMap params = new HashMap();
        params.put("mobile", this.phoneInput.getText().toString());
        params.put("code", this.codeInput.getText().toString());
        params.put("area", UserDataStore.peekInstance().getArea());
        params.put("longitude", UserDataStore.peekInstance().getLongitude());
        params.put("latitude", UserDataStore.peekInstance().getLatitude());
        return params;
    }
}
