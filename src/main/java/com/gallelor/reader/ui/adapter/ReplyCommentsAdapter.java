/*
 * Renders a list of replies. Each row shows an avatar, the user name, the content and a time
 * formatted by SystemUtils.changeTimeFormatsWeb. The avatar depends on the "isShowImage"
 * preference, which is read once when the adapter is created. When the preference is true, each
 * row gets a fixed placeholder background. Otherwise an empty avatar URL clears the image view and
 * shows the placeholder, and any other URL goes to the shared image loader with the shared display
 * options. setData swaps the list without redrawing.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.RepInfo;
import com.gallelor.reader.ui.custom.RoundImageView;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.gallelor.reader.util.SystemUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ReplyCommentsAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<RepInfo> replies;
	private LayoutInflater inflater;
	/**
	 * Read once at construction, so a later change to the preference only affects adapters created
	 * afterwards.
	 */
	private boolean showImage = MyApp.getBPreference("isShowImage");

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public ReplyCommentsAdapter(Context context, ArrayList<RepInfo> replies){
		this.context = context;
		this.replies = replies;
		inflater = LayoutInflater.from(context);
		//image load
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
	}

	@Override
	public int getCount(){
		// A null list yields zero rows.
		return replies == null ? 0 : replies.size();
	}

	@Override
	public Object getItem(int position){
		return position;
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	/**
	 * Does not notify the list view; the caller must refresh it before the new replies appear.
	 */
	public void setData(ArrayList<RepInfo> replies){
		this.replies = replies;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){

		ReplyCommentsViewHolder repViewHolder;
		if (convertView == null){
			repViewHolder = new ReplyCommentsViewHolder();
			convertView = inflater.inflate(R.layout.reply_comments_adapter, null);
			repViewHolder.headImg = (RoundImageView) convertView.findViewById(R.id.user_head_img);
			repViewHolder.userNameTv = (TextView) convertView.findViewById(R.id.user_name_tv);
			repViewHolder.contentTv = (TextView) convertView.findViewById(R.id.rep_content_tv);
			repViewHolder.timeTv = (TextView) convertView.findViewById(R.id.comment_time_tv);
			repViewHolder.sourceTv = (TextView) convertView.findViewById(R.id.comments_source_come_tv);

			convertView.setTag(repViewHolder);
		}else{
			repViewHolder = (ReplyCommentsViewHolder) convertView.getTag();
		}

		String picUrl = replies.get(position).getAvatar();
		if (showImage){
			repViewHolder.headImg.setBackgroundResource(R.drawable.bookshelf_new_icon);
		}else{
			// Cancelling first stops a load started for the row that last used this recycled view
			// from filling the image in later. The drawable is then cleared so the old avatar does
			// not stay on top of the placeholder.
			if ("".equals(picUrl)){
				imageLoader.cancelDisplayTask(repViewHolder.headImg);
				repViewHolder.headImg.setImageDrawable(null);
				repViewHolder.headImg.setBackgroundResource(R.drawable.bookshelf_new_icon);
			}else{
				// The loader fetches the image in the background and sets it on the view itself,
				// using the options from ImageLoaderConfig.
				imageLoader.displayImage(picUrl, repViewHolder.headImg, displayOptions);
			}
		}
		repViewHolder.userNameTv.setText(replies.get(position).getUname());
		repViewHolder.contentTv.setText(replies.get(position).getContent());
		repViewHolder.timeTv.setText(SystemUtils.changeTimeFormatsWeb(replies.get(position).getAddtime()));

		return convertView;
	}

	static class ReplyCommentsViewHolder{
		private RoundImageView headImg;
		private TextView userNameTv;
		private TextView contentTv;
		private TextView timeTv;
		private TextView sourceTv;
	}
}
