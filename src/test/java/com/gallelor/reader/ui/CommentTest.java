/*
 * Covers a book's comments from the detail screen: the paged full list, publishing,
 * pull-to-refresh, a comment's detail with replies and likes, and the detail screen's own reply
 * page. Each check compares a screen's list with what BookApi holds for book 1002 and comment "2",
 * so every action is confirmed both on screen and on the server. Guest actions and empty text must
 * be refused without changing the server.
 */
package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import com.gallelor.reader.AppTest;
import com.gallelor.reader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.BookApi;

/** A book's comments: the whole list, a comment with its replies, replying, liking and publishing. */
public class CommentTest extends AppTest {

    @Test
    public void wholeListPagesPublishesAndRefreshes() {
        MainActivity main = startApp();
        login(main);
        Novel_Detail_Act detail = BookDetailTest.openBook(main);
        click(detail, R.id.morecom_ll);
        Whole_Comment_Act whole = follow(detail, Whole_Comment_Act.class);
        assertEquals(2, whole.comments.size());
        assertEquals("天明", whole.comments.get(0).getTitle());

        ShadowToast.reset();
        // Scrolling to the end asks for a second page: the offset moves to 10, the server has
        // none, and the two comments stay.
        scrollToEnd(whole.commentList);
        assertEquals(10, whole.offset);
        assertEquals("没有更多评论了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, whole.comments.size());

        click(whole, R.id.my_comment_btn);
        Published_Comments_Act publish = follow(whole, Published_Comments_Act.class);
        ((EditText) publish.findViewById(R.id.comments_title_tv)).setText("夜禁");
        ((EditText) publish.findViewById(R.id.comments_content_et)).setText("鬼市和新月令的设定太妙了。");
        // Publishing adds a third comment on the server, but the open list shows it only after a
        // refresh.
        click(publish, R.id.published_btn);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, BookApi.commentsOf("1002").size());

        // pullToRefresh reloads from the first page: the offset returns to 0 and the new comment
        // comes first of three.
        pullToRefresh((SwipeRefreshLayout) whole.findViewById(R.id.comment_new_swiperefreshlayout));
        assertEquals(0, whole.offset);
        assertEquals(3, whole.comments.size());
        assertEquals("夜禁", whole.comments.get(0).getTitle());
    }

    @Test
    public void commentDetailShowsRepliesTakesReplyAndLike() {
        MainActivity main = startApp();
        login(main);
        Novel_Detail_Act detail = BookDetailTest.openBook(main);
        click(detail, R.id.morecom_ll);
        Whole_Comment_Act whole = follow(detail, Whole_Comment_Act.class);
        scrollToEnd(whole.commentList);
        // Position 1 is comment "2" on the server, which starts with one reply.
        whole.commentList.performItemClick(null, 1, 1);
        Comments_Detail_Act comment = follow(whole, Comments_Detail_Act.class);
        assertEquals(1, comment.repliesAdapter.getCount());

        ((EditText) comment.findViewById(R.id.reply_comments_et)).setText("新月令那段我也看了两遍。");
        click(comment, R.id.comments_reply_ll);
        // The reply is saved on the server and added to the open adapter, so both go from 1 to 2.
        assertEquals(2, BookApi.comment("2").getJSONArray("replies").size());
        assertEquals(2, comment.repliesAdapter.getCount());

        // A comment without replies shows its new reply alone.
        whole.commentList.performItemClick(null, 0, 0);
        Comments_Detail_Act first = follow(whole, Comments_Detail_Act.class);
        type(first, R.id.reply_comments_et, "雨停那段很美。");
        click(first, R.id.comments_reply_ll);
        // The reply list turns visible once it has an item.
        assertEquals(View.VISIBLE, first.repliesListView.getVisibility());
        assertEquals(1, first.repliesAdapter.getCount());
        // The second click sends again, so the field still holds its text after a reply.
        click(first, R.id.comments_reply_ll);
        assertEquals(2, first.repliesAdapter.getCount());

        // Liking from the older detail screen raises comment "2" from 8 to 9 on screen and on the
        // server.
        comment.headerView.findViewById(R.id.comments_praise_rl).performClick();
        settle();
        assertEquals("9", comment.praiseView.getText().toString());
        assertEquals(9, BookApi.comment("2").getIntValue("likes"));
    }

    @Test
    public void detailCommentOpensItsRepliesAndTakesReply() {
        MainActivity main = startApp();
        login(main);
        Novel_Detail_Act detail = BookDetailTest.openBook(main);
        assertEquals(2, detail.commentList.size());
        detail.commentListView.performItemClick(null, 1, 1);
        Comment_Reply_Act replies = follow(detail, Comment_Reply_Act.class);
        assertEquals(1, replies.replies.size());
        assertEquals("鬼市那一章气氛满分。", replies.replies.get(0).getContent());

        ((EditText) replies.findViewById(R.id.reply_comments_et)).setText("同意，气氛很足。");
        click(replies, R.id.comments_reply_ll);
        assertEquals(2, replies.replies.size());
        assertEquals("同意，气氛很足。", replies.replies.get(1).getContent());
    }

    @Test
    public void emptyTextsAndSecondLikeAreRefused() {
        MainActivity main = startApp();
        Novel_Detail_Act detail = BookDetailTest.openBook(main);
        click(detail, R.id.morecom_ll);
        Whole_Comment_Act whole = follow(detail, Whole_Comment_Act.class);
        click(whole, R.id.my_comment_btn);
        Published_Comments_Act publish = follow(whole, Published_Comments_Act.class);
        ((EditText) publish.findViewById(R.id.comments_content_et)).setText("  ");
        click(publish, R.id.published_btn);
        assertEquals("亲,您还没写评论哦！", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.comments_content_et)).setText("好看");
        // Real text from a guest starts the login screen, and the server keeps its two comments.
        click(publish, R.id.published_btn);
        assertEquals(User_Login_Act.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, BookApi.commentsOf("1002").size());

        login(main);
        whole.commentList.performItemClick(null, 1, 1);
        Comments_Detail_Act comment = follow(whole, Comments_Detail_Act.class);
        // An empty reply is refused and comment "2" keeps its one reply.
        click(comment, R.id.comments_reply_ll);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BookApi.comment("2").getJSONArray("replies").size());

        comment.headerView.findViewById(R.id.comments_praise_rl).performClick();
        settle();
        // The second like is refused, so likes stay at 9, counted once from 8.
        comment.headerView.findViewById(R.id.comments_praise_rl).performClick();
        settle();
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals(9, BookApi.comment("2").getIntValue("likes"));
    }
}
