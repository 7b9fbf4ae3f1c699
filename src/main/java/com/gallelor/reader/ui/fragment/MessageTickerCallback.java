package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.bean.MessageInfo2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * MessageTickerCallback: Parses the "list" array of the response into 
 * MessageInfo2 objects, adds them to bannerList, shows the first message in 
 * the headline view, stores the list size in headlinesIndex and starts the 
 * rotation after 3 seconds.
 */
class MessageTickerCallback extends RequestCallBack<String> {
   
   final OneFragment fragment;
   
   MessageTickerCallback(OneFragment ctx) {
      this.fragment = ctx;
   }
   
   @Override
   public void onSuccess(ResponseInfo<String> response) {
      try {
         // Any JSONException, from parsing or from an entry lacking "bid" or "msg", is caught
         // below, so the headline and rotation are not started.
         JSONObject obj = new JSONObject(response.result);
         JSONArray array = obj.getJSONArray("list");
         if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
               JSONObject object = array.getJSONObject(i);
               MessageInfo2 info = new MessageInfo2();
               info.setBid(object.getString("bid"));
               info.setMsg(object.getString("msg"));
               // Entries are appended to whatever bannerList already holds.
               fragment.bannerList.add(info);
            }
            // Shows index 0 of bannerList, which is the first parsed message only when the list
            // was empty before this call.
            fragment.headlinesView.setText(((MessageInfo2) fragment.bannerList.get(0)).getMsg());
            fragment.headlinesIndex = fragment.bannerList.size();
            // Rotation starts only when at least one message arrived.
            fragment.uiHandler.postDelayed(fragment.scrollLoadTask, 3000L);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
      
   }
   
   // Dismiss the loading dialog if the request fails.
   @Override
   public void onFailure(HttpException error, String msg) {
      fragment.dismissLoadingDialog();
   }
   
}
