/*
 * On click, passes the bid of the record at the stored position, plus that position, to the
 * adapter's requestChapter.
 */
package com.gallelor.reader.ui.adapter;

import android.view.View;

class BookDownloadClickListener implements View.OnClickListener{
	private final int position;
	final OrderRecordAdapter adapter;
	
	BookDownloadClickListener(OrderRecordAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.requestChapter(adapter.records.get(position).getBid(),position);
	}
}
