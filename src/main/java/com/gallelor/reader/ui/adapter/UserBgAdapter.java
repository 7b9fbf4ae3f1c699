/*
 * Lists background choices from a BannerInfo list, showing each thumbnail and title, and marks one
 * chosen entry with a visible checkbox and a highlight color. setSeclection records the chosen
 * position, and getView compares each row's position against it while binding. An entry with an
 * empty small picture is drawn as the default option, with a fixed drawable and label.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BannerInfo;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class UserBgAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private ArrayList<BannerInfo> backgrounds;
	private Context context;
	/**
	 * The value -1 matches no position, so no row is checked until setSeclection is called.
	 */
	private int selectedPosition = -1;
	
	public UserBgAdapter(Context context, ArrayList<BannerInfo> backgrounds){
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
		this.backgrounds = backgrounds;
	}
	
	/**
	 * This stores the position only. The checkbox and colors change when the list redraws after
	 * the caller notifies the adapter.
	 */
	public void setSeclection(int position) {
        selectedPosition = position;
    }
	
	@Override
	public int getCount() {
		return backgrounds == null? 0 : backgrounds.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0, whatever its position.
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserBgHolder holder = null;
		if(convertView == null){
			holder = new UserBgHolder();
			convertView = inflater.inflate(R.layout.activity_user_bg_change_adapter, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.user_bg_img);
			holder.nameText = (TextView)convertView.findViewById(R.id.user_bg_name_tv);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.user_bg_selected_cd);
			convertView.setTag(holder);
		}else{
			holder = (UserBgHolder)convertView.getTag();
		}
		
		// An empty small picture marks the default entry. Its pending load is cancelled, the image
		// is cleared, and the people_center drawable and a fixed label are used instead.
		if("".equals(backgrounds.get(position).getSmallpic())){
			imageLoader.cancelDisplayTask(holder.icon);
			holder.icon.setImageDrawable(null);
			holder.icon.setBackgroundResource(R.drawable.people_center);
			holder.nameText.setTextColor(context.getResources().getColor(R.color.app_title_color));
			holder.nameText.setText("默认");
		}else{
			imageLoader.displayImage(backgrounds.get(position).getSmallpic(), holder.icon, displayOptions);
			holder.nameText.setText(backgrounds.get(position).getTitle());
		}
		
		// This block runs after the picture branch and always sets the text color, so the
		// selection state decides the final color, including for the default entry. Unselected
		// rows get the opaque gray ARGB value 0xff4b4b4b.
		if(selectedPosition == position){
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.nameText.setTextColor(context.getResources().getColor(R.color.app_title_color));
		}else{
			holder.nameText.setTextColor(0xff4b4b4b);
			holder.checkBox.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	private static class UserBgHolder{
		ImageView icon;
		TextView nameText;
		CheckBox checkBox;
	}

}
