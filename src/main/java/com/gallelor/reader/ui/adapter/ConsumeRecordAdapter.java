/*
 * Binds purchase records to ListView rows, showing each record's book name, fee and added time.
 * Rows are reused through a holder stored as the view's tag.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.ChapterBuyInfo;

import java.util.ArrayList;

public class ConsumeRecordAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ChapterBuyInfo> records;
	private LayoutInflater inflater;

	public ConsumeRecordAdapter(Context context,
			ArrayList<ChapterBuyInfo> records) {
		this.context = context;
		this.records = records;
		inflater = LayoutInflater.from(this.context);

	}

	@Override
	public int getCount() {
		// A null record list shows as empty.
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setDate(ArrayList<ChapterBuyInfo> records) {
		// Swaps the list without redrawing; the caller must call notifyDataSetChanged.
		this.records = records;
	}

	static class ConsumeRecordViewHolder {
		TextView bookNameText;
		TextView addTimeText;
		TextView moneyText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConsumeRecordViewHolder holder;
		if (convertView == null) {
			holder = new ConsumeRecordViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_consume_record_adapter, null);
			holder.bookNameText = (TextView) convertView
					.findViewById(R.id.consume_bookname_tv);
			holder.addTimeText = (TextView) convertView
					.findViewById(R.id.consume_addtime_tv);
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.consume_money_tv);

			convertView.setTag(holder);
		} else {
			holder = (ConsumeRecordViewHolder) convertView.getTag();
		}
		holder.bookNameText.setText(records.get(position).getBookname());
		holder.moneyText.setText(records.get(position).getFee());
		String time = records.get(position).getAddtime();
		// A time that is empty, null or shorter than 10 characters is shown unchanged. A longer
		// one is cut to its first 10 characters, so a 19-character timestamp shows characters 0 to
		// 9.
		if ("".equals(time) || time == null || (time != null) && time.length()<10) {
			holder.addTimeText.setText(records.get(position).getAddtime());
		} else {
			holder.addTimeText.setText(records.get(position).getAddtime().substring(0, 10));
		}
		return convertView;
	}
}
