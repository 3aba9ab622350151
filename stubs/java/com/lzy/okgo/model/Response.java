/*
 * Stand-in for OkGo 3.0.x's com.lzy.okgo.model.Response (com.lzy.net:okgo, not served by any registry).
 * Not the library itself.
 */
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final Throwable exception;

    private Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null);
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(null, exception);
    }

    /** The converted body (null in onError). */
    public T body() {
        return body;
    }

    /** Why the request failed (null in onSuccess). */
    public Throwable getException() {
        return exception;
    }
}
