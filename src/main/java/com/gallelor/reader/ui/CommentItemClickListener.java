/*
 * Opens the comment detail screen for the tapped row of the detail activity's comment list. It
 * passes three things: the comment's replies from activity.repliesMap; the activity's paging
 * values with order "1"; and a CommentInfo that combines the book's fields with the comment's.
 * position indexes activity.commentList directly, so the list view must be bound to that same list
 * in the same order.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.CommentInfo;

import java.util.ArrayList;

/**
 * 跳转列表书评
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final Novel_Detail_Act activity;

    CommentItemClickListener(Novel_Detail_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, Comments_Detail_Act.class);

        // repliesMap only holds entries for comments that arrived with at least one reply; for any
        // other comment the lookup gives null and the extra carries null.
        intent.putExtra("REPLY", (ArrayList<?>) activity.repliesMap.get(activity.commentList.get(position).getId()));


        intent.putExtra("offset", activity.pageOffset);
        intent.putExtra("page_size", activity.pageSize);
        intent.putExtra("order", "1");

        Bundle bundle = new Bundle();
        CommentInfo info = new CommentInfo();
        info.setBookId(activity.bookId);
        info.setBookcover(activity.bookCoverUrl);
        info.setAuthorName(activity.authorName);
        info.setBookName(activity.bookName);
        info.setId(activity.commentList.get(position).getId());
        info.setAllcontent(activity.shareLink);
        info.setTitle(activity.commentList.get(position).getTitle());
        info.setLv(activity.commentList.get(position).getLv());
        info.setRepcount(activity.commentList.get(position).getRepcount());
        info.setPraise_num(activity.commentList.get(position).getPraise_num());
        info.setUname(activity.commentList.get(position).getUname());
        info.setAvatar(activity.commentList.get(position).getAvatar());
        info.setAddtime(activity.commentList.get(position).getAddtime());
        info.setContent(activity.commentList.get(position).getContent());
        info.setRepcount(activity.commentList.get(position).getRepcount());
        info.setSource(activity.commentList.get(position).getSource());

        // putSerializable requires CommentInfo to be Serializable; the receiving screen reads it
        // back under this key.
        bundle.putSerializable("commentsinfolist", info);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Called right after startActivity so that the slide animation applies to this transition.
        activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }
}
