/*
 * Shows a user's comments and lets the like icon on each row post a like. getView fills the title,
 * content and date from CommentInfo and attaches a new CommentLikeClickListener on every bind.
 * That listener calls either startLogin or likeComment. likeComment sends a POST whose
 * LikeCallback updates the praise TextView and calls dismissLoadingDialog. The loadingDialog field
 * is the state that the request and its callback share.
 */
package com.gallelor.reader.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.User_Login_Act;
import com.gallelor.reader.ui.bean.CommentInfo;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 评论适配器.
 */
public class CommentListAdapter extends BaseAdapter {

    Context context;

    /**
     * Package-private so that CommentLikeClickListener can read the id and praise count of the row
     * it serves.
     */
    ArrayList<CommentInfo> comments;

    private LayoutInflater inflater;

    /**
     * Set by likeComment and cleared by dismissLoadingDialog; a second like sent before the first
     * callback replaces this reference.
     */
    LoadingAnimDialog loadingDialog;

    public CommentListAdapter(Context c, ArrayList<CommentInfo> comments) {
        context = c;
        this.comments = comments;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.comments.size();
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
    public void setData(ArrayList<CommentInfo> comments) {
        this.comments = comments;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = this.inflater.inflate(R.layout.my_comment_adapter_layout, null);
            holder.authorName = (TextView) convertView.findViewById(R.id.comments_person_name_tv);
            holder.contentText = (TextView) convertView.findViewById(R.id.comments_content_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.comment_time_tv);
            holder.praiseText = (TextView) convertView.findViewById(R.id.comments_praise_tv);
            holder.countText = (TextView) convertView.findViewById(R.id.comments_count_tv);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.booklist_comment_like_iv);
            holder.titleText = (TextView) convertView.findViewById(R.id.comments_title_tv);

            convertView.setTag(holder);

        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // The listener is replaced on every bind because the holder is reused, and the captured
        // position must match the row now shown.
        holder.likeIcon.setOnClickListener(new CommentLikeClickListener(this, position, holder));

        holder.titleText.setText("评论了《" + comments.get(position).getBookName() + "》");
        // Null or empty content sets an empty string so a reused row does not keep the previous
        // row's text. Otherwise "<br />" tags are turned into CRLF line breaks for the TextView.
        if (!"".equals(comments.get(position).getContent()) && comments.get(position).getContent() != null) {
            String content = comments.get(position).getContent().replaceAll("<br />", "\r\n");
            holder.contentText.setText(content);
        } else {
            holder.contentText.setText("");
        }
        String addtimeStr = comments.get(position).getAddtime();
        String time;
        // Keeps the first 10 characters, so a value in the form "yyyy-MM-dd HH:mm:ss" is shown as
        // "yyyy-MM-dd". Shorter or empty values are shown unchanged.
        if (!"".equals(addtimeStr) && addtimeStr != null && addtimeStr.length() >= 10) {
            time = addtimeStr.substring(0, 10);
        } else {
            time = comments.get(position).getAddtime();
        }
        holder.timeText.setText(time);
        return convertView;
    }

    /**
     * The context must be an Activity for the transition cast; any other context throws
     * ClassCastException after the login screen has already been started.
     */
    protected void startLogin() {
        Intent intent = new Intent();
        intent.setClass(context, User_Login_Act.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.tran_next_in,
                R.anim.tran_next_out);
    }

    static class CommentViewHolder {
        private TextView authorName;
        private TextView contentText;
        private TextView timeText;
        TextView praiseText;
        private TextView countText;
        private ImageView likeIcon;
        private TextView titleText;
    }

    /**
     * Sends the stored uid, the app token and the comment id as body parameters. The count is not
     * sent; it travels to LikeCallback, which uses it to work out the new number shown. The dialog
     * cannot be cancelled, so it stays until one of the callback methods closes it.
     */
    protected void likeComment(String commentId, final String count, final TextView numText) {
        loadingDialog = new LoadingAnimDialog(context, R.style.Dialog, "正在点赞~~~");
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", MyApp.getPreference("uid"));
        params.addBodyParameter("app_uid", AppContext.getAppConfig().getToken());
        params.addBodyParameter("cid", commentId);
        httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().likeCommentUrl, params, new LikeCallback(this, numText, count));
    }

    /**
     * Checks for null and clears the field, so a second call does nothing.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
