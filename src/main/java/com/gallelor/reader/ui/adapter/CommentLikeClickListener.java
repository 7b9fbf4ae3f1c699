/*
 * Handles a tap on a comment's like icon. With no network (type 0), it shows a network error
 * toast. With no stored uid, it opens the login screen through the adapter. Otherwise, it asks the
 * adapter to send a like for the row's comment id and current praise count, and passes along the
 * holder's praiseText so the callback can update the number shown.
 */
package com.gallelor.reader.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ToastUtils;

/**
 * 点赞监听器.
 */
class CommentLikeClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;

    private final int position;

    private final CommentListAdapter.CommentViewHolder holder;

    CommentLikeClickListener(CommentListAdapter adapter, int position, CommentListAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.getNetworkType(adapter.context) != 0) {
            // A null uid and an empty uid are both treated as logged out.
            if ("".equals(MyApp.getPreference("uid")) || MyApp.getPreference("uid") == null) {
                adapter.startLogin();
            } else {
                // 点赞网络请求
                adapter.likeComment(adapter.comments.get(position).getId(), adapter.comments.get(position).getPraise_num(), holder.praiseText);
            }
        } else {
            ToastUtils.show(adapter.context, adapter.context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
        }
    }
}
