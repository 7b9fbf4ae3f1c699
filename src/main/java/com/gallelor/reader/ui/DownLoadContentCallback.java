/*
 * Saves the content of a batch of selected chapters from DownLoad_Act to local files and reports
 * the result of the batch. The reply's "chapter_list" object is keyed by chapter id, and each
 * selected chapter whose id is present is written to a file. After that, onBatchFinished is called
 * with the batch's group index, child index and 1; a network failure reports 0 instead.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.bean.ChapterInfo;
import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.FileUtils;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import org.json.JSONObject;

class DownLoadContentCallback extends RequestCallBack<String> {
    final DownLoad_Act activity;
    /**
     * groupIndex and childIndex only identify the batch back to the activity and are passed
     * through unchanged.
     */
    private final int childIndex;
    private final int groupIndex;

    DownLoadContentCallback(DownLoad_Act activity, int groupIndex, int childIndex) {
        this.activity = activity;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            if (json.getString("code").equals("0")) {
                int i = 0;
                if (json.has("chapter_list")) {
                    json = json.getJSONObject("chapter_list");
                    // Selected chapters missing from the reply are skipped without error.
                    while (i < this.activity.selectedChapters.size()) {
                        String id = String.valueOf(((ChapterInfo) this.activity.selectedChapters.get(i)).getChapterId());
                        if (json.has(id)) {
                            JSONObject chapterJson = json.getJSONObject(id);
                            String content = chapterJson.getString("content");
                            String title = chapterJson.getString("title");
                            // Example: novelId 12 and chapter id 345 write a file named 345 plus
                            // FileStorage.jctSuffix into the download root string followed by
                            // "noveldown/12".
                            File dir = new File(new StringBuilder(String.valueOf(FileStorage.getInstance().getDownloadFile())).append("noveldown").append("/").append(this.activity.novelId).toString());
                            // mkdirs creates the whole directory path on first use.
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            String dir_path = dir + "/";
                            // each chapter is stored encrypted as "<title>\r\n\r\n<content>"
                            FileUtils.wafSaveStrWithDes(new StringBuilder(String.valueOf(title)).append("\r\n\r\n").append(content).toString(), dir_path, new StringBuilder(String.valueOf(id)).append(FileStorage.jctSuffix).toString());
                        }
                        i++;
                    }
                    this.activity.onBatchFinished(this.groupIndex, this.childIndex, 1);
                    return;
                }
                // Code "0" without "chapter_list" returns here without calling onBatchFinished.
                // The same holds for a non-zero code, which only shows the server's "msg", and for
                // any exception.
                return;
            }
            ToastUtils.show(this.activity, json.getString("msg"), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        this.activity.onBatchFinished(this.groupIndex, this.childIndex, 0);
    }
}
