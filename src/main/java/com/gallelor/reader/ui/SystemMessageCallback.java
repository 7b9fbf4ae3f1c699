/*
 * Updates the unread system-message marker. When the reply has "message_list", a non-empty array
 * stores true under the "SYS_MSG" preference and shows messageRedDot, while an empty array stores
 * false and hides it. Replies without the key, malformed bodies and request failures leave both
 * the preference and the dot unchanged.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.MyApp;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SystemMessageCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

    final MainActivity activity;

    SystemMessageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {
        try {
            JSONObject object = new JSONObject(stringResponseInfo.result);
            if(object.has("message_list")){
                JSONArray array = object.getJSONArray("message_list");
                if(array.length() > 0){
                    // The preference and the dot's visibility are set together on each branch, so
                    // the two stay in agreement.
                    MyApp.putPreference("SYS_MSG", true);
                    activity.messageRedDot.setVisibility(View.VISIBLE);
                }else{
                    MyApp.putPreference("SYS_MSG", false);
                    activity.messageRedDot.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
