/*
 * Lists followed users or fans, one row per FriendInfo with a name and an avatar, and lets each
 * row's chat button send an unfollow request. Each row gets an AttentionItemClickListener that
 * calls cancelFollow. cancelFollow shows a loading dialog and posts the request with an
 * UnfollowCallback. That callback later calls dismissDialog and, when the server answers code "0",
 * calls notifyAttentionChanged or notifyFansChanged depending on listType. The dialog field is
 * shared between the request and its callback.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.FriendInfo;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AttentionAdapter extends BaseAdapter {
    Context context;

    /**
     * When false, getView hides each row's chat button; the constructor always overwrites this
     * default.
     */
    private Boolean showChatButton = false;
    ArrayList<FriendInfo> users;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    // 1、关注列表 2、粉丝列表
    int listType = 1;

    LoadingAnimDialog dialog;

    /**
     * Read once at construction; when the stored preference is true, getView shows the placeholder
     * icon and downloads no avatar.
     */
    private boolean showImage = MyApp.getBPreference("isShowImage");

    public AttentionAdapter(Context context, ArrayList<FriendInfo> users, int listType, Boolean showChatButton) {
        this.context = context;
        this.users = users;
        imageLoader = ImageLoaderConfig.getImageLoader();
        displayOptions = ImageLoaderConfig.getOptions();
        this.listType = listType;
        this.showChatButton = showChatButton;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the FriendInfo, so code that needs the user
        // reads users directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only swaps the reference; the owner calls notifyDataSetChanged afterwards for the list to
     * redraw.
     */
    public void setData(ArrayList<FriendInfo> users) {
        this.users = users;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttentionViewHolder viewHolder = null;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new AttentionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_user_attention_adapter, parent, false);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.attention_icon_iv);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.attention_username_tv);
            viewHolder.chatButton = (Button) convertView.findViewById(R.id.chat_btn);
            viewHolder.attentionButton = (Button) convertView.findViewById(R.id.attention_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AttentionViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(users.get(position).getFusername());
        String avatar = users.get(position).getAvatar();

        if(showImage){
            viewHolder.icon.setImageResource(R.drawable.bookshelf_new_icon);
        }else{
            // An empty avatar string gets the placeholder; any other value is handed to the image
            // loader as a URI.
            if("".equals(avatar)){
                viewHolder.icon.setImageResource(R.drawable.bookshelf_new_icon);
            }else{
                imageLoader.displayImage(avatar, viewHolder.icon, displayOptions);
            }
        }

        if(!showChatButton){
            viewHolder.chatButton.setVisibility(View.GONE);
        }
            // A fresh listener is bound on every call, so a recycled button always carries the
            // position it now shows.
            viewHolder.chatButton.setOnClickListener(new AttentionItemClickListener(this,position));

        return convertView;
    }

    /**
     * Opens a cancellable loading dialog, then POSTs the stored uid of the current user plus the
     * target uid as fid to the configured unfollow URL; UnfollowCallback receives the response and
     * closes this same dialog.
     */
    final void cancelFollow(String uid) {
        dialog = new LoadingAnimDialog(context, R.style.Dialog, "正在取消关注中");
        dialog.show();
        dialog.setCancelable(true);
        HttpUtils sender = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", MyApp.getPreference("uid"));
        params.addBodyParameter("fid", uid);
        sender.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().cancelAttentionUrl, params, new UnfollowCallback(this));
    }

    /**
     * Nulls the field after dismissing, so a second call does nothing.
     */
    final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Broadcasts that the follow list changed, then sends the LOGIN broadcast, both through the
     * adapter's context.
     */
    final void notifyAttentionChanged() {
        Intent intent = new Intent("ATTENTIONANDFANS");
        intent.putExtra("AttentionAndFans", "attention");
        context.sendBroadcast(intent);
        notifyLogin();
    }

    /**
     * Same as the follow case, but the extra says "fans" so receivers refresh the fans list.
     */
    final void notifyFansChanged() {
        Intent intent = new Intent("ATTENTIONANDFANS");
        intent.putExtra("AttentionAndFans", "fans");
        context.sendBroadcast(intent);
        notifyLogin();
    }

    /**
     * Sent after every attention or fans broadcast, with the extra value "login".
     */
    private void notifyLogin() {
        Intent mIntent = new Intent("LOGIN");
        mIntent.putExtra("LoginBroadcastReceiver", "login");
        context.sendBroadcast(mIntent);
    }


    class AttentionViewHolder {
        ImageView icon;
        TextView nameText;
        Button chatButton;
        Button attentionButton;
    }
}
