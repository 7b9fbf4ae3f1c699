/*
 * Lists station messages for bulk selection, each row with a read-state icon, the content, the
 * send time and a checkbox. Check state lives in a SparseBooleanArray that the caller passes in
 * and that is shared by reference. The selected MessageInfo objects are mirrored in the global
 * MyApp.bookList. selectAll and cancleAll rewrite both together. Each bound checkbox gets a
 * StationMsgCheckListener that updates both for its own row when clicked.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.MessageInfo;

import java.util.ArrayList;

public class StationMsgAdapter extends BaseAdapter{

	private Context context;
	ArrayList<MessageInfo> items;
	private LayoutInflater inflater;
	
	/**
	 * Package-visible so StationMsgCheckListener can write to it; its keys are row positions.
	 */
	SparseBooleanArray checkStates;
	
	/**
	 * Clearing before adding keeps each message in bookList only once. Every position from 0 to
	 * size-1 is then marked true, so the next bind checks all the boxes.
	 */
	public void selectAll() {
		MyApp.bookList.clear();
		MyApp.bookList.addAll(items);
		for (int i = 0; i < items.size(); i++) {
			checkStates.put(i, true);
		}
	}

	/**
	 * Empties the shared selection and marks every current position false; the boxes change on the
	 * next bind.
	 */
	public void cancleAll() {
		MyApp.bookList.clear();
		for (int i = 0; i < items.size(); i++) {
			checkStates.put(i, false);
		}
	}

	public StationMsgAdapter(Context context, ArrayList<MessageInfo> items, SparseBooleanArray checkStates){
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.checkStates = checkStates;
	}

	@Override
	public int getCount(){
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
	 * Both are replaced together so that positions in checkStates line up with the new list. No
	 * redraw is triggered here.
	 */
	public void setDate(ArrayList<MessageInfo> items, SparseBooleanArray checkStates){
		this.items = items;
		this.checkStates = checkStates;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		StationMsgViewHolder stationMsgViewHolder;
		if (convertView == null){
			stationMsgViewHolder = new StationMsgViewHolder();
			convertView = inflater.inflate(R.layout.activity_station_msg_adapter, null);
			stationMsgViewHolder.contentTv = (TextView) convertView.findViewById(R.id.station_msg_content_tv);
			stationMsgViewHolder.addTimeTv = (TextView) convertView.findViewById(R.id.station_msg_addtime_iv);
			stationMsgViewHolder.stateIv = (ImageView) convertView.findViewById(R.id.station_msg_state_iv);
			stationMsgViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.station_msg_cb);
			convertView.setTag(stationMsgViewHolder);
		}else{
			stationMsgViewHolder = (StationMsgViewHolder) convertView.getTag();
		}

		// Only the exact string "0" counts as unread; any other value, including null, shows the
		// read icon.
		if ("0".equals(items.get(position).getRead())){
			stationMsgViewHolder.stateIv.setBackgroundResource(R.drawable.message_state_unread);
		}else{
			stationMsgViewHolder.stateIv.setBackgroundResource(R.drawable.message_state_read);
		}

		stationMsgViewHolder.contentTv.setText(items.get(position).getCon());
		stationMsgViewHolder.addTimeTv.setText("发信时间：" + items.get(position).getAddtime());
		// Positions never put into the array read as false, so rows without a stored state start
		// unchecked.
		stationMsgViewHolder.checkBox.setChecked(checkStates.get(position));
		// A new listener is attached on every bind because the view may have been recycled from a
		// different position.
		stationMsgViewHolder.checkBox.setOnClickListener(new StationMsgCheckListener(this, position));

		return convertView;
	}

	public static class StationMsgViewHolder{
		public ImageView stateIv;
		public TextView contentTv;
		public CheckBox checkBox;
		public TextView addTimeTv;
	}
}
