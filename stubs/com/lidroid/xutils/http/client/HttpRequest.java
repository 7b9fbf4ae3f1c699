// A small replacement for the outside xUtils library's HTTP part, written for this app.
package com.lidroid.xutils.http.client;

/**
 * Holds the request methods that HttpUtils.send accepts.
 */
public class HttpRequest {

    /**
     * Only GET and POST; xUtils has more methods.
     */
    public enum HttpMethod {
        /** The parameters go on the query string. */
        GET,
        /** The parameters go in the body, url-encoded, or as multipart/form-data with a file. */
        POST
    }
}
