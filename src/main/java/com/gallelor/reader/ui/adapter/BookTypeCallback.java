/*
 * Handles the response to a book-type request for one order record and opens the matching screen.
 * onSuccess parses the body as JSON, and only a non-empty book_type leads anywhere. A value of "3"
 * opens the purchase screen and any other value opens the download screen, each with the record's
 * bid, name and chapter count as string extras. The record is looked up in the adapter's records
 * by the stored position when the response arrives, so that index must still exist then. A JSON
 * parse error is printed and nothing opens.
 */
package com.gallelor.reader.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.Buy_Pandect_Act;
import com.gallelor.reader.ui.DownLoad_Act;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BookTypeCallback extends RequestCallBack<String> {
	final OrderRecordAdapter adapter;
	private final int position;
	
	BookTypeCallback(OrderRecordAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onFailure(HttpException arg0, String arg1) {
		
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		try {
			JSONObject response = new JSONObject(result.result);
			if(response.has("book_type")&&!"".equals(response.getString("book_type"))){
				// book type "3" goes to the purchase screen, any other type to the download screen
				if("3".equals(response.getString("book_type"))){
					// The cast on the transition call below requires adapter.context to be an
					// Activity; any other Context throws ClassCastException after startActivity
					// has already run.
					Intent intent = new Intent(adapter.context,Buy_Pandect_Act.class);
					intent.putExtra("novelId", adapter.records.get(position).getBid());
					intent.putExtra("bookName", adapter.records.get(position).getBookname());
					intent.putExtra("chapterCounts",String.valueOf(adapter.records.get(position).getChapter_count()));
					intent.putExtra("cover", "");
					intent.putExtra("authorname", "");
					intent.putExtra("novelintro", "");
					intent.putExtra("title", "书籍下载");
					adapter.context.startActivity(intent);
					((Activity) adapter.context).overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
				}else{
					Intent intent = new Intent(adapter.context,DownLoad_Act.class);
					intent.putExtra("novelId", adapter.records.get(position).getBid());
					intent.putExtra("bookName", adapter.records.get(position).getBookname());
					intent.putExtra("chapterCounts",String.valueOf(adapter.records.get(position).getChapter_count()));
					intent.putExtra("isfav", "0");
					Bundle bundle = new Bundle();
					// Only the download screen also receives the adapter's novel object, as a
					// Serializable in the extras bundle.
					bundle.putSerializable("novelObj", adapter.novel);
					intent.putExtras(bundle);
					adapter.context.startActivity(intent);
					((Activity) adapter.context).overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
