/*
 * Handles the response of a comment-info request. When code is "0" it opens Whole_Comment_Act for
 * the current book, passing the author id and name, the donate count and book details from the
 * activity. Any other code, a JSON error or a network failure leaves the screen unchanged.
 */
package com.gallelor.reader.ui;

import android.content.Intent;

import com.gallelor.reader.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** 获取评论信息的回调 */
class CommentInfoCallback extends RequestCallBack<String> {
    final NovelPager_Act activity;

    CommentInfoCallback(NovelPager_Act activity2) {
        this.activity = activity2;
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            // has() is checked first, so a response without code is ignored instead of throwing.
            if (jsonObject.has("code") && "0".equals(jsonObject.getString("code"))) {
                // donate, uid and wname must all be present; if one is missing, getString throws
                // and the catch skips the navigation.
                String exceptionalNum = jsonObject.getString("donate");
                String authorId = jsonObject.getString("uid");
                String authorName = jsonObject.getString("wname");
                Intent intent = new Intent();
                intent.setClass(this.activity, Whole_Comment_Act.class);
                intent.putExtra("bid", this.activity.novelId);
                intent.putExtra("authorName", authorName);
                intent.putExtra("bookName", this.activity.bookName);
                intent.putExtra("bookCover", this.activity.coverUrl);
                // comments_num is always passed as an empty string.
                intent.putExtra("comments_num", "");
                intent.putExtra("exceptional_num", exceptionalNum);
                intent.putExtra("authorId", authorId);
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onFailure(HttpException arg0, String arg1) {
    }
}
