/*
 * Binds a list of BookDetail records to rows that show a cover, name, trimmed intro, category, a
 * finished-or-ongoing label and, on the first three rows, a rank badge. Each getView call reads
 * the record at its position and fills every field. Covers and badges load through the ImageLoader
 * and display options fetched once in the constructor. The list can be swapped through setDate,
 * and getCount treats a null list as empty.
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
import com.gallelor.reader.ui.custom.XCRoundRectImageView;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BookListAdapter3 extends BaseAdapter
{
	private Context context;
	private ArrayList<BookDetail> books;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private LayoutInflater inflater;
	/**
	 * The preference is read once, when the adapter is created. When it is true, every row shows
	 * the placeholder cover and no image is loaded, so a later change only affects a new adapter.
	 */
	private boolean showImage = MyApp.getBPreference("isShowImage");
	public BookListAdapter3(Context context,ArrayList<BookDetail> books){
		this.context = context;
		this.books = books;
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return books==null?0:books.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the BookDetail; callers needing the record must index
		// the list.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only swaps the list reference; nothing here asks the list view to redraw.
	 */
	public void setDate(ArrayList<BookDetail> books){
		this.books = books;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BookListViewHolder holder = new BookListViewHolder();
		// A fresh row is inflated on each call regardless of convertView, so no state carries over
		// from a recycled row.
		convertView = inflater.inflate(R.layout.book_list_qianli, null);
		holder.cover = (XCRoundRectImageView)convertView.findViewById(R.id.book_cover_img);
		holder.rightIcon = (ImageView)convertView.findViewById(R.id.list_right_iv);
		holder.rankBadge = (ImageView)convertView.findViewById(R.id.posImg);
		holder.nameText = (TextView)convertView.findViewById(R.id.book_name_tv);
		holder.introText = (TextView)convertView.findViewById(R.id.book_intro_tv);
		holder.authorText = (TextView)convertView.findViewById(R.id.book_author_tv);
		holder.finishText = (TextView)convertView.findViewById(R.id.book_isfinish_tv);
		convertView.setTag(holder);
		String url = books.get(position).getPic();
		if(showImage){
			holder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
		}else{
			// An empty pic string gets the placeholder, while a null pic is passed to the loader
			// as is.
			if("".equals(url)){
				holder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
			}else{
				imageLoader.displayImage(url, holder.cover, displayOptions);
			}
		}
		holder.nameText.setText(books.get(position).getBookname());
		holder.introText.setText(books.get(position).getIntro().trim());
		// String.valueOf turns a null category into the text "null"; a category X yields "X   • ".
		holder.authorText.setText(new StringBuilder(String.valueOf(books.get(position).getCate_name())).append("   ").append("• ").toString());
		// Only the exact string "1" picks the first label and any other value picks the second; a
		// null value throws here.
		if(books.get(position).getIsfinish().equals("1"))
			holder.finishText.setText("完结");
		else
			holder.finishText.setText("连载");
		// rank badges for the first three entries
		if(position == 0){
			holder.rankBadge.setVisibility(View.VISIBLE);
			imageLoader.displayImage("drawable://2130837923", holder.rankBadge, displayOptions);
		}else if(position == 1){
			holder.rankBadge.setVisibility(View.VISIBLE);
			imageLoader.displayImage("drawable://2130838264", holder.rankBadge, displayOptions);
		}else if(position == 2){
			holder.rankBadge.setVisibility(View.VISIBLE);
			imageLoader.displayImage("drawable://2130838323", holder.rankBadge, displayOptions);
		}else{
			// Rows past the third hide the badge so it takes no space.
			holder.rankBadge.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Holds the row's child views; rightIcon is looked up in getView but never written there.
	 */
	static class BookListViewHolder{
		XCRoundRectImageView cover;
		ImageView rightIcon;
		ImageView rankBadge;
		TextView nameText,introText,authorText,finishText;
	}
}
