/*
 * Handles the chapter-content reply for BuyChapterDialog. On code "0" with a chapter_list object,
 * it writes each chapter listed in dialog.chapters that the reply contains to a file. It then
 * posts the notification, opens the reader and reports state 1. A non-zero code shows the server's
 * msg, and any exception, including a missing code, reports state 0. The loader is dismissed on
 * each path.
 */
package com.gallelor.reader.ui.dialog;

import android.widget.Toast;

import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.FileUtils;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import org.json.JSONObject;

class DownloadChaptersCallback extends RequestCallBack<String> {

	final BuyChapterDialog dialog;

	DownloadChaptersCallback(BuyChapterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ResponseInfo<String> res) {
		JSONObject j;
		try {
			j = new JSONObject(res.result);
			if (j.getString("code").equals("0")) {
				if (j.has("chapter_list")) {
					JSONObject result = j.getJSONObject("chapter_list");
					// Each chapter is looked up by its id as a string key. For example, id 12
					// reads chapter_list["12"].content and saves it under noveldown/<novelId>/ as
					// 12 plus jctSuffix. Ids missing from the reply are skipped.
					for (int i = 0; i < dialog.chapters.size(); i++) {
						String json = String.valueOf(dialog.chapters.get(i)
								.getChapterId());
						if (result.has(json)) {
							JSONObject valueObj = result.getJSONObject(json);
							String value = valueObj.getString("content");

							File file = new File(FileStorage.getInstance()
									.getDownloadFile()
									+ "noveldown"
									+ "/"
									+ dialog.novelId);
							if (!file.exists()) {
								file.mkdirs();
							}
							FileUtils.wafSaveStrWithDes(value, file + "/", json
									+ FileStorage.jctSuffix);
						}
					}
					dialog.showDownloadNotification();
					dialog.openReader();
					dialog.callback.state(1);
				}
			} else {
				ToastUtils.show(dialog.context, j.getString("msg"),
						Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialog.callback.state(0);
		}
		dialog.dismissLoading();
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		dialog.callback.state(0);
		dialog.dismissLoading();
		ToastUtils.show(dialog.context, arg1, Toast.LENGTH_SHORT);
	}
}
