/*
 * Wraps another request callback so that each successful response body is first written to the
 * cache under the given key and name, then handed on unchanged. Failures pass straight through
 * without touching the cache.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.data.cache.CacheManager;
import com.gallelor.reader.util.FileStorage;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CachingCallback extends RequestCallBack<String> {
    final BaseFragment fragment;
    private final String cacheKey;
    private final String cacheName;
    private final RequestCallBack callback;

    CachingCallback(BaseFragment fragment, String cacheKey, String cacheName,
                    RequestCallBack callback) {
        this.fragment = fragment;
        this.cacheKey = cacheKey;
        this.cacheName = cacheName;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        String result = response.result;
        // Without external storage the save is skipped, but the wrapped callback still gets the
        // response.
        if (FileStorage.getInstance().ExistSDCard()) {
            CacheManager.getInstance().save(result, this.cacheKey, this.cacheName, false);
        }
        this.callback.onSuccess(response);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.callback.onFailure(error, msg);
    }
}
