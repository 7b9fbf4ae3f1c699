/*
 * Fills comment rows with an avatar, user name, content and a formatted posting time from a
 * CommentInfo list. Rows are recycled through a holder in the view tag, and setData can swap the
 * list. Avatars load through the shared ImageLoader unless the isShowImage preference is true, in
 * which case a placeholder is shown.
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
import com.gallelor.reader.ui.bean.CommentInfo;
import com.gallelor.reader.ui.custom.RoundImageView;
import com.gallelor.reader.util.DateUtils;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	
	private ArrayList<CommentInfo> comments;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private boolean showImage = MyApp.getBPreference("isShowImage");
	
	public CommentAdapter(Context context, ArrayList<CommentInfo> comments){
		this.context = context;
		this.comments = comments;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never called until a list is supplied.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * This replaces the reference only. Rows refresh after the caller notifies the adapter that
	 * its data changed.
	 */
	public void setData(ArrayList<CommentInfo> comments){
		this.comments = comments;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder = null;
		if(convertView == null){
			holder = new CommentHolder();
			convertView = inflater.inflate(R.layout.whole_comments_adapter, null);
			holder.avatar = (RoundImageView)convertView.findViewById(R.id.user_head_img);
			holder.personName = (TextView)convertView.findViewById(R.id.comments_person_name_tv);
			holder.contentText = (TextView)convertView.findViewById(R.id.comments_content_tv);
			holder.timeText = (TextView)convertView.findViewById(R.id.comment_time_tv);
			holder.praiseText = (TextView)convertView.findViewById(R.id.comments_praise_tv);
			holder.commentCountText = (TextView)convertView.findViewById(R.id.comments_comments_tv);
			convertView.setTag(holder);
		}else{
			holder = (CommentHolder)convertView.getTag();
		}
		
		//avatar
		String avatar = comments.get(position).getAvatar();
		if(showImage){
			holder.avatar.setBackgroundResource(R.drawable.bookshelf_new_icon);
		}else{
			if("".equals(avatar)){
				// Cancelling first stops a load that is still pending for this recycled avatar
				// from drawing over the placeholder after it is set.
				imageLoader.cancelDisplayTask(holder.avatar);
				holder.avatar.setImageDrawable(null);
				holder.avatar.setBackgroundResource(R.drawable.bookshelf_new_icon);
			}else{
				imageLoader.displayImage(avatar, holder.avatar, displayOptions);
			}
		}
		
		//名字
		holder.personName.setText(comments.get(position).getUname());
		//内容
		holder.contentText.setText(comments.get(position).getContent());
		//评论时间
		String time = DateUtils.dateFormat(Long.valueOf(Long.valueOf(comments.get(position).getAddtime()) * 1000));
		holder.timeText.setText(time);
		return convertView;
	}
	
	/**
	 * The holder caches the six views looked up when a row is first inflated. Its private fields
	 * are still reachable from CommentAdapter because it is a nested class.
	 */
	static class CommentHolder{
		private RoundImageView avatar;
		private TextView personName;
		private TextView contentText;
		private TextView timeText;
		private TextView praiseText;
		private TextView commentCountText;
	}

}
