/*
 * Lists UserRank entries as ranked rows with avatar, username, score, a 1-based rank number and a
 * fan level derived from the score by LevelUtils.fansLevel. Avatars go through the shared image
 * loader from ImageLoaderConfig unless the isShowImage preference, read at construction, is true,
 * in which case the placeholder icon is set instead. Rows are recycled with a
 * LocalTyrantViewHolder kept in the view tag, and setDate swaps the backing list.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.UserRank;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.gallelor.reader.util.LevelUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class LocalTyrantsAdapter extends BaseAdapter {

	private boolean showImage = MyApp.getBPreference("isShowImage");
	private Context context;
	private ArrayList<UserRank> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public LocalTyrantsAdapter(Context context, ArrayList<UserRank> items) {
		super();
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
	}

	/**
	 * Needs a non-null list.
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setDate(ArrayList<UserRank>items){
		this.items=items;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalTyrantViewHolder holder;

		if (convertView == null) {
			holder = new LocalTyrantViewHolder();
			convertView = inflater.inflate(R.layout.local_listtyrants_adapter, null);
			holder.authorText = (TextView) convertView
					.findViewById(R.id.author_tv);
			holder.fansCountText = (TextView) convertView
					.findViewById(R.id.fensi_count_tv);
			holder.countsText = (TextView) convertView
					.findViewById(R.id.counts_tv);
			holder.fansLevelText = (TextView) convertView
					.findViewById(R.id.fans_level_tv);
			holder.avatarImage=(ImageView)convertView.findViewById(R.id.local_user_iv);
			
			convertView.setTag(holder);
		} else {
			holder = (LocalTyrantViewHolder) convertView.getTag();
		}
		String avatar =  items.get(position).getAvatar(); 
		// A true preference sets the placeholder background without starting any load.
		if(showImage){
			holder.avatarImage.setBackgroundResource(R.drawable.bookshelf_new_icon);
		}else{
			// For an empty avatar, a pending load on this recycled view is cancelled and its
			// foreground drawable cleared, so the placeholder background shows instead of a
			// previous user's picture.
			if("".equals(avatar)){
				imageLoader.cancelDisplayTask(holder.avatarImage);
				holder.avatarImage.setImageDrawable(null);
				holder.avatarImage.setBackgroundResource(R.drawable.bookshelf_new_icon);
			}else{
				 imageLoader.displayImage(avatar, holder.avatarImage,
							displayOptions); 
			} 
		}
		
		holder.authorText.setText(items.get(position).getUsername());
		holder.fansCountText.setText(items.get(position).getScore());
		// The rank is the position plus one, so the first row shows "1" and the tenth shows "10";
		// it follows list order, not the score value.
		holder.countsText.setText("" + (position + 1));
		// The empty-string check comes first and is null-safe; only a non-empty, non-null score
		// reaches LevelUtils.fansLevel, and otherwise fansLevelText keeps what the recycled row
		// last showed.
		if(!"".equals(items.get(position).getScore()) && items.get(position).getScore() != null){
			String level = LevelUtils.fansLevel(items.get(position).getScore());
			holder.fansLevelText.setText(level);
		}
		

		return convertView;
	}
	

	/**
	 * Caches the five child views of one inflated row.
	 */
	static class LocalTyrantViewHolder {
		ImageView avatarImage;
		TextView authorText;
		TextView fansCountText;
		TextView countsText;
		TextView fansLevelText;
	}
}
