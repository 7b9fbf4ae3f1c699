/*
 * Shows at most three books from a BookDetail list as rows holding the book name, author and
 * introduction. getView reuses a recycled row through the holder stored in its tag, so the three
 * views are looked up only once per inflated row.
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

public class BookCommentDownAdapter extends BaseAdapter {
	private ArrayList<BookDetail> books;
	private Context context;
	private LayoutInflater inflater;
	
	public BookCommentDownAdapter(Context context, ArrayList<BookDetail> books){
		this.context = context;
		this.books = books;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// The row count is capped at three: five books give 3 rows, two books give 2, and a null
		// list gives 0. getView is therefore never asked for an index past the first three.
		return books == null ? 0 : books.size() <= 3 ? books.size() : 3;
	}

	@Override
	public Object getItem(int position) {
		// This returns the position itself rather than the BookDetail, so callers cannot fetch a
		// book through getItem.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookCommentDownHolder holder = null;
		if(convertView == null){
			holder = new BookCommentDownHolder();
			convertView = inflater.inflate(R.layout.bookstore_commentdown_adapter, null);
			holder.nameText = (TextView)convertView.findViewById(R.id.book_name_tv);
			holder.authorText = (TextView)convertView.findViewById(R.id.author_name_tv);
			holder.introText = (TextView)convertView.findViewById(R.id.book_intro_tv);
			convertView.setTag(holder);
		}else{
			holder = (BookCommentDownHolder)convertView.getTag();
		}
		
		holder.nameText.setText(books.get(position).getBookname());
		holder.authorText.setText(books.get(position).getWname());
		holder.introText.setText(books.get(position).getIntro());
			
		return convertView;
	}
	
	static class BookCommentDownHolder{
		TextView nameText;
		TextView authorText;
		TextView introText;
	}
}
