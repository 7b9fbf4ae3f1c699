/*
 * Shows recommended books as a numbered list. Each row holds the book name with a rank prefix
 * starting at one, and the author name from getWname. The book list is supplied once at
 * construction and is not replaced anywhere in this class. Rows are recycled through a holder in
 * the view tag.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;

import java.util.ArrayList;

public class SearchRecommAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<BookDetail> books;
	private LayoutInflater inflater;

	public SearchRecommAdapter(Context context, ArrayList<BookDetail> books){
		this.context = context;
		this.books = books;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount(){
		// The list must be non-null, because size() is called without a check.
		return books.size();
	}

	@Override
	public Object getItem(int position){
		return position;
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){

		SearchRecommViewHolder viewHolder;
		if (convertView == null){
			viewHolder = new SearchRecommViewHolder();
			convertView = inflater.inflate(R.layout.search_recomm_adapter, null);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.book_name_tv);
			viewHolder.authorTv = (TextView) convertView.findViewById(R.id.book_author_tv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (SearchRecommViewHolder) convertView.getTag();
		}

		// Position 0 with book name "X" is shown as "1. X", so the numbering starts at one.
		viewHolder.nameTv.setText((position + 1) + ". " + books.get(position).getBookname());
		viewHolder.authorTv.setText(books.get(position).getWname());

		return convertView;
	}

	static class SearchRecommViewHolder{
		TextView nameTv;
		TextView authorTv;
	}
}
