/*
 * Loads the splash picture for AppStart_Act. The response body is printed and parsed as JSON, and
 * its "pic" value is passed to the activity's imageLoader, which draws it into splashImage using
 * displayOptions.
 */
package com.gallelor.reader;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AppStartImageCallback extends RequestCallBack<String> {
    final AppStart_Act activity;

    AppStartImageCallback(AppStart_Act appStart_Act) {
        activity = appStart_Act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        System.out.println(responseInfo.result.toString());
        try {
            JSONObject object = new JSONObject(responseInfo.result);
            // A body that is not JSON or has no "pic" throws a JSONException, which is printed,
            // and the splash image is left as it was.
            activity.imageLoader.displayImage(object.getString("pic"), activity.splashImage, activity.displayOptions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
