/*
 * Lists chapter purchase records, showing book name, fee and time for each ChapterBuyInfo. Each
 * row's download text gets a BookDownloadClickListener bound to that row's position.
 * requestChapter posts a chapter-list request for a book with xUtils HttpUtils to the configured
 * chapterListUrl and passes the result to a BookTypeCallback built with this adapter and the
 * position.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.ChapterBuyInfo;
import com.gallelor.reader.ui.bean.SerializableNovel;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class OrderRecordAdapter extends BaseAdapter {
 Context context;
	private LayoutInflater inflater;
	ArrayList<ChapterBuyInfo> records;
	SerializableNovel novel;
	public OrderRecordAdapter(Context context, ArrayList<ChapterBuyInfo> records) {
			super();
			this.context = context;
			this.records = records;
			inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself rather than the record.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Replaces the reference only; the caller must call notifyDataSetChanged.
	 */
	public void setDate(ArrayList<ChapterBuyInfo> records) {
		this.records = records;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderRecordViewHolder holder = null;
		// Inflates and looks up the four text views only for new rows; recycled rows reuse the
		// holder from the tag.
		if (convertView == null) {
			holder = new OrderRecordViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_order_chapter_record_adapter, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.order_book_name_tv);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.order_book_money_tv);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.order_book_time_tv);
			holder.downloadView = (TextView) convertView
					.findViewById(R.id.order_book_download_tv);
			convertView.setTag(holder);
		} else{
			holder = (OrderRecordViewHolder) convertView.getTag();
		}
		
		// Concatenating with "" makes a null book name display as the text "null".
		holder.titleView.setText(records.get(position).getBookname() + "");
		holder.moneyView.setText(records.get(position).getFee() + "阅点");
		holder.timeView.setText(records.get(position).getAddtime());
		// A new listener is set on every bind, so a recycled row acts on its current position and
		// not the one it was first built for.
		holder.downloadView.setOnClickListener(new BookDownloadClickListener(
				OrderRecordAdapter.this, position));
		return convertView;
	}
	
	static class OrderRecordViewHolder {
		TextView titleView;
		TextView moneyView;
		TextView timeView;
		TextView downloadView;
	}

	/**
	 * Package-visible so listeners in this package can call it. offset 0 with page_size 1 and
	 * ascending order asks for the book's first chapter only. The reply goes to the callback
	 * rather than being returned.
	 */
	final void requestChapter(String bookId, int position) {
		 HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();

			params.addBodyParameter("bid", bookId);
			params.addBodyParameter("offset", "0");
			params.addBodyParameter("page_size", "1");
			params.addBodyParameter("order", "asc");
			params.addBodyParameter("tag", "1");

			http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().chapterListUrl,
					params, new BookTypeCallback(OrderRecordAdapter.this, position));
			
		 
	 }
}
