/*
 * Wraps another RequestCallBack. A successful response body is saved to a file through FileUtils,
 * and the same response is then passed to the wrapped callback. Failures go straight through with
 * nothing saved.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.util.FileUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SaveFileCallback
extends RequestCallBack<String> {
    final MainBaseActivity activity;
    private final String filePath;
    private final String fileName;
    private final RequestCallBack callback;

    SaveFileCallback(MainBaseActivity activity, String filePath, String fileName, RequestCallBack callback) {
        this.activity = activity;
        this.filePath = filePath;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // Saving comes first, so the file write is attempted before the wrapped callback runs.
        FileUtils.wafSaveStrToFile(response.result, this.filePath, this.fileName);
        this.callback.onSuccess(response);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.callback.onFailure(error, msg);
    }
}
