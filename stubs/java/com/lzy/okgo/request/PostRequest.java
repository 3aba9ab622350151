/*
 * Stand-in for OkGo 3.0.x's com.lzy.okgo.request.PostRequest (com.lzy.net:okgo, not served by any registry),
 * built on OkHttp 3.12. Not the library itself.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    /** POST: the params go into a form body. */
    @Override
    protected okhttp3.Request.Builder createRequestBuilder() {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
                bodyBuilder.add(entry.getKey(), value);
            }
        }
        return new okhttp3.Request.Builder().url(url).post(bodyBuilder.build());
    }
}
