/*
 * Stand-in for OkGo 3.0.x's com.lzy.okgo.callback.AbsCallback (com.lzy.net:okgo, not served by any registry).
 * Not the library itself.
 */
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {

    /**
     * Logs the failure; subclasses that override it may call it through super.
     */
    @Override
    public void onError(Response<T> response) {
        Log.w("OkGo", "request failed", response.getException());
    }
}
