// A small replacement for the outside xUtils library's HTTP part, written for this app.
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of one request, kept in the order they were added.
 */
public class RequestParams {
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    /** Adds a file part; the request is then sent as multipart/form-data. */
    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    /** This app adds no query-string parameters, so the list is always empty. */
    public List<NameValuePair> getQueryStringParams() {
        // A new empty list is made on every call, so nothing added to it is kept; xUtils fills
        // this list through addQueryStringParameter, which is absent here.
        return new ArrayList<NameValuePair>();
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    Map<String, File> getFileParams() {
        return fileParams;
    }
}
