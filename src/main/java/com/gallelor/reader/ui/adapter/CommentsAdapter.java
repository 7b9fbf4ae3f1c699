/*
 * Binds comments to ListView rows with an avatar, name, time, reply count, level title, optional
 * title, content and praise count. Each row's like button gets a PraiseClickListener. That
 * listener either opens the login screen or calls praise, which posts the request and leaves
 * PraiseCallback to dismiss the loading dialog and update the row's praise text. progressDialog is
 * shared between praise and dismissDialog.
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
import com.gallelor.reader.ui.custom.RoundImageView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.gallelor.reader.util.LevelUtils;
import com.gallelor.reader.util.SystemUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CommentsAdapter extends BaseAdapter {
	Context context;
	ArrayList<CommentInfo> comments;
	LoadingAnimDialog progressDialog;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	int displayMode = 0; // Select count of items [0:3 ; 1:usual]
	/**
	 * Read once when the adapter is created. A true isShowImage preference value turns avatars
	 * off.
	 */
	private boolean showImage = !MyApp.getBPreference("isShowImage");

	public CommentsAdapter(Context context,
			ArrayList<CommentInfo> comments, int mode) {
		this.context = context;
		this.comments = comments;
		inflater = LayoutInflater.from(context);
		imageLoader  = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
		this.displayMode = mode;
	}

	@Override
	public int getCount() {
		// Mode 0 caps the row count at three, so five comments show as three rows. Mode 1 shows
		// all comments, and any other mode shows none.
		int count = 0;
		if(displayMode == 0)
		count = comments.size()<=3?comments.size():3;
		else if(displayMode == 1)
		count = comments.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the CommentInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setData(ArrayList<CommentInfo> comments) {
		// Does not redraw by itself; the caller must call notifyDataSetChanged.
		this.comments = comments;
	}

	/**
	 * Caches a row's child views. praiseText is package-visible because PraiseClickListener passes
	 * it to praise, so the count can be changed after the request completes.
	 */
	static class CommentViewHolder {
		private RoundImageView headImage;
		private ImageView likeImage;
		private ImageView bbsImage;
		private TextView nameText;
		private TextView timeText ;
		TextView praiseText;
		private TextView countText;
		private TextView levelTitleText;
		private TextView levelText;
		private TextView titleText;
		private TextView contentText;
		private View divider;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder ;
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = inflater.inflate(R.layout.comments_list_adapter,
					null);
			holder.headImage = (RoundImageView) convertView
					.findViewById(R.id.user_head_img);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.comments_person_name_tv);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.comments_content_tv);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.comment_time_tv);
			holder.praiseText = (TextView) convertView
					.findViewById(R.id.comments_praise_tv);
			holder.countText = (TextView) convertView
					.findViewById(R.id.comments_count_tv);
			holder.levelTitleText = (TextView) convertView
					.findViewById(R.id.user_title_level_tv);
			holder.levelText = (TextView) convertView
					.findViewById(R.id.user_level_tv);
			holder.likeImage = (ImageView) convertView
					.findViewById(R.id.booklist_comment_like_iv);
			holder.bbsImage = (ImageView) convertView
					.findViewById(R.id.icon_bbs_iv);
			holder.titleText = (TextView) convertView.findViewById(R.id.comments_title_tv);
			holder.divider= convertView.findViewById(R.id.myfengeview);


			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		// Only the row at position 2 hides its divider, which is the last row when mode 0 shows
		// three. The else restores the divider on recycled rows.
		if(position==2){
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		String image = comments.get(position).getAvatar();
		if (showImage) {
			// An empty avatar URL cancels any pending load on this recycled view before the
			// default head icon is shown.
			if("".equals(image)){
				imageLoader.cancelDisplayTask(holder.headImage);
				holder.headImage.setImageDrawable(null);
				holder.headImage.setBackgroundResource(R.drawable.user_headicon_default);
			}else{
				imageLoader.displayImage(image, holder.headImage, displayOptions);
			}
		}else{
			holder.headImage.setBackgroundResource(R.drawable.user_headicon_default);
		}
		holder.nameText.setText(comments.get(position).getUname());
		holder.timeText.setText(SystemUtils.changeTimeFormatsWeb(comments.get(position).getAddtime()));
		holder.countText.setText(comments.get(position).getRepcount());
		// A new listener is attached on every bind, so a recycled row's like button refers to the
		// row's current position and holder.
		holder.likeImage.setOnClickListener(new PraiseClickListener(this,
				position, holder));
		// The title is visible only when it is non-null and non-empty. The content check below can
		// still hide it.
		if(!"".equals(comments.get(position).getTitle())&&comments.get(position).getTitle()!=null){
			holder.titleText.setVisibility(View.VISIBLE);
		}else{
			holder.titleText.setVisibility(View.GONE);
		}
		// The level title comes from LevelUtils given "0" and the reply count. It is set only when
		// the reply count is non-empty.
		if(!"".equals(comments.get(position).getRepcount())&&comments.get(position).getRepcount()!=null){
			String levelTitle = LevelUtils.userLevel("0", comments.get(position).getRepcount());
			holder.levelTitleText.setText(levelTitle);
		}
		// The title text is set only here, together with the content, and each "<br />" in the
		// content becomes a CRLF line break. Empty or null content hides the title and shows a
		// fixed placeholder message.
		if(!"".equals(comments.get(position).getContent())&&comments.get(position).getContent()!=null ){
			holder.titleText.setText(comments.get(position).getTitle());
			String contents = comments.get(position).getContent().replaceAll("<br />","\r\n");
			holder.contentText.setText(contents);
		}else{
			holder.titleText.setVisibility(View.GONE);
			holder.contentText.setText("求作者速度更新！");
		}
		// Praise_num, when set, must parse as an int. An unset count or 0 or less shows a label instead of a number.
		if(!"".equals(comments.get(position).getPraise_num())&&comments.get(position).getPraise_num()!=null&&Integer.valueOf(comments.get(position).getPraise_num())>0){
			holder.praiseText.setText(comments.get(position).getPraise_num());
		}else{
			holder.praiseText.setText("赞");
		}		
		return convertView;
	}

	/**
	 * Opens the login screen with the app's slide transition. The context must be an Activity or
	 * the cast throws.
	 */
	protected void startLoginActivity() {
		Intent intent = new Intent();
		intent.setClass(context, User_Login_Act.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.tran_next_in,R.anim.tran_next_out);
	}

	/**
	 * Shows a non-cancelable loading dialog and then POSTs the stored uid and the comment id to
	 * the configured praise URL. PraiseCallback later dismisses the dialog and sets praiseText
	 * from praiseNum.
	 */
	protected void praise(String cid, String praiseNum, TextView praiseText) {
		progressDialog = new LoadingAnimDialog(context, R.style.Dialog, "正在点赞~~~");
		progressDialog.show();
		progressDialog.setCancelable(false);
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("cid", cid);
		http.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().commentPraiseUrl,
				params,
				new PraiseCallback(this, praiseNum, praiseText));

	}

	/**
	 * The null check and reset let both callback paths call this without closing the same dialog
	 * twice.
	 */
	final void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
