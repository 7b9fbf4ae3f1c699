// A small replacement for the outside xUtils library's HTTP part, written for this app.
package com.lidroid.xutils.exception;

/**
 * A failed request: a status code outside 2xx, or the I/O error that stopped it.
 */
public class HttpException extends Exception {

    /**
     * No status code is kept, unlike xUtils's HttpException, whose getExceptionCode gives it.
     */
    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
