/*
 * Binds every book in a BookDetail list to a bookstore row showing a rounded cover, name, trimmed
 * intro, author, category, status text and a corner badge. Each getView call inflates and fills a
 * brand-new row, so nothing from an earlier position carries over. The cover loads through the
 * shared ImageLoader unless the isShowImage preference is true, in which case a placeholder is
 * shown. setDate can swap the list.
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

public class BookstoreBookListAdapter extends BaseAdapter {
	private ArrayList<BookDetail> books;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private boolean showImage = MyApp.getBPreference("isShowImage");
	
	public BookstoreBookListAdapter(Context context, ArrayList<BookDetail> books){
		this.context = context;
		this.books = books;
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// There is no null check here, so the list must be non-null before the adapter is first
		// counted.
		return books.size();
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
		
		// The convertView passed in is never reused. The tag set below is not read back anywhere
		// in this class.
		BookstoreBookListHolder holder = new BookstoreBookListHolder();
		convertView = inflater.inflate(R.layout.bookstore_book_list_adapter_layout, null);
		holder.cover = (XCRoundRectImageView)convertView.findViewById(R.id.book_cover_img);
		holder.rightIcon = (ImageView)convertView.findViewById(R.id.list_right_iv);
		holder.nameText = (TextView)convertView.findViewById(R.id.book_name_tv);
		holder.introText = (TextView)convertView.findViewById(R.id.book_intro_tv);
		holder.authorText = (TextView)convertView.findViewById(R.id.book_author_tv);
		holder.finishText = (TextView)convertView.findViewById(R.id.book_isfinish_tv);
		holder.categoryText = (TextView)convertView.findViewById(R.id.catetv);
		
		convertView.setTag(holder);
		
		String pic = books.get(position).getPic();
		if(showImage){
			holder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
		}else{
			if("".equals(pic)){
				holder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
			}else{
				imageLoader.displayImage(pic, holder.cover, displayOptions);
			}
		}
		holder.nameText.setText(books.get(position).getBookname());
		// trim strips surrounding whitespace from the intro, so the intro must be non-null.
		holder.introText.setText(books.get(position).getIntro().trim());
		holder.authorText.setText(" "+books.get(position).getWname());
		// The field named finishText receives the category here, after a bullet. categoryText
		// below receives the finished or serialising label.
		holder.finishText.setText("  •  " + books.get(position).getCate_name());
		
		// Only the exact string "1" selects the finished label. Any other value shows the
		// serialising label, and a null value throws.
		if(books.get(position).getIsfinish().equals("1")){
			holder.categoryText.setText(" • 完结");
		}else{
			holder.categoryText.setText(" • 连载");
		}

		//右侧角标，只在第二项显示
		if(books.get(position).getIsShowRightImg() == 1){
			if(position == 1){
				holder.rightIcon.setVisibility(View.VISIBLE);
				holder.rightIcon.setBackgroundResource(R.drawable.general__book_cover_view__timingc);
			}else{
				holder.rightIcon.setVisibility(View.GONE);
			}
		}else if(books.get(position).getIsShowRightImg() == 2){
			if(position == 1){
				holder.rightIcon.setVisibility(View.VISIBLE);
				holder.rightIcon.setBackgroundResource(R.drawable.general__book_cover_view__recommed);
			}else{
				holder.rightIcon.setVisibility(View.GONE);
			}
			
		}else{
			//啥都不显示
			holder.rightIcon.setVisibility(View.GONE);
		}
			
		return convertView;
	}
	
	static class BookstoreBookListHolder{
		XCRoundRectImageView cover;
		ImageView rightIcon;
		TextView nameText;
		TextView introText;
		TextView authorText;
		TextView finishText;
		TextView categoryText;
	}
}
