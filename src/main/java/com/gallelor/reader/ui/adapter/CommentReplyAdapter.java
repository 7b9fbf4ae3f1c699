/*
 * Lists received comments (CommentInfo2) and lets the user reply to each one from a bottom dialog.
 * The reply button on each row gets a ReplyClickListener, which passes the row's bid to
 * showReplyDialog. The dialog's submit button gets a ReplySubmitListener, which checks the input
 * and calls submitComment. SubmitCallback then closes both replyDialog and the progress dialog.
 * The uid given to the constructor is what is checked before sending and sent as the poster's id.
 */
package com.gallelor.reader.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.CommentInfo2;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 按钮回复.
 */
public class CommentReplyAdapter extends BaseAdapter {
    Context context;

    ArrayList<CommentInfo2> comments;

    /**
     * A null or blank uid blocks submission in ReplySubmitListener.
     */
    String uid;

    /**
     * Created by showReplyDialog and dismissed by SubmitCallback with no null check, so
     * submitComment must only run after showReplyDialog has set this field.
     */
    Dialog replyDialog;

    private LoadingAnimDialog submitDialog;

    private LayoutInflater inflater;

    public CommentReplyAdapter(Context c, ArrayList<CommentInfo2> comments, String uid) {
        context = c;
        this.comments = comments;
        inflater = LayoutInflater.from(context);
        this.uid = uid;

    }

    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps the list without notifying, so callers must call notifyDataSetChanged afterwards.
     */
    public void setDate(ArrayList<CommentInfo2> comments) {
        this.comments = comments;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CommentItemHolder holder;
        if (convertView == null) {
            holder = new CommentItemHolder();
            convertView = inflater.inflate(R.layout.activity_my_comments_send_adapter, null);
            holder.usernameText = (TextView) convertView.findViewById(R.id.my_comments_username_tv);
            holder.addtimeText = (TextView) convertView.findViewById(R.id.my_comments_addtime_tv);
            holder.contentText = (TextView) convertView.findViewById(R.id.my_comments_content_tv);
            holder.booknameText = (TextView) convertView.findViewById(R.id.my_comments_bookname_tv);
            holder.titleText = (TextView) convertView.findViewById(R.id.my_comments_title_tv);
            holder.replyButton = (Button) convertView.findViewById(R.id.comment_reply_btn);

            convertView.setTag(holder);
        } else {
            holder = (CommentItemHolder) convertView.getTag();
        }

        holder.usernameText.setText(comments.get(position).getUsername());
        holder.addtimeText.setText(comments.get(position).getAddtime());
        holder.contentText.setText(comments.get(position).getContent());
        holder.booknameText.setText("评论了《 " + comments.get(position).getBookname() + " 》");
        String title = comments.get(position).getTitle();
        // An empty or null title hides the title row. The row is set VISIBLE again otherwise,
        // because a reused row may have been hidden before.
        if (!"".equals(title) && title != null) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(title);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        holder.replyButton.setOnClickListener(new ReplyClickListener(this, position));
        return convertView;
    }

    /**
     * Builds a dialog that spans the full width, sits at the bottom of the screen and has no decor
     * padding. Width and height are set on the window attributes before setAttributes applies
     * them. Each call creates a new Dialog and overwrites replyDialog.
     */
    protected void showReplyDialog(String bid) {
        replyDialog = new Dialog(context, R.style.Dialog);
        View dialog_view = LayoutInflater.from(context).inflate(
                R.layout.comments_bottom_layout, null);
        replyDialog.setCancelable(true);
        Window window = replyDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        replyDialog.setContentView(dialog_view);
        replyDialog.show();

        // The child views are looked up on the inflated view held here, so it does not matter that
        // this happens after show.
        TextView userText = (TextView) dialog_view.findViewById(R.id.user_tv);
        EditText titleEditText = (EditText) dialog_view.findViewById(R.id.comments_title_et);
        EditText contentEditText = (EditText) dialog_view.findViewById(R.id.comment_content_et);
        Button submitButton = (Button) dialog_view.findViewById(R.id.comment_submit_btn);

        // 用户昵称
        userText.setText(MyApp.getPreference("username"));

        submitButton.setOnClickListener(new ReplySubmitListener(this, contentEditText, bid, titleEditText));
    }

    /**
     * Posts the constructor uid, the app token, the bid, the title, the content and source "2".
     * This progress dialog can be cancelled, but SubmitCallback still runs and calls
     * dismissSubmitDialog.
     */
    protected void submitComment(String bid, String title, String content) {
        submitDialog = new LoadingAnimDialog(context, R.style.Dialog, "添加书评中");
        submitDialog.show();
        submitDialog.setCancelable(true);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("app_uid", AppContext.getAppConfig().getToken());
        params.addBodyParameter("bid", bid);
        params.addBodyParameter("title", title);
        params.addBodyParameter("content", content);
        params.addBodyParameter("source", "2");
        httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().submitCommentUrl, params, new SubmitCallback(this));
    }

    /**
     * Checks for null and clears the field, so a second call does nothing.
     */
    final void dismissSubmitDialog() {
        if (submitDialog != null) {
            submitDialog.dismiss();
            submitDialog = null;
        }
    }

    static class CommentItemHolder {
        TextView usernameText;

        TextView addtimeText;

        TextView contentText;

        TextView booknameText;

        TextView titleText;

        Button replyButton;
    }
}
