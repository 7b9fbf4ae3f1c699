/*
 * Lists a book's fans ranked by position, each row with avatar, user name, fee text and a rank
 * badge. Rows are recycled through a holder kept as the row tag; the rank view's text and
 * background are both set on every call, so a reused row does not keep another row's rank. Avatars
 * come from the shared image loader unless the preference flag is set or the URL is empty, in
 * which case the placeholder background is used.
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
 * 书籍粉丝列表适配器
 * 
 */
public class FansListAdapter extends BaseAdapter {
	private ArrayList<FeeRecord> fans;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Read once when the adapter is created; changing the preference later does not affect this
	 * adapter.
	 */
	private boolean showImage = MyApp.getBPreference("isShowImage");
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	public FansListAdapter(Context context,
			ArrayList<FeeRecord> fans) {
		this.context = context;
		this.fans = fans;
		inflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, which setDate permits.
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
	 * Swaps the list without notifying the view; callers need notifyDataSetChanged for the rows to
	 * update.
	 */
	public void setDate(ArrayList<FeeRecord> records) {
		fans=records;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		FansListHolder holder;
		if (row == null) {
			holder = new FansListHolder();
			row = inflater.inflate(R.layout.book_fans_list_adapter, null);
			holder.name = (TextView) row.findViewById(R.id.user_name_tv);
			holder.rank = (TextView) row.findViewById(R.id.counts_tv);
			holder.fee = (TextView) row.findViewById(R.id.bibi);
			holder.avatar=(CircleImageView)row.findViewById(R.id.user_icon_iv);					
			row.setTag(holder);
		} else {
			holder = (FansListHolder) row.getTag();
		}
		String avatar=fans.get(position).getAvatar();
		if(showImage){
			holder.avatar.setBackgroundResource(R.drawable.bookshelf_new_icon);
		}else{
			if("".equals(avatar)){
				// Cancels a pending load for this reused view and clears its drawable, so an
				// earlier row's avatar cannot land on top of the placeholder.
				imageLoader.cancelDisplayTask(holder.avatar);
				holder.avatar.setImageDrawable(null);
				holder.avatar.setBackgroundResource(R.drawable.bookshelf_new_icon);
			}else{
				imageLoader.displayImage(avatar,holder.avatar,displayOptions);
			}
		}
		// The fee value goes straight to setText with no formatting.
		holder.fee.setText(fans.get(position).getFee());
		// Positions 0 to 2 get a badge background and no text. From position 3 on, a plain
		// background and the one-based rank are shown, so position 3 shows "4". The text is
		// cleared first, so the first three rows show no text.
		holder.rank.setText("");
		if(position==0){
			holder.rank.setBackgroundResource(R.drawable.dyone);
		}else if(position==1){
			holder.rank.setBackgroundResource(R.drawable.dytwo);
		}else if(position==2){
			holder.rank.setBackgroundResource(R.drawable.dy3);
		}else{
			holder.rank.setBackgroundResource(R.drawable.dy_bg);
			holder.rank.setText(String.valueOf(position+1));
		}
		holder.name.setText(fans.get(position).getUsername());
		return row;
	}

	static class FansListHolder {	
		CircleImageView avatar;
		TextView  name;
		TextView  rank;
		TextView  fee;
	}
}
