/*
 * Stand-in for OkGo 3.0.x's com.lzy.okgo.request.base.Request (com.lzy.net:okgo, not served by any registry):
 * the request code shared by GetRequest and PostRequest, built on OkHttp 3.12. Not the library itself.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request<T, R>> {

    protected final String url;
    protected Object tag;
    /** Parameter name to its values, in the order they were added. */
    protected final Map<String, List<String>> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * Adds a parameter; unless isReplace is given as false, it replaces the values already held under the key.
     */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        List<String> values = params.get(key);
        if (values == null) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        if (isReplace.length == 0 || isReplace[0]) {
            values.clear();
        }
        values.add(value);
        return (R) this;
    }

    /**
     * Builds the OkHttp request (URL, method and body) from the url and params.
     */
    protected abstract okhttp3.Request.Builder createRequestBuilder();

    /**
     * Sends the request asynchronously. The callback's convertResponse runs on an OkHttp thread; onSuccess
     * (2xx and converted) or onError (IO failure, non-2xx or failed conversion) runs on the main thread,
     * unless the call was cancelled by tag first.
     */
    public void execute(Callback<?> callback) {
        enqueue(callback);
    }

    private <C> void enqueue(final Callback<C> callback) {
        okhttp3.Request request = createRequestBuilder().tag(tag).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, Response.<C>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                Response<C> response;
                try {
                    if (rawResponse.isSuccessful()) {
                        response = Response.success(callback.convertResponse(rawResponse));
                    } else {
                        response = Response.error(new IOException("HTTP " + rawResponse.code() + " "
                                + rawResponse.message() + " for " + rawResponse.request().url()));
                    }
                } catch (Throwable t) {
                    response = Response.error(t);
                } finally {
                    rawResponse.close();
                }
                deliver(call, callback, response);
            }
        });
    }

    private static <C> void deliver(final Call call, final Callback<C> callback, final Response<C> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
