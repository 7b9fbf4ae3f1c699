/*
 * Parses the rank response for RankActivity. Each entry of the JSON "list" array becomes a
 * BookDetail appended to the activity's dashangList. The first up to three book names then fill
 * the three ranking labels.
 */
package com.gallelor.reader;

import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RankRequestCallback extends RequestCallBack<String>{
	final RankActivity activity;
	
	RankRequestCallback(RankActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		try {
			JSONObject json = new JSONObject(response.result);
			JSONArray jArr = json.getJSONArray("list");
			// With an empty array nothing is added and no label is touched, so get(0) below is
			// never reached on an empty list.
			if(jArr.length() > 0){
				for (int i = 0; i < jArr.length(); i++) {
					JSONObject obj = jArr.getJSONObject(i);
					BookDetail model = new BookDetail();
					model.setBid(obj.getString("bid"));
					model.setBookname(obj.getString("bookname"));
					model.setWname(obj.getString("wname"));
					model.setPic(obj.getString("pic"));
					model.setIntro(obj.getString("intro"));
					model.setIsfinish(obj.getString("finish"));
					// Entries are appended, not replaced, so a second successful response adds to
					// the books already in dashangList.
					activity.dashangList.add(model);
				}
				// Labels are read from dashangList, not from the array. For example, a 2-entry
				// reply on an empty list sets the first and second labels and leaves the third
				// unchanged.
				activity.dsFirstName.setText(activity.dashangList.get(0).getBookname());
				if(activity.dashangList.size() > 1){
					activity.dsSecondName.setText(activity.dashangList.get(1).getBookname());
				}
				if(activity.dashangList.size() > 2){
					activity.dsThirdName.setText(activity.dashangList.get(2).getBookname());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
