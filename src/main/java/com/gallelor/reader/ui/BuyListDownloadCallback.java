/*
 * Saves downloaded chapter texts to local files and reports the batch outcome to BuyList_Act. The
 * chapters saved are those in the activity's downloadChapters whose id is a key of the response's
 * chapter_list object. Each is written to a file named after its id plus FileStorage.jctSuffix,
 * under noveldown/novelId inside the download directory. The group and child positions passed to
 * the constructor go back through onBatchFinished, with 1 on success and 0 on network failure.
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

class BuyListDownloadCallback extends RequestCallBack<String> {
    final BuyList_Act activity;
    private final int groupPosition;
    private final int childPosition;

    BuyListDownloadCallback(BuyList_Act buyList_Act, int i, int i2) {
        this.activity = buyList_Act;
        this.groupPosition = i;
        this.childPosition = i2;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jSONObject = new JSONObject(responseInfo.result);
            // Any code other than "0" shows the server's msg as a toast and never calls
            // onBatchFinished.
            if (jSONObject.getString("code").equals("0")) {
                // When the code is "0" but chapter_list is absent, the method returns without
                // saving anything or reporting.
                if (jSONObject.has("chapter_list")) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject("chapter_list");
                    for (int i = 0; i < this.activity.downloadChapters.size(); i++) {
                        String valueOf = String.valueOf(((ChapterInfo) this.activity.downloadChapters.get(i)).getChapterId());
                        // Chapters the server did not include are skipped without notice.
                        if (jSONObject2.has(valueOf)) {
                            JSONObject jSONObject3 = jSONObject2.getJSONObject(valueOf);
                            String string = jSONObject3.getString("cont");
                            String string2 = jSONObject3.getString("title");
                            // The directory path is built for each saved chapter and created if
                            // absent; mkdirs also creates any missing parent folders.
                            File file = new File(new StringBuilder(String.valueOf(FileStorage.getInstance().getDownloadFile())).append("noveldown").append("/").append(this.activity.novelId).toString());
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // The stored text is the title, then two CRLF line breaks, then the
                            // chapter body.
                            FileUtils.wafSaveStrWithDes(new StringBuilder(String.valueOf(string2)).append("\r\n\r\n").append(string).toString(), file + "/", new StringBuilder(String.valueOf(valueOf)).append(FileStorage.jctSuffix).toString());
                        }
                    }
                    // Success is reported once every listed chapter has been checked, even if some
                    // were missing from the response.
                    this.activity.onBatchFinished(this.groupPosition, this.childPosition, 1);
                }
                return;
            }
            ToastUtils.show(this.activity, jSONObject.getString("msg"), 0);
        } catch (Exception e) {
            // A parse or save exception is only logged, so onBatchFinished is not called for this
            // batch at all.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpException, String str) {
        this.activity.onBatchFinished(this.groupPosition, this.childPosition, 0);
    }
}
