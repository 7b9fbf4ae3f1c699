/*
 * Opens the comment detail screen for the tapped row. The row position selects the comment in the
 * screen's comments list, and its replies are looked up in repliesMap by comment id. Paging values
 * and the book id go along as extras. A new CommentInfo, built here from the screen's book fields
 * and the row's comment fields, is attached as a Serializable extra.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.CommentInfo;

import java.util.ArrayList;

class CommentItemClickListener3 implements AdapterView.OnItemClickListener {
	final Whole_Comment_Act commentAct;

	CommentItemClickListener3(Whole_Comment_Act commentAct) {
		this.commentAct = commentAct;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
							int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this.commentAct, Comments_Detail_Act.class);
		// The map holds an entry only for comments whose load response had a non-empty reply
		// array, so this extra can be null.
		intent.putExtra("REPLY", (ArrayList) this.commentAct.repliesMap
				.get(((CommentInfo) this.commentAct.comments.get(position)).getId()));
		intent.putExtra("offset", this.commentAct.offset);
		intent.putExtra("page_size", this.commentAct.pageSize);
		// The "order" key carries the screen's page field.
		intent.putExtra("order", this.commentAct.page);
		intent.putExtra("bid", this.commentAct.bookId);
		Bundle bundle = new Bundle();
		CommentInfo commentInfo = new CommentInfo();
		commentInfo.setBookId(this.commentAct.bookId);
		commentInfo.setBookcover(this.commentAct.bookCover);
		commentInfo.setAuthorName(this.commentAct.authorName);
		commentInfo.setBookName(this.commentAct.bookName);
		commentInfo
				.setId(((CommentInfo) this.commentAct.comments.get(position)).getId());
		commentInfo
				.setTitle(((CommentInfo) this.commentAct.comments.get(position)).getTitle());
		commentInfo
				.setLv(((CommentInfo) this.commentAct.comments.get(position)).getLv());
		commentInfo
				.setRepcount(((CommentInfo) this.commentAct.comments.get(position)).getRepcount());
		commentInfo
				.setPraise_num(((CommentInfo) this.commentAct.comments.get(position)).getPraise_num());
		commentInfo.setUname(((CommentInfo) this.commentAct.comments.get(position)).getUname());
		commentInfo
				.setAvatar(((CommentInfo) this.commentAct.comments.get(position)).getAvatar());
		commentInfo
				.setAddtime(((CommentInfo) this.commentAct.comments.get(position)).getAddtime());
		commentInfo
				.setContent(((CommentInfo) this.commentAct.comments.get(position)).getContent());
		commentInfo
				.setRepcount(((CommentInfo) this.commentAct.comments.get(position)).getRepcount());
		commentInfo
				.setSource(((CommentInfo) this.commentAct.comments.get(position)).getSource());
		// The "commentsinfolist" key holds this single CommentInfo, not a list.
		bundle.putSerializable("commentsinfolist", commentInfo);
		intent.putExtras(bundle);
		this.commentAct.startActivity(intent);
		this.commentAct.overridePendingTransition(R.anim.tran_next_in,
				R.anim.tran_next_out);
	}
}
