/*
 * Parses the author's fan list response and fills up to five fixed avatar slots on the book detail
 * activity. Each entry of the "list" array becomes a FeeRecord appended to the activity's
 * fansList. Slots one to five are then shown or hidden by comparing the size of fansList with each
 * slot number. An empty array hides all five slots and shows the empty layout instead. A network
 * failure changes nothing, and a parse error only prints a stack trace, leaving the slots as they
 * were.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.ui.bean.FeeRecord;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AvatarListCallback extends RequestCallBack<String> {
	final Novel_Detail_Act_two activity;

	AvatarListCallback(Novel_Detail_Act_two activity2) {
		activity = activity2;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONArray fansArray = new JSONObject(responseInfo.result)
					.getJSONArray("list");
			// Records are appended rather than replacing the list, so a second response adds to
			// what fansList already holds, and the slots always read its first five items.
			if (fansArray.length() > 0) {
				for (int i = 0; i < fansArray.length(); i++) {
					JSONObject jsonObject = fansArray.getJSONObject(i);
					FeeRecord feeRecord = new FeeRecord();
					feeRecord.setUid(jsonObject.getString("uid"));
					feeRecord.setUsername(jsonObject.getString("username"));
					feeRecord.setAvatar(jsonObject.getString("face"));
					feeRecord.setTitle(jsonObject.getString("name"));
					activity.fansList.add(feeRecord);
				}
				// True when fansList holds at least one record. For example, with three records
				// slots one to three are filled and shown, while slots four and five are hidden.
				if (activity.fansList.size() > 1 || activity.fansList.size() == 1) {
					activity.imageLoader.displayImage(activity.fansList.get(0).getAvatar(),
							activity.fansAvatar1, activity.imageOptions);
					activity.fansNameText1.setText(activity.fansList.get(0).getUsername());
					activity.fansLayout1.setVisibility(View.VISIBLE);

				} else {
					activity.fansLayout1.setVisibility(View.GONE);
				}
				if (activity.fansList.size() > 2 || activity.fansList.size() == 2) {
					
					activity.imageLoader.displayImage(activity.fansList.get(1).getAvatar(),
							activity.fansAvatar2, activity.imageOptions);
					activity.fansNameText2.setText(activity.fansList.get(1).getUsername());
					activity.fansLayout2.setVisibility(View.VISIBLE);
				} else {
					activity.fansLayout2.setVisibility(View.GONE);
				}
				if (activity.fansList.size() > 3 || activity.fansList.size() == 3) {
					
					activity.imageLoader.displayImage(activity.fansList.get(2).getAvatar(),
							activity.fansAvatar3, activity.imageOptions);
					activity.fansNameText3.setText(activity.fansList.get(2).getUsername());
					activity.fansLayout3.setVisibility(View.VISIBLE);
				} else {
					activity.fansLayout3.setVisibility(View.GONE);
				}
				// The more-layout is hidden when a fourth record exists and shown again at the
				// fifth. With exactly four records it stays hidden, with five or more it is
				// visible, and with fewer than four it is not touched.
				if (activity.fansList.size() > 4 || activity.fansList.size() == 4) {
					
					activity.imageLoader.displayImage(activity.fansList.get(3).getAvatar(),
							activity.fansAvatar4, activity.imageOptions);
					activity.fansNameText4.setText(activity.fansList.get(3).getUsername());
					activity.fansLayout4.setVisibility(View.VISIBLE);
					activity.fansMoreLayout.setVisibility(View.GONE);
				} else {
					activity.fansLayout4.setVisibility(View.GONE);
				}
				if (activity.fansList.size() > 5 || activity.fansList.size() == 5) {
					
					activity.imageLoader.displayImage(activity.fansList.get(4).getAvatar(),
							activity.fansAvatar5, activity.imageOptions);
					activity.fansNameText5.setText(activity.fansList.get(4).getUsername());
					activity.fansLayout5.setVisibility(View.VISIBLE);
					activity.fansMoreLayout.setVisibility(View.VISIBLE);
				} else {
					
					activity.fansLayout5.setVisibility(View.GONE);
				}
			} else {
						// Reached only when the response array is empty, whatever fansList already
						// held, so earlier records are not shown here.
						activity.fansLayout1.setVisibility(View.GONE);
						activity.fansLayout2.setVisibility(View.GONE);
						activity.fansLayout3.setVisibility(View.GONE);
						activity.fansLayout4.setVisibility(View.GONE);
						activity.fansLayout5.setVisibility(View.GONE);
						activity.fansEmptyLayout.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
