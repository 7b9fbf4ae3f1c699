/*
 * Saves the chapters returned for a VIP purchase. On code "0" with a chapter_list object, each
 * chapter in the order screen's chapterInfos whose id is a key in that object has its "cont" text
 * written to a file named by the id plus jctSuffix in the novel's noveldown folder, and then a
 * download notification is shown. Other codes show the server message. The loading view is
 * dismissed on every outcome.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.ChapterInfo;
import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.FileUtils;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import org.json.JSONObject;

class VipBuyDownloadHandler extends RequestCallBack<String> {
	final VipBuyOrder_Act buyOrderAct;

	VipBuyDownloadHandler(VipBuyOrder_Act buyOrderAct) {
		this.buyOrderAct = buyOrderAct;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		this.buyOrderAct.dismissLoading();
		ToastUtils.show(this.buyOrderAct,
				this.buyOrderAct.getResources().getString(R.string.download_fail), 0);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		int i = 0;
		try {
			JSONObject json = new JSONObject((String) responseInfo.result);
			if (json.getString("code").equals("0")) {
				if (json.has("chapter_list")) {
					JSONObject chapterList = json
							.getJSONObject("chapter_list");
					while (i < this.buyOrderAct.chapterInfos.size()) {
						String chapterId = String
								.valueOf(((ChapterInfo) this.buyOrderAct.chapterInfos.get(i))
										.getChapterId());
						// Chapters missing from the response are skipped without error, so a
						// partial response saves only the chapters it returned.
						if (chapterList.has(chapterId)) {
							String content = chapterList.getJSONObject(chapterId)
									.getString("cont");
							// getDownloadFile() is joined directly to "noveldown", so the path
							// depends on that value ending in a separator.
							File downloadDir = new File(FileStorage.getInstance()
									.getDownloadFile() + "noveldown" + "/"
									+ this.buyOrderAct.novelId);
							if (!downloadDir.exists())
								downloadDir.mkdirs();
							FileUtils.wafSaveStrWithDes(content, downloadDir + "/", chapterId
									+ FileStorage.jctSuffix);
						}
						i++;
					}
					FileStorage fileStorage = FileStorage.getInstance();
					String cachePath = fileStorage.getDownloadFile() + "novelcache/"
							+ this.buyOrderAct.novelId;
					// Runs even when no chapter matched, as long as chapter_list was present.
					this.buyOrderAct.showDownloadNotification(cachePath,
							this.buyOrderAct.chapterCounts);
				}
			} else {
				String message = json.getString("msg");
				ToastUtils.show(this.buyOrderAct, message, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.buyOrderAct.dismissLoading();
	}
}
