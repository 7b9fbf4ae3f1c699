/*
 * Shows two fixed payment methods, each row pairing an icon with the label at the same index.
 * Every bind also sets the strike-through and anti-alias flags on the paint of the row's privilege
 * text, so that text is always drawn crossed out. Rows are recycled through a holder in the view
 * tag.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.R;

public class RechargeWayAdapter extends BaseAdapter{

	/**
	 * Its length sets the row count, so labels needs at least as many entries.
	 */
	private int[] iconIds = {
			R.drawable.payicon_alipay, R.drawable.payicon_wechat
	};

	private String[] labels = {
			"支付宝", "微信"
	};
	private LayoutInflater inflater;

	public RechargeWayAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}

	public void setSeclection(int position){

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
	
	class RechargeWayViewHolder{
		ImageView wayImg;
		TextView payNameTv;
		TextView privilegeTv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		RechargeWayViewHolder rechargeHolder;
		if (convertView == null){
			rechargeHolder = new RechargeWayViewHolder();
			convertView = inflater.inflate(R.layout.recharge_way_adapter, null);
			rechargeHolder.wayImg = (ImageView) convertView.findViewById(R.id.recharge_way_img);
			rechargeHolder.payNameTv = (TextView) convertView.findViewById(R.id.payicon_alipay_tv);
			rechargeHolder.privilegeTv = (TextView) convertView.findViewById(R.id.privilege_tv);
			convertView.setTag(rechargeHolder);
		}else{
			rechargeHolder = (RechargeWayViewHolder) convertView.getTag();
		}
		rechargeHolder.wayImg.setBackgroundResource(iconIds[position]);
		rechargeHolder.payNameTv.setText(labels[position]);
		// setFlags replaces the paint's whole flag set with these two. Repeating it on each bind
		// gives the same result every time.
		rechargeHolder.privilegeTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		return convertView;
	}
}
