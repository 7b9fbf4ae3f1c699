/*
 * Handles one page of comments for Rank_List_Act, either a refresh or a load-more page. With code
 * "0", each "msg_list" entry becomes a CommentInfo holding the add time, book name and content,
 * appended to activity.stationMessages. The adapter is created on the first page and only
 * refreshed after that. An empty page shows a no-comments message on refresh or a no-more-data
 * message otherwise. A code equal to MyApp.defaultPageSize shows the account-abnormal message.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.CommentListAdapter;
import com.gallelor.reader.ui.bean.CommentInfo;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RankCommentsCallback extends RequestCallBack<String> {
    final Rank_List_Act activity;
    /**
     * True for the first page load and false for a load-more page; it is used only to pick the
     * empty-page message.
     */
    private final boolean isRefresh;
    RankCommentsCallback(Rank_List_Act activity, boolean isRefresh){
        this.activity=activity;
        this.isRefresh=isRefresh;
    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject jsonObject;
        // The dialog and load state are reset before parsing, so a malformed body still leaves the
        // screen ready for another request.
        activity.dismissLoadingDialog();
        activity.resetLoadState();
        try {
            jsonObject = new JSONObject(responseInfo.result);
            String code = jsonObject.getString("code");
            if ("0".equals(code)) {
                // A response without "msg_list" changes nothing and shows no message.
                if(jsonObject.has("msg_list")){
                    JSONArray msgArray = jsonObject.getJSONArray("msg_list");
                    if (msgArray.length() > 0) {
                        for (int i = 0; i < msgArray.length(); i++) {
                            JSONObject msgObject = msgArray.getJSONObject(i);
                            CommentInfo messageInfo = new CommentInfo();
                            messageInfo.setAddtime(msgObject.getString("addtime"));
                            messageInfo.setBookName(msgObject.getString("bookname"));
                            messageInfo.setContent(msgObject.getString("content"));
                            activity.stationMessages.add(messageInfo);
                        }
                        if (activity.listAdapter == null) {
                            activity.listAdapter = new CommentListAdapter(activity, activity.stationMessages);
                            activity.commentList.setAdapter(activity.listAdapter);
                        } else {
                            // The same accumulated list is passed back to the existing adapter,
                            // which keeps earlier pages in view.
                            activity.listAdapter.setData(activity.stationMessages);
                            activity.listAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if(isRefresh) {
                            ToastUtils.show(activity, "暂无评论", 0);
                        }
                        else{
                            ToastUtils.show(activity, "没有更多数据了", 0);
                        }
                    }
                }
            } else if (MyApp.defaultPageSize.equals(code)) {
                ToastUtils.show(activity, activity.getResources().getString(R.string.account_abnormal), 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Failure dismisses the loading dialog and resets the load state.
     */
    @Override
    public void onFailure(HttpException exception, String msg) {
        activity.dismissLoadingDialog();
        activity.resetLoadState();
    }
}
