/*
 * Supplies at most three book covers with titles for a horizontal bookstore strip. Rows are
 * recycled through a holder kept in the row's tag. For each position the cover is either the
 * placeholder background, when the preference flag is set or the picture URL is empty, or an image
 * loaded asynchronously by the shared image loader.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BookstoreHorizontalAdapter extends BaseAdapter {
	ArrayList<BookDetail> books;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Read once when the adapter is created.
	 */
	private boolean showImage = MyApp.getBPreference("isShowImage");
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	public BookstoreHorizontalAdapter(Context context,
			ArrayList<BookDetail> books) {
		this.context = context;
		this.books = books;
		inflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows; otherwise the count is the list size capped at 3, so 2 books
		// give 2 rows and 7 books give 3.
		int count=0;
		if(books==null){
			count = 0;
		}else if(books.size()<=3){
			count=books.size();
		}else{
			count=3;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the BookDetail.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		BookstoreHolder holder;
		if (row == null) {
			holder = new BookstoreHolder();
			row = inflater.inflate(
					R.layout.bookstore_horizontalscrollview_adapter, null);
			holder.cover = (ImageView) row.findViewById(R.id.book_cover_img);	
			holder.name = (TextView) row.findViewById(R.id.book_name_tv);	
			holder.layout=(RelativeLayout)row.findViewById(R.id.book_rl);
			row.setTag(holder);
		} else {
			holder = (BookstoreHolder) row.getTag();
		}
		String pic=books.get(position).getPic();
		if(showImage){
			holder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
		}else if("".equals(pic)){
			// Cancels any load still pending for this recycled view and clears its drawable, so an
			// image requested for an earlier row cannot appear over the placeholder background.
			imageLoader.cancelDisplayTask(holder.cover);
			holder.cover.setImageDrawable(null);
			holder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
		}else{
			imageLoader.displayImage(pic,holder.cover,displayOptions);
		}
		holder.name.setText(books.get(position).getBookname());
		return row;
	}
	private class BookstoreHolder {	
		private ImageView cover;
		private TextView name;
		private RelativeLayout layout;		
	}
}
