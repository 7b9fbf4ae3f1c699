/*
 * Renders PrivateMessage items as rows showing the message content, the sender name and the time.
 * getView follows the holder pattern: when convertView is null a row is inflated and tagged with a
 * LeaveMessageViewHolder, and otherwise the holder is read back from the recycled row's tag.
 * setDate swaps the list, and getCount reports zero for a null list.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.PrivateMessage;

import java.util.ArrayList;

public class LeaveMessageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PrivateMessage>items;
	private LayoutInflater inflater;
	

	public LeaveMessageAdapter(Context context, ArrayList<PrivateMessage> items) {
		super();
		this.context = context;
		this.items = items;
		inflater=LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items == null ? 0: items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setDate(ArrayList<PrivateMessage> items){
		this.items=items;
	}

	/**
	 * Static, so holders are created without an adapter instance; its fields are filled once per
	 * inflated row.
	 */
	public static class LeaveMessageViewHolder {
		public TextView contentText;
		public TextView peopleText;
		public TextView timeText;
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LeaveMessageViewHolder holder;

		if (convertView == null) {
			holder = new LeaveMessageViewHolder();
			convertView = inflater.inflate(R.layout.activity_leave_message_record_adapter_layout, null);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.leave_content_tv);
			holder.peopleText = (TextView) convertView
					.findViewById(R.id.leave_people_tv);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.leave_time_tv);
			
			convertView.setTag(holder);
		} else {
			holder = (LeaveMessageViewHolder) convertView.getTag();
		}
		
		holder.contentText.setText(items.get(position).getContent());
		// Sender and time get fixed label prefixes, so a username "abc" shows as "发信人：abc".
		holder.peopleText.setText("发信人："+items.get(position).getFrom_username());
		holder.timeText.setText("时间："+items.get(position).getAddtime()
				);

		return convertView;
		

	}

}
