/*
 * Handles the book detail response. On code "0" it copies fields into the activity, renders text,
 * cover, price and score, and starts three follow-up requests: the author's readers, comments at
 * the current chapter, and the fan list. A non-zero code shows the server's msg as a toast.
 * Network failures and JSON or number parse errors force the loading dialog closed, while a
 * success closes it through dismissLoadingDialog after setting hasLoadedDetail.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BookDetailCallback2 extends RequestCallBack<String> {
	final Novel_Detail_Act_two activity;

	BookDetailCallback2(Novel_Detail_Act_two activity2) {
		activity = activity2;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.forceDismissLoadingDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Set before parsing, so the flag stays true even if parsing then throws.
		activity.hasLoadedDetail = true;
		activity.dismissLoadingDialog();
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			System.out.println("书籍详情:" + jsonObject);
			if (jsonObject.getString("code").equals("0")) {
				activity.bookName = jsonObject.getString("bookname");
				activity.extraId = jsonObject.getString("cate");
				activity.authorName = jsonObject.getString("wname");
				activity.novelIntro = jsonObject.getString("intro");
				activity.authorId = jsonObject.getString("uid");
				activity.bookCover = jsonObject.getString("pic");
				activity.chapterCount = jsonObject.getString("chapter_num");
				activity.bookFinish = jsonObject.getString("finish");
				String bookSize = jsonObject.getString("size");
				String hit = jsonObject.getString("hit");
				activity.bookGenre = jsonObject.getString("collect");
				activity.recommendNum = jsonObject.getString("support");
				// The int "sex" value is kept in pendingCount and picks the background: 2 selects
				// details_bg2 and any other value selects details_bg1. A non-numeric value makes
				// getInt throw into the JSONException handler.
				activity.pendingCount = jsonObject.getInt("sex");
				String updateTime = jsonObject.getString("update_time");
				// Keeps only the first ten characters when the value has at least ten. A
				// 19-character value keeps characters 0 to 9, and a shorter or empty value is used
				// unchanged.
				if (!("".equals(updateTime)  || 
						updateTime == null || updateTime.length() < 10)) {
					updateTime = updateTime.substring(0, 10);
				}
				System.out.println(new StringBuilder(String.valueOf(activity.pendingCount)).toString());
				if (activity.pendingCount == 2) {
					
					activity.detailLayout.setBackgroundDrawable(activity.getResources().getDrawable(
							R.drawable.details_bg2));
				} else {
					activity.detailLayout.setBackgroundDrawable(activity.getResources().getDrawable(
							R.drawable.details_bg1));
				}
				// A finish value of "0" shows the update time and chapter count with the serial
				// label, and "1" shows only the chapter total. Any other value leaves both views
				// unchanged.
				if (activity.bookFinish.equals("0")) {
					
					activity.updateChapterText.setText(new StringBuilder(String.valueOf(updateTime)).append(" 更新至")
							.append(activity.chapterCount).append("章").toString());
					activity.bookLabel.setText("连载");
				} else if (activity.bookFinish.equals("1")) {
					activity.updateChapterText.setText("共" + activity.chapterCount + "章");
					activity.bookLabel.setText("完结");
				}
				String bookPriceNow = jsonObject.getString("price");
				activity.chapterId = jsonObject.getString("first_cid");
				// These follow-up requests go out mid-parse, so they are already sent even if a
				// later getString throws.
				activity.requestUserReads(true, activity.authorId);
				activity.exceptionalNum = jsonObject.getString("donate");
				activity.currentChapterId = jsonObject.getString("cid");
				activity.requestComments(true, activity.currentChapterId);
				// The placeholder icon is used when showImages is true or the cover URL is empty;
				// otherwise the cover is loaded from bookCover.
				if (activity.showImages) {
					
					activity.coverImage.setBackgroundResource(R.drawable.bookshelf_new_icon);
				} else if ("".equals(activity.bookCover)) {
					
					activity.coverImage.setBackgroundResource(R.drawable.bookshelf_new_icon);
				} else {
					activity.imageLoader.displayImage(activity.bookCover, activity.coverImage,
							activity.imageOptions);
					if (!"".equals(activity.bookCover)) {
					}
				}
				activity.praiseText.setText(activity.recommendNum);
				activity.rewardText.setText(activity.exceptionalNum);
				activity.bookNameText.setText(activity.bookName);
				activity.bookIntroText.setText(activity.novelIntro);
				activity.authorText.setText(new StringBuilder(String.valueOf(activity.authorName))
						.append("/著").toString());
				activity.priceNowText.setText(new StringBuilder(String.valueOf(bookPriceNow)).append(
						"分/千字").toString());
				// -1 is the int for opaque white. It is applied whenever limitTimePrice is
				// anything but "0".
				if (!"0".equals(activity.limitTimePrice)) {
					
					activity.priceNowText.setTextColor(-1);
				}
				activity.sizeText.setText(new StringBuilder(String.valueOf(bookSize)).append("字").append(" | ")
						.toString());
				activity.pointText.setText(new StringBuilder(String.valueOf(hit)).append("点击").toString());
				activity.bookType.setText(activity.extraId);
				// Stores last_cid minus first_cid as a string; for example "120" and "20" give
				// "100". A non-numeric id throws NumberFormatException, caught below, which skips
				// the score and fan list steps.
				activity.bookPrice = String.valueOf(Integer.valueOf(
						jsonObject.getString("last_cid")).intValue()
						- Integer.valueOf(jsonObject.getString("first_cid")).intValue());
				activity.scoreText.setText("（" + jsonObject.getString("score") + "分）");
				activity.setScoreStars(jsonObject.getString("score"));
				activity.requestFansList(activity.authorId);
			} else {
				ToastUtils.show(activity, jsonObject.getString("msg"), 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.forceDismissLoadingDialog();
		} catch (NumberFormatException e) {
			e.printStackTrace();
			activity.forceDismissLoadingDialog();
		}
	}
}
