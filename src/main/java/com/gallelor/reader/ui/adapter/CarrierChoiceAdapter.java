/*
 * Lists three carrier choices, pairing each icon resource with the label at the same index, and
 * marks one of them as selected. setSeclection stores the chosen index, and getView compares each
 * row's position with it. The selected row gets the highlight text color and pressed background;
 * every other row gets the normal ones. Views are reused through a holder stored in the view tag.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallelor.reader.R;

public class CarrierChoiceAdapter extends BaseAdapter{
	
	/**
	 * -1 means no carrier has been chosen yet, so no row is highlighted.
	 */
	private int selectedPosition = -1;
	/**
	 * This array must stay the same length as labels, since getCount uses its length and getView
	 * indexes both arrays with the same position.
	 */
	private int[] iconIds = {
			R.drawable.china_yidong_icon, R.drawable.china_liantong_icon, R.drawable.china_dianxin_icon
	};

	private String[] labels = {
			"中国移动", "中国联通", "中国电信"
	};
	private LayoutInflater inflater;

	public CarrierChoiceAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the index without refreshing the list; the new highlight appears when rows are
	 * rebound.
	 */
	public void setSeclection(int position){
		selectedPosition = position;
	}

	@Override
	public int getCount(){
		return iconIds.length;
	}

	@Override
	public Object getItem(int position){
		return position;
	}

	@Override
	public long getItemId(int position){
		return position;
	}
	
	class CarrierViewHolder{
		ImageView iconImg;
		TextView nameTv;
		RelativeLayout choiceRl;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		CarrierViewHolder carrierViewHolder;
		if (convertView == null){
			carrierViewHolder = new CarrierViewHolder();
			convertView = inflater.inflate(R.layout.activity_sms_recharge_adapter, null);
			carrierViewHolder.iconImg = (ImageView) convertView.findViewById(R.id.recharge_way_img);
			carrierViewHolder.nameTv = (TextView) convertView.findViewById(R.id.payicon_alipay_tv);
			carrierViewHolder.choiceRl = (RelativeLayout) convertView.findViewById(R.id.way_choice_rl);
			convertView.setTag(carrierViewHolder);
		}else{
			carrierViewHolder = (CarrierViewHolder) convertView.getTag();
		}
		carrierViewHolder.iconImg.setBackgroundResource(iconIds[position]);
		carrierViewHolder.nameTv.setText(labels[position]);
		// Both branches restyle the row so that a recycled view never keeps the selected look of
		// another position.
		if (selectedPosition == position){
			carrierViewHolder.nameTv.setTextColor(0xFFF9637E);
			carrierViewHolder.choiceRl.setBackgroundResource(R.drawable.exceptional_circle_press_bg);
		}else{
			carrierViewHolder.nameTv.setTextColor(0xFF4B4B4B);
			carrierViewHolder.choiceRl.setBackgroundResource(R.drawable.exceptional_circle_normal_bg);
		}

		return convertView;
	}
}
