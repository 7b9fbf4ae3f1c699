/*
 * Reads the sign-in and task status reply for SignInActivity and paints it onto the screen. Only a
 * reply whose "code" is "0" is used. Its "data" object becomes a TaskCounter that sets signCount,
 * the day image and the label and drawable of each task button. Its "pic" array fills rewardList
 * for the invite grid. The two parts are handled independently, so a reply may carry either or
 * both. SignInClaimStatusCallback later reads the signCount stored here.
 */
package com.gallelor.reader;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.gallelor.reader.ui.adapter.InvitationAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.bean.TaskCounter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//签到及任务状态的数据回调
class SignInStatusCallback extends RequestCallBack<String> {
    final SignInActivity activity;

    SignInStatusCallback(SignInActivity signinactivity) {
        super();
        activity = signinactivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject object = new JSONObject(responseInfo.result);
            // A missing or non-zero code leaves every view unchanged; has guards against the
            // JSONException getString would throw.
            if (object.has("code") && "0".equals(object.getString("code"))) {
                if (object.has("data")) {
                    // fastjson maps the "data" string onto TaskCounter, whose getters supply the
                    // sign count and one status number per task.
                    TaskCounter taskCounter = JSON.parseObject(object.getString("data"), TaskCounter.class);
                    activity.signCount = taskCounter.getSign();
                    // Counts 0 to 6 pick drawables s0 to s6; every other value, such as 7, 9 or a
                    // negative count, falls to s7.
                    if (activity.signCount == 0) {
                        activity.dayImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.s0));
                    } else if (activity.signCount == 1) {
                        activity.dayImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.s1));
                    } else if (activity.signCount == 2) {
                        activity.dayImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.s2));
                    } else if (activity.signCount == 3) {
                        activity.dayImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.s3));
                    } else if (activity.signCount == 4) {
                        activity.dayImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.s4));
                    } else if (activity.signCount == 5) {
                        activity.dayImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.s5));
                    } else if (activity.signCount == 6) {
                        activity.dayImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.s6));
                    } else {
                        activity.dayImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.s7));
                    }
                    // Collect, share and comment tasks use one scale: 0 gives the tfinish_button
                    // style, 1 the get_button style, and any other value the areceived_button
                    // style.
                    int i = taskCounter.getCollect();
                    if (i == 0) {
                        activity.rightButton2.setText("\u672A\u5B8C\u6210");
                        activity.rightButton2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.tfinish_button));
                    } else if (i == 1) {
                        activity.rightButton2.setText("\u9886\u53D6");
                        activity.rightButton2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.get_button));
                    } else {
                        activity.rightButton2.setText("\u5DF2\u9886\u53D6");
                        activity.rightButton2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.areceived_button));
                    }
                    // Unlike the other tasks, only 0, 1 and 2 are matched; a value such as 3
                    // leaves wubaiButton showing whatever it showed before.
                    i = taskCounter.getFree500();
                    if (i == 0) {
                        activity.wubaiButton.setText("\u672A\u5B8C\u6210");
                        activity.wubaiButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.tfinish_button));
                    } else if (i == 1) {
                        activity.wubaiButton.setText("\u9886\u53D6");
                        activity.wubaiButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.get_button));
                    } else if (i == 2) {
                        activity.wubaiButton.setText("\u5DF2\u9886\u53D6");
                        activity.wubaiButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.areceived_button));
                    }
                    // Same three-way mapping as the collect task: 0, 1, then anything else.
                    i = taskCounter.getShare();
                    if (i == 0) {
                        activity.shareButton.setText("\u672A\u5B8C\u6210");
                        activity.shareButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.tfinish_button));
                    } else if (i == 1) {
                        activity.shareButton.setText("\u9886\u53D6");
                        activity.shareButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.get_button));
                    } else {
                        activity.shareButton.setText("\u5DF2\u9886\u53D6");
                        activity.shareButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.areceived_button));
                    }
                    // Same mapping again; SignInClaimCallback later sets comButton to the
                    // areceived_button style after a successful claim.
                    i = taskCounter.getComment();
                    if (i == 0) {
                        activity.comButton.setText("\u672A\u5B8C\u6210");
                        activity.comButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.tfinish_button));
                    } else if (i == 1) {
                        activity.comButton.setText("\u9886\u53D6");
                        activity.comButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.get_button));
                    } else {
                        activity.comButton.setText("\u5DF2\u9886\u53D6");
                        activity.comButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.areceived_button));
                    }
                    // 会员任务的状态值为 1 未完成、2 可领取
                    int j = taskCounter.getVip4();
                    if (j == 1) {
                        activity.vipButton.setText("\u672A\u5B8C\u6210");
                        activity.vipButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.tfinish_button));
                    } else if (j == 2) {
                        activity.vipButton.setText("\u9886\u53D6");
                        activity.vipButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.get_button));
                    } else {
                        activity.vipButton.setText("\u5DF2\u9886\u53D6");
                        activity.vipButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.areceived_button));
                    }
                }
                // Checked even when "data" is absent, so a reply with "pic" but no "data" still
                // fills the grid.
                if (object.has("pic")) {
                    JSONArray jsonArray = object.getJSONArray("pic");
                    // Prints the whole reply and the array to standard output behind a fixed
                    // marker.
                    System.out.println((new StringBuilder("fffffffff")).append(object).append(jsonArray).toString());
                    if (jsonArray.length() > 0) {
                        int k = 0;
                        // Each entry needs a "pic" key. A missing one throws, leaving earlier
                        // entries in rewardList and both dayText and the grid not updated.
                        while (k < jsonArray.length()) {
                            JSONObject jsonobject = jsonArray.getJSONObject(k);
                            BookDetail bookdetail = new BookDetail();
                            bookdetail.setPic(jsonobject.getString("pic"));
                            // rewardList is only appended to here, so a second reply adds to the
                            // entries from the first.
                            activity.rewardList.add(bookdetail);
                            k++;
                        }
                        // Starting from an empty rewardList, a reply with three pictures shows
                        // "3". The same reply arriving again shows "6" unless the list was emptied
                        // in between.
                        activity.dayText.setText((new StringBuilder(String.valueOf(activity.rewardList.size()))).toString());
                        InvitationAdapter invitationAdapter = new InvitationAdapter(activity, activity.rewardList);
                        // A fresh InvitationAdapter over rewardList is set each time, replacing
                        // any earlier adapter.
                        activity.inviteGrid.setAdapter(invitationAdapter);
                        // Returning skips the line below, so only an empty "pic" array hides
                        // inviteGrid.
                        return;
                    }
                    activity.inviteGrid.setVisibility(View.GONE);
                }
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    /**
     * A failed request leaves all sign-in and task views unchanged.
     */
    @Override
    public void onFailure(HttpException httpexception, String s) {
    }
}
