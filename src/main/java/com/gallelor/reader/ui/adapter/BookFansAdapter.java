/*
 * Binds a list of FeeRecord entries to ListView rows, each showing an avatar, a username, a title
 * and a 1-based rank. getView reuses rows through a BookFanViewHolder kept as the view's tag.
 * setDate swaps the backing list but does not redraw, so the caller must call notifyDataSetChanged
 * afterwards. Avatars load through the shared ImageLoader unless the isShowImage preference turns
 * them off.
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

public class BookFansAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<FeeRecord> fans;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Read once when the adapter is created, so a later preference change only affects new
	 * adapters. A true preference value turns images off.
	 */
	private boolean showImage = !MyApp.getBPreference("isShowImage");

	public BookFansAdapter(Context context,
			ArrayList<FeeRecord> fans) {
		this.context = context;
		this.fans = fans;
		inflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return fans == null ? 0 : fans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the FeeRecord, so callers must index the list
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public void setDate(ArrayList<FeeRecord> fans){
		// Replaces the list reference only; the rows keep their old content until
		// notifyDataSetChanged is called.
		this.fans = fans;
	}
	static class BookFanViewHolder {
		TextView nameText;
		TextView fansNameText;
		TextView countText;
		CircleImageView avatarImage;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookFanViewHolder holder ;
		// Child views are looked up only for a newly inflated row; a recycled row gets them back
		// from its tag.
		if(convertView == null){
			holder = new BookFanViewHolder();
			convertView = inflater.inflate(R.layout.book_fans_adapter, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.user_name_tv);
			holder.fansNameText = (TextView) convertView.findViewById(R.id.fans_name_tv);
			holder.countText = (TextView) convertView.findViewById(R.id.counts_tv);
			holder.avatarImage = (CircleImageView) convertView.findViewById(R.id.user_icon_iv);
			convertView.setTag(holder);
		}else{
			holder = (BookFanViewHolder) convertView.getTag();
		}
		String image = fans.get(position).getAvatar();
		if (showImage) {
			// An empty URL cancels any load still pending on this recycled view, so an earlier
			// row's image cannot arrive late. The view is then cleared and shows the default icon.
			if("".equals(image)){
			imageLoader.cancelDisplayTask(holder.avatarImage);
			holder.avatarImage.setImageDrawable(null);
			holder.avatarImage.setBackgroundResource(R.drawable.bookshelf_new_icon);
			}else{
			imageLoader.displayImage(image, holder.avatarImage, displayOptions);
			}
		}else{
			holder.avatarImage.setBackgroundResource(R.drawable.bookshelf_new_icon);
		}
		holder.nameText.setText(fans.get(position).getUsername());
		// The rank is position plus one, so the row at position 0 reads "1".
		holder.countText.setText(position+1+"");
		holder.fansNameText.setText(fans.get(position).getTitle());
		return convertView;
	}
}
