// A small replacement for the outside xUtils library's HTTP part, written for this app.
package com.lidroid.xutils.exception;

/**
 * A failed request: a status code outside 2xx, or the I/O error that stopped it.
 */
public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    /** The HTTP status code, or 0 when the request failed before a status arrived. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
