/*
 * Fills the fragment's scrolling headline from a JSON "list" of messages and then starts the
 * rotation run by marqueeTask. Each message's bid and msg are held as a MessageInfo2 in
 * marqueeMessages. A failed request only dismisses the loading dialog.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.bean.MessageInfo2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 滚动消息列表回调
class ThreeFragmentMarqueeCallback extends RequestCallBack<String> {
	private final ThreeFragment threeFragment;

	ThreeFragmentMarqueeCallback(ThreeFragment threeFragment) {
		this.threeFragment = threeFragment;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		threeFragment.dismissLoadingDialog();

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			JSONArray jsonArray = jsonObject.getJSONArray("list");

			if (jsonArray.length() > 0) {

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject storeObject = jsonArray.getJSONObject(i);
					MessageInfo2 message = new MessageInfo2();
					message.setBid(storeObject.getString("bid"));
					message.setMsg(storeObject.getString("msg"));
					// Messages are appended, so a second successful response adds to those already
					// held.
					threeFragment.marqueeMessages.add(message);
				}
				threeFragment.headlinesView.setText(threeFragment.marqueeMessages.get(0).getMsg());
				// Setting the index to the size makes index % size equal 0, matching the first
				// message just shown. With 3 messages the index is 3, and the task's first run
				// moves it to 4, which is message 1.
				threeFragment.marqueeIndex = threeFragment.marqueeMessages.size();
				threeFragment.marqueeHandler.postDelayed(threeFragment.marqueeTask, 3000);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
