/*
 * Parses the server's background list into BannerInfo items that are appended to the activity's
 * shared bgList. It then builds a UserBgAdapter over that list, binds it to bgGridView and marks
 * the current choice using saved preferences. Success and failure both end by dismissing the
 * loading dialog.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.ui.adapter.UserBgAdapter;
import com.gallelor.reader.ui.bean.BannerInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BackgroundListCallback extends RequestCallBack<String> {
    final User_Background_Change_Act activity;

    BackgroundListCallback(final User_Background_Change_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final ResponseInfo<String> bgInfo) {
        try {
            final JSONObject object1 = new JSONObject(bgInfo.result);
            if (object1.has("list")) {
                final JSONArray array = object1.getJSONArray("list");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); ++i) {
                        final BannerInfo bannerInfo = new BannerInfo();
                        final JSONObject object2 = array.getJSONObject(i);
                        // getString throws JSONException when any of the five keys is missing,
                        // which ends the loop; items added before that stay in bgList and no
                        // adapter is built.
                        bannerInfo.setBigpic(object2.getString("bigpic"));
                        bannerInfo.setIsvip(object2.getString("isvip"));
                        bannerInfo.setSmallpic(object2.getString("smallpic"));
                        bannerInfo.setTitle(object2.getString("title"));
                        bannerInfo.setId(object2.getString("id"));
                        this.activity.bgList.add(bannerInfo);
                    }
                    this.activity.bgAdapter = new UserBgAdapter(this.activity, this.activity.bgList);
                    this.activity.bgGridView.setAdapter(this.activity.bgAdapter);
                    // A saved custom background wins and clears the grid selection; otherwise
                    // bg_id picks the entry. The null test runs after equals, which returns false
                    // for null.
                    if ("".equals(MyApp.getPreference("user_custom_bg")) || MyApp.getPreference("user_custom_bg") == null) {
                        if ("".equals(MyApp.getPreference("bg_id")) || MyApp.getPreference("bg_id") == null) {
                            this.activity.bgAdapter.setSeclection(-1);
                        }
                        else {
                            // bg_id counts from 1, so a stored "3" selects grid position 2.
                            this.activity.bgAdapter.setSeclection(Integer.valueOf(MyApp.getPreference("bg_id")) - 1);
                        }
                    }
                    else {
                        this.activity.bgAdapter.setSeclection(-1);
                    }
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits after the try block, so the dialog also closes when parsing fails or the list is
        // empty or absent.
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onFailure(final HttpException ex, final String s) {
        this.activity.dismissLoadingDialog();
    }
}
