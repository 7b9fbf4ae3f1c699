/*
 * Receives a downloaded novel directory as JSON. The cached directory file for the novel is
 * removed first. A response whose code is "0" is then parsed into the activity's chapter list and
 * written to noveldirectory/<novelId>.nd. Other codes and malformed JSON leave the novel without a
 * cached directory, while a network failure changes nothing.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.FileUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** 网络下载小说目录的回调函数  */
class NovelDirectoryCallback extends RequestCallBack<String> {
    final NovelPager_Act activity;

    NovelDirectoryCallback(NovelPager_Act activity2) {
        this.activity = activity2;
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        FileStorage.deleteTheNovelDirectoryCacheFile(this.activity.novelId);
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            if (jsonObject.has("code") && jsonObject.getString("code").equals("0")) {
                this.activity.parseChapterList(responseInfo.result);
                FileUtils.wafSaveStrToFile(responseInfo.result, FileStorage.getInstance().getDownloadFile() + "noveldirectory/", this.activity.novelId + ".nd");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onFailure(HttpException arg0, String arg1) {
    }
}
