package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/** Stand-in for OkGo's StringCallback (com.lzy.okgo 3.x), which the registry does not serve: the answer to a request whose body is text. */
public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
