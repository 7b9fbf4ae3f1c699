// A small replacement for the outside xUtils library's HTTP part, written for this app.
package com.lidroid.xutils.http;

/**
 * A successful answer handed to RequestCallBack.onSuccess.
 */
public class ResponseInfo<T> {
    /**
     * Only the result is kept; xUtils also keeps the status code and headers.
     */
    public final T result;

    /**
     * @param response the response the result came from; unused here (callers pass null)
     * @param result the body: the text of the answer
     * @param resultFormCache whether the result was read from a cache; unused here
     */
    public ResponseInfo(Object response, T result, boolean resultFormCache) {
        this.result = result;
    }
}
