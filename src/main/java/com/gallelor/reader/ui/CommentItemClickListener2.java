/*
 * Opens the comment detail screen for a tapped comment. It looks the comment up by position in the
 * activity's commentList and passes its replies and the activity's paging values as extras. It
 * also builds a fresh CommentInfo that combines the clicked comment's own fields with the book's
 * id, cover, author, name and rating text, and sends it as a serializable extra.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.CommentInfo;

import java.util.ArrayList;

class CommentItemClickListener2 implements AdapterView.OnItemClickListener {
    final Novel_Detail_Act_two activity;

    CommentItemClickListener2(Novel_Detail_Act_two novelDetail_Act) {
        activity = novelDetail_Act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, Comments_Detail_Act.class);
        // Replies come from replyMap, keyed by the comment id; the cast to ArrayList picks the
        // Serializable overload of putExtra. If the id has no entry, the extra is null.
        intent.putExtra("REPLY", (ArrayList) activity.replyMap.get(((CommentInfo) activity.commentList.get(pos)).getId()));
        intent.putExtra("offset", activity.pageOffset);
        intent.putExtra("page_size", activity.pageSize);
        // The order is always "1" from this screen, whatever comment was tapped.
        intent.putExtra("order", "1");

        Bundle bd = new Bundle();
        // A new object is built rather than passing the list item, so book-level fields are added
        // without changing the entry held in commentList.
        CommentInfo commentsInfo = new CommentInfo();
        commentsInfo.setBookId(activity.bookId);
        commentsInfo.setBookcover(activity.bookCover);
        commentsInfo.setAuthorName(activity.authorName);
        commentsInfo.setBookName(activity.bookName);
        commentsInfo.setId(((CommentInfo) activity.commentList.get(pos)).getId());
        // setAllcontent takes the activity's ratingText, while the comment's own text goes into
        // setContent below.
        commentsInfo.setAllcontent(activity.ratingText);
        commentsInfo.setTitle(((CommentInfo) activity.commentList.get(pos)).getTitle());
        commentsInfo.setLv(((CommentInfo) activity.commentList.get(pos)).getLv());
        commentsInfo.setRepcount(((CommentInfo) activity.commentList.get(pos)).getRepcount());
        commentsInfo.setPraise_num(((CommentInfo) activity.commentList.get(pos))
                .getPraise_num());
        commentsInfo.setUname(((CommentInfo) activity.commentList.get(pos)).getUname());
        commentsInfo.setAvatar(((CommentInfo) activity.commentList.get(pos)).getAvatar());
        commentsInfo.setAddtime(((CommentInfo) activity.commentList.get(pos)).getAddtime());
        commentsInfo.setContent(((CommentInfo) activity.commentList.get(pos)).getContent());
        commentsInfo.setRepcount(((CommentInfo) activity.commentList.get(pos)).getRepcount());
        commentsInfo.setSource(((CommentInfo) activity.commentList.get(pos)).getSource());
        bd.putSerializable("commentsinfolist", commentsInfo);
        intent.putExtras(bd);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

}
