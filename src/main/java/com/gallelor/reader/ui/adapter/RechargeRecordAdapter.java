/*
 * Displays recharge records, one row per RechargeRecord, showing its time, pay type and fee. The
 * list is held by reference and can be replaced through setDate; the adapter does not redraw
 * afterwards, so the caller has to trigger that. getView trims the time string to its first ten
 * characters when it is long enough, and shows the fee with a leading minus sign.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.RechargeRecord;

import java.util.ArrayList;

public class RechargeRecordAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<RechargeRecord> items;
	private LayoutInflater inflater;

	public RechargeRecordAdapter(Context context, ArrayList<RechargeRecord> items){
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount(){
		// A null list reports zero rows instead of failing on size().
		return items == null ? 0 : items.size();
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
	 * Replaces the reference only; no notifyDataSetChanged call is made here.
	 */
	public void setDate(ArrayList<RechargeRecord> items){
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		RechargeRecordViewHolder rechargeHolder;
		if (convertView == null){
			rechargeHolder = new RechargeRecordViewHolder();
			convertView = inflater.inflate(R.layout.activity_recharge_record_adapter, null);
			rechargeHolder.rechargeTimeTv = (TextView) convertView.findViewById(R.id.recharge_time_tv);
			rechargeHolder.rechargeWayTv = (TextView) convertView.findViewById(R.id.recharge_way_tv);
			rechargeHolder.rechargeFeeTv = (TextView) convertView.findViewById(R.id.recharge_fee_tv);
			convertView.setTag(rechargeHolder);
		}else{
			rechargeHolder = (RechargeRecordViewHolder) convertView.getTag();
		}

		// Show only the date part of the recharge time
		String time = items.get(position).getRechargetime();
		// A 19-character time keeps its first 10 characters. An empty, null or shorter value falls
		// to the else branch and is shown as stored.
		if (!"".equals(time) && time != null && time.length() >= 10){
			time = time.substring(0, 10);
		}else{
			time = items.get(position).getRechargetime();
		}
		rechargeHolder.rechargeTimeTv.setText(time);
		rechargeHolder.rechargeWayTv.setText(items.get(position).getPaytype());
		// A fee of "10" is shown as "-10"; the minus is joined as text, not computed.
		rechargeHolder.rechargeFeeTv.setText("-" + items.get(position).getFee());

		return convertView;
	}

	static class RechargeRecordViewHolder{
		TextView rechargeTimeTv;
		TextView rechargeWayTv;
		TextView rechargeFeeTv;
	}
}
