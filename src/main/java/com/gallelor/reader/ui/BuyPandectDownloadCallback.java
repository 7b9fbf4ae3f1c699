/*
 * Saves each purchased chapter returned by the server to local storage and then opens the reader
 * on Buy_Pandect_Act. The chapters saved are the entries of selectedChapters whose id is a key of
 * the chapter_list object. Each is written to a file named after its id plus
 * FileStorage.jctSuffix, under noveldown/novelId inside the download directory.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.bean.PurchaseInfo;
import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.FileUtils;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import org.json.JSONObject;

class BuyPandectDownloadCallback extends RequestCallBack<String> {
    final Buy_Pandect_Act activity;

    BuyPandectDownloadCallback(Buy_Pandect_Act buy_Pandect_Act) {
        this.activity = buy_Pandect_Act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jSONObject = new JSONObject(responseInfo.result);
            // A code other than "0" shows the server's msg. On that path, and on any exception,
            // the loading dialog stays open; it is dismissed only on full success or on network
            // failure.
            if (jSONObject.getString("code").equals("0")) {
                // A code of "0" without chapter_list does nothing, not even dismissing the dialog.
                if (jSONObject.has("chapter_list")) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject("chapter_list");
                    for (int i = 0; i < this.activity.selectedChapters.size(); i++) {
                        String valueOf = String.valueOf(((PurchaseInfo) this.activity.selectedChapters.get(i)).getId());
                        // Ids that are not in the response are skipped.
                        if (jSONObject2.has(valueOf)) {
                            JSONObject jSONObject3 = jSONObject2.getJSONObject(valueOf);
                            String string = jSONObject3.getString("cont");
                            String string2 = jSONObject3.getString("title");
                            File file = new File(new StringBuilder(String.valueOf(FileStorage.getInstance().getDownloadFile())).append("noveldown").append("/").append(this.activity.novelId).toString());
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // Each file holds the title, two CRLF line breaks and then the chapter
                            // body.
                            FileUtils.wafSaveStrWithDes(new StringBuilder(String.valueOf(string2)).append("\r\n\r\n").append(string).toString(), file + "/", new StringBuilder(String.valueOf(valueOf)).append(FileStorage.jctSuffix).toString());
                        }
                    }
                    // The success toast, dismissing the dialog and openReader all run once after
                    // the loop, however many chapters were actually found.
                    ToastUtils.show(this.activity, "下载成功", 0);
                    this.activity.dismissLoadingDialog();
                    this.activity.openReader();
                }
            } else {
                ToastUtils.show(this.activity, jSONObject.getString("msg"), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpException, String str) {
        this.activity.dismissLoadingDialog();
    }
}
