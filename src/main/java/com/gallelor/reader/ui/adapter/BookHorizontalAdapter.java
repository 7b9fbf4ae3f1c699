/*
 * Binds up to three books into rows showing category name, book name and hit count for a
 * horizontal book list. Rows are reused through a view holder stored as the row's tag, so a layout
 * is inflated only when no recycled view is passed in, and later calls only reset the three texts.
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

/**
 * 横向书籍展示列表adapter
 * 
 * 
 */
public class BookHorizontalAdapter extends BaseAdapter {

	private ArrayList<BookDetail> books;

	private LayoutInflater inflater;
	private Context context;
	int displayType = 0;

	public BookHorizontalAdapter(Context context, ArrayList<BookDetail> books,
			int displayType) {
		this.context = context;
		this.books = books;
		inflater = LayoutInflater.from(this.context);
		this.displayType = displayType;
	}

	@Override
	public int getCount() {
		// Caps the row count at three: a list of 5 books gives 3 rows, a list of 2 gives 2. The
		// list must not be null here.
		return books.size() < 3 ? books.size() : 3;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the BookDetail at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		BookHorizontalHolder holder;
		if (row == null) {
			holder = new BookHorizontalHolder();
			row = inflater.inflate(R.layout.book_horizontal_list_adapter, null);
			holder.styleText = (TextView) row
					.findViewById(R.id.book_style_tv);
			holder.name = (TextView) row.findViewById(R.id.book_name_tv);
			holder.clicks = (TextView) row.findViewById(R.id.book_click_tv);
			row.setTag(holder);
		} else {
			holder = (BookHorizontalHolder) row.getTag();
		}
		holder.styleText.setText(books.get(position).getCate_name());
		holder.name.setText(books.get(position).getBookname());
		// A hit count of 120 shows as "120点击量".
		holder.clicks.setText(books.get(position).getHits() + "点击量");
		return row;
	}

	static class BookHorizontalHolder {
		TextView styleText;
		TextView name;
		TextView clicks;
	}
}
