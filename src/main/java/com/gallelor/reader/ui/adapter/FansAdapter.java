/*
 * Shows a book's fan list, one row per fee record with avatar, user name, title and a one-based
 * position number. Rows are recycled through a holder kept in the row tag, and the three texts are
 * set again on each call so a reused row shows the current record. Avatars load through the shared
 * image loader unless the preference flag is set or the avatar URL is empty, which leaves the
 * placeholder background.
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
import com.gallelor.reader.ui.bean.FeeRecord;
import com.gallelor.reader.ui.custom.widget.CircleImageView;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 书籍粉丝适配器
 * 
 */
public class FansAdapter extends BaseAdapter {
	private ArrayList<FeeRecord> fans;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Read once when the adapter is created.
	 */
	private boolean showImage = MyApp.getBPreference("isShowImage");
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	public FansAdapter(Context context,
			ArrayList<FeeRecord> fans) {
		this.context = context;
		this.fans = fans;
		inflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
	}

	@Override
	public int getCount() {
		return fans==null?0:fans.size();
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
	 * Replaces the list without notifying the view; call notifyDataSetChanged afterwards. Null is
	 * allowed and gives zero rows.
	 */
	public void setDate(ArrayList<FeeRecord> records) {
		fans=records;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		FansHolder holder;
		if (row == null) {
			holder = new FansHolder();
			row = inflater.inflate(R.layout.book_fans_adapter, null);
			holder.name = (TextView) row.findViewById(R.id.user_name_tv);
			holder.title = (TextView) row.findViewById(R.id.fans_name_tv);
			holder.counts = (TextView) row.findViewById(R.id.counts_tv);
			holder.avatar=(CircleImageView)row.findViewById(R.id.user_icon_iv);					
			row.setTag(holder);
		} else {
			holder = (FansHolder) row.getTag();
		}
		String avatar=fans.get(position).getAvatar();
		if(showImage){
			holder.avatar.setBackgroundResource(R.drawable.bookshelf_new_icon);
		}else{
			if("".equals(avatar)){
				// Stops any load still pending for this reused view and clears its drawable so the
				// placeholder background shows.
				imageLoader.cancelDisplayTask(holder.avatar);
				holder.avatar.setImageDrawable(null);
				holder.avatar.setBackgroundResource(R.drawable.bookshelf_new_icon);
			}else{
				imageLoader.displayImage(avatar,holder.avatar,displayOptions);
			}
		}
		holder.name.setText(fans.get(position).getUsername());
		// The int addition happens before the string concatenation, so position 4 shows "5", not
		// "41".
		holder.counts.setText(position+1+"");
		holder.title.setText(fans.get(position).getTitle());
		return row;
	}

	static class FansHolder {	
		CircleImageView avatar;
		TextView  name;
		TextView  title;
		TextView  counts;
	}
}
