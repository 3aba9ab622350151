/*
 * Stand-in for OkGo 3.0.x's com.lzy.okgo.callback.StringCallback (com.lzy.net:okgo, not served by any
 * registry). Not the library itself.
 */
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {

    /** The body as text, decoded with the charset of its Content-Type (UTF-8 if none). */
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
