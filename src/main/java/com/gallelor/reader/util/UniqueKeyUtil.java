/*
 * Builds cache keys from an API string and its request parameters, and strips the query part from
 * scanned URLs.
 */
package com.gallelor.reader.util;

import java.util.List;

import org.apache.http.NameValuePair;

import com.lidroid.xutils.http.RequestParams;

public class UniqueKeyUtil {
    /**
     * @param api 接口
     * @param params 请求参数
     * @return 根据接口和参数生成的唯一key
     */
    public static String getUniqueKey(String api, RequestParams params) {
        // Appends each name and value in list order with no separators. For example, api "book"
        // with id=5 and p=2 gives "bookid5p2", so the same parameters in a different order give a
        // different key.
        String key = baseKey(api);
        List<NameValuePair> nameValuePairs = params.getQueryStringParams();
        for (int i = 0; i < nameValuePairs.size(); i++) {
            NameValuePair pair = nameValuePairs.get(i);
            key += pair.getName() + pair.getValue();
        }
        return key;
    }
    
    public static String getUniqueKeyForBs(String api, RequestParams params) {
        String key = baseKey(api);
        List<NameValuePair> nameValuePairs = params.getBodyParams();
        // With no body parameters, the key is just the API string.
        if (nameValuePairs == null)
            return key;
        for (int i = 0; i < nameValuePairs.size(); i++) {
            NameValuePair pair = nameValuePairs.get(i);
            key += pair.getName() + pair.getValue();
        }
        return key;
    }

    private static String baseKey(String api) {
        return api;
    }

    /**
     * Keeps everything before the first '?', so "a/b?id=1" becomes "a/b". A URL without '?' is
     * returned unchanged.
     */
    public static String filterQrScanReq(String url) {
        String ret = null;
        if (url.contains("?")) {
            ret = url.substring(0, url.indexOf('?'));
        } else {
            ret = url;
        }
        return ret;
    }
}
