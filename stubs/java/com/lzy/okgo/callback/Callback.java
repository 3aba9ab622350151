/*
 * Stand-in for OkGo 3.0.x's com.lzy.okgo.callback.Callback (com.lzy.net:okgo, not served by any registry).
 * Not the library itself: only what the app and the stand-in requests use.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

    /**
     * Turns a successful (2xx) HTTP response into the body handed to onSuccess; runs on an OkHttp thread.
     */
    T convertResponse(okhttp3.Response response) throws Throwable;

    /** Main thread. */
    void onSuccess(Response<T> response);

    /** Main thread; response.getException() is never null here. */
    void onError(Response<T> response);
}
