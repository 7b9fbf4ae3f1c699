/*
 * Binds the first book of a BookDetail list into a single row showing cover, name, intro, author,
 * category, status and word count. setDate can replace the list. getCount exposes one row whenever
 * a list is present, and getView leaves that row unfilled when the list is empty. Rows are
 * recycled through a holder kept in the view tag.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BookListAdapter5 extends BaseAdapter {
	private ArrayList<BookDetail> books;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * The preference is read once, when the adapter is built. While it is true, the cover is only
	 * ever given the placeholder background and no image load is started.
	 */
	private boolean showImage = MyApp.getBPreference("isShowImage");
	
	public BookListAdapter5(Context context, ArrayList<BookDetail> books){
		this.context = context;
		this.books = books;
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A non-null list of any size gives 1 and null gives 0, so only position 0 is ever bound.
		return books == null ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * This only swaps the reference. The row shows the new list after the caller notifies the
	 * adapter that its data changed.
	 */
	public void setDate(ArrayList<BookDetail> books){
		this.books = books;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookListHolder holder = null;
		if(convertView == null){
			holder = new BookListHolder();
			convertView = inflater.inflate(R.layout.book_list_adapter, null);
			holder.cover = (ImageView)convertView.findViewById(R.id.book_cover_img);
			holder.nameText = (TextView)convertView.findViewById(R.id.book_name_tv);
			holder.introText = (TextView)convertView.findViewById(R.id.book_intro_tv);
			holder.authorText = (TextView)convertView.findViewById(R.id.book_author_tv);
			holder.styleText = (TextView)convertView.findViewById(R.id.book_style_tv);
			holder.finishText = (TextView)convertView.findViewById(R.id.book_isfinish_tv);
			holder.wordsCountText = (TextView)convertView.findViewById(R.id.book_wordscount_tv);
			convertView.setTag(holder);
		}else{
			holder = (BookListHolder)convertView.getTag();
		}
		
		// An empty but non-null list still reports a count of 1. This guard returns the inflated
		// row with its layout defaults instead of calling get(0) on the empty list.
		if(books.size() > 0){
			String pic = books.get(position).getPic();
			if(showImage){
				holder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
			}else{
				if("".equals(pic)){
					// Cancelling first stops a load still pending for this recycled ImageView from
					// replacing the placeholder after it is set.
					imageLoader.cancelDisplayTask(holder.cover);
					holder.cover.setImageDrawable(null);
					holder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
				}else{
					imageLoader.displayImage(pic, holder.cover, displayOptions);
				}
			}
			holder.nameText.setText(books.get(position).getBookname());
			holder.introText.setText(books.get(position).getIntro());
			holder.authorText.setText(books.get(position).getWname());
			// An empty category hides the label with INVISIBLE, so it keeps its space. A null
			// category passes the first test because "".equals(null) is false, and the second test
			// then catches it.
			if("".equals(books.get(position).getCate_name()) || books.get(position).getCate_name() == null){
				holder.styleText.setVisibility(View.INVISIBLE);
			}else{
				holder.styleText.setText(books.get(position).getCate_name());
			}
			// In this adapter "1" maps to the finished label; every other value shows the
			// serialising label.
			if(books.get(position).getIsfinish().equals("1")){
				holder.finishText.setText("完结");
			}else{
				holder.finishText.setText("连载中");
			}
			// The size is turned into text and the word-count suffix is appended, so a size of
			// 12000 shows as "12000字".
			holder.wordsCountText.setText(String.valueOf(books.get(position).getSize())+"字");
			
		}
		return convertView;
	}
	
	static class BookListHolder{
		ImageView cover;
		TextView nameText;
		TextView introText;
		TextView authorText;
		TextView styleText;
		TextView finishText;
		TextView wordsCountText;
	}
}
