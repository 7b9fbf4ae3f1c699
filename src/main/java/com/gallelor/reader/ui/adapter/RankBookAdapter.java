/*
 * Shows up to three ranked books, each with cover, name, intro, author, category, status and word
 * count, from a BookDetail list that setDate can replace. Rows are recycled through a holder in
 * the view tag. Covers load through the shared ImageLoader unless the isShowImage preference is
 * true, in which case a placeholder drawable is used.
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

public class RankBookAdapter extends BaseAdapter {
	private ArrayList<BookDetail> books;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private boolean showImage = MyApp.getBPreference("isShowImage");
	
	public RankBookAdapter(Context context, ArrayList<BookDetail> books){
		this.context = context;
		this.books = books;
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list gives 0 rows. Otherwise the count is the list size capped at three: seven
		// books give 3 rows and one book gives 1.
		return books == null ? 0 : books.size() <= 3 ? books.size() : 3;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setDate(ArrayList<BookDetail> books){
		this.books = books;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankBookHolder holder = null;
		if(convertView == null){
			holder = new RankBookHolder();
			convertView = inflater.inflate(R.layout.bookstore_comment_adapter, null);
			holder.cover = (ImageView)convertView.findViewById(R.id.rank_book_img);
			holder.nameText = (TextView)convertView.findViewById(R.id.rank_bookname_tv);
			holder.introText = (TextView)convertView.findViewById(R.id.rank_bookintro_tv);
			holder.authorText = (TextView)convertView.findViewById(R.id.rank_bookauthor_tv);
			holder.styleText = (TextView)convertView.findViewById(R.id.book_style_tv);
			holder.finishText = (TextView)convertView.findViewById(R.id.book_isfinish_tv);
			holder.wordsCountText = (TextView)convertView.findViewById(R.id.book_wordscount_tv);
			convertView.setTag(holder);
		}else{
			holder = (RankBookHolder)convertView.getTag();
		}
		
		// Because getCount caps the rows at three, positions stay within the first three books of
		// the list.
		String pic = books.get(position).getPic();
		if(showImage){
			holder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
		}else{
			if("".equals(pic)){
				// Cancelling first stops a pending load for this recycled ImageView from
				// overwriting the placeholder once it is set.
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
		// An empty or null category hides the label with INVISIBLE, so it keeps its layout space.
		// Any other category is shown as text.
		if("".equals(books.get(position).getCate_name()) || books.get(position).getCate_name() == null){
			holder.styleText.setVisibility(View.INVISIBLE);
		}else{
			holder.styleText.setText(books.get(position).getCate_name());
		}
		// In this adapter "1" maps to the finished label, as in the bookstore adapters.
		if(books.get(position).getIsfinish().equals("1")){
			holder.finishText.setText("完结");
		}else{
			holder.finishText.setText("连载中");
		}
		// The size is converted to a string and the word-count suffix is appended, so a size of
		// 800 shows as "800字".
		holder.wordsCountText.setText(String.valueOf(books.get(position).getSize())+"字");
			
		return convertView;
	}
	
	/**
	 * The holder keeps the seven views found when a row is first inflated, so recycled rows skip
	 * the findViewById lookups.
	 */
	static class RankBookHolder{
		ImageView cover;
		TextView nameText;
		TextView introText;
		TextView authorText;
		TextView styleText;
		TextView finishText;
		TextView wordsCountText;
	}
}
