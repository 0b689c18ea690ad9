package com.lzy.okgo.model;

/** Stand-in for OkGo's Response (com.lzy.okgo 3.x), which the registry does not serve: a response body, or the error that stopped it. */
public class Response<T> {

    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
