/*
 * Lists reward records for a book, each row with avatar, user name, a "NO." rank, an "x" count and
 * an icon chosen by tool type. Rows are recycled through a holder kept as the row tag. Avatars
 * load through the shared image loader unless the preference flag is set or the avatar URL is
 * empty, which shows the placeholder background.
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
import com.gallelor.reader.ui.bean.ToolRecord;
import com.gallelor.reader.ui.custom.widget.CircleImageView;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 打赏列表adapter
 * 
 */
public class RewardListAdapter extends BaseAdapter{
	private ArrayList<ToolRecord> rewards;	
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Read once when the adapter is created.
	 */
	private boolean showImage = MyApp.getBPreference("isShowImage");
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	public RewardListAdapter(Context context, ArrayList<ToolRecord> rewards) {
		this.context = context;
		this.rewards = rewards;			
		inflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
	}
	@Override
	public int getCount() {
		// The list must not be null here.
		return  rewards.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the ToolRecord.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Replaces the list without notifying the view, so follow it with notifyDataSetChanged. Pass a
	 * non-null list, since getCount reads its size.
	 */
	public void setDate(ArrayList<ToolRecord> rewards){
		this.rewards=rewards;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		RewardHolder  holder; 
		if (row == null) {
			holder = new RewardHolder();
			row = inflater.inflate(R.layout.book_exceptional_list_adapter, null);		
			holder.name = (TextView) row.findViewById(R.id.user_name_tv);		
			holder.amount = (TextView) row.findViewById(R.id.dashang_num_tv);
			holder.number = (TextView) row.findViewById(R.id.infor_num_tv);
			holder.avatar = (CircleImageView) row.findViewById(R.id.user_icon_iv);
			holder.tipIcon=(ImageView)row.findViewById(R.id.daShang_iv);
			row.setTag(holder);
		} else {
			holder = (RewardHolder) row.getTag();
		}
		String avatar=rewards.get(position).getAvatar();
		if(showImage){
			holder.avatar.setBackgroundResource(R.drawable.bookshelf_new_icon);
		}else{
			if("".equals(avatar)){
				// Cancels a pending load for this reused avatar view and clears its drawable so
				// the placeholder background is seen.
				imageLoader.cancelDisplayTask(holder.avatar);
				holder.avatar.setImageDrawable(null);
				holder.avatar.setBackgroundResource(R.drawable.bookshelf_new_icon);
			}else{
				imageLoader.displayImage(avatar,holder.avatar,displayOptions);
			}
		}
		holder.name.setText( rewards.get(position).getUsername());		
		// Position 0 shows "NO.1"; the rank is the one-based position, not a field of the record.
		holder.number.setText("NO."+String.valueOf(position+1));
		// A num of 3 shows "x3".
		holder.amount.setText("x"+rewards.get(position).getNum());
		String tooltype=rewards.get(position).getTooltype();
		// Types "1" to "6" each pick one icon background. equals is called on the literal, so a
		// null type is fine, and any other value sets nothing, leaving the view's current
		// background.
		if("1".equals(tooltype)){
			holder.tipIcon.setBackgroundResource(R.drawable.dashang_a_iv);
		}else if("2".equals(tooltype)){
			holder.tipIcon.setBackgroundResource(R.drawable.dashang_b_iv);
		}else if("3".equals(tooltype)){
			holder.tipIcon.setBackgroundResource(R.drawable.dashang_c_iv);
		}else if("4".equals(tooltype)){
			holder.tipIcon.setBackgroundResource(R.drawable.dashang_d_iv);
		}else if("5".equals(tooltype)){
			holder.tipIcon.setBackgroundResource(R.drawable.dashang_e_iv);
		}else if("6".equals(tooltype)){
			holder.tipIcon.setBackgroundResource(R.drawable.dashang_f_iv);
		}
		return row;
	}
	static class RewardHolder {
		CircleImageView avatar;
		TextView name;
		TextView amount;
		TextView number;	
		ImageView tipIcon;
	}
}
