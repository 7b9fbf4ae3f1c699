/*
 * Binds a list of BookDetail records to book rows, one row per list element, writing cover, name,
 * intro, category and finish status from the book at each position. The constructor takes the
 * shared image loader and display options from ImageLoaderConfig and builds an inflater from the
 * context. The isShowImage preference is read once when the field is initialized, so this instance
 * never sees a later change to it. setDate swaps the backing list without notifying observers, so
 * the caller triggers any refresh.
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

/**
 * 书籍列表
 * 
 * @Package com.gallelor.reader.ui.adapter
 */
public class BookListAdapter2 extends BaseAdapter {

	private boolean showImage = MyApp.getBPreference("isShowImage");
	private Context context;
	private ArrayList<BookDetail> books;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private LayoutInflater inflater;

	public BookListAdapter2(Context context, ArrayList<BookDetail> books) {
		super();
		this.context = context;
		this.books = books;
		this.imageLoader = ImageLoaderConfig.getImageLoader();
		this.displayOptions = ImageLoaderConfig.getOptions();
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so no position is ever requested for it.
		return books == null ? 0 : books.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the BookDetail; callers index into their own
		// list to get the book.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setDate(ArrayList<BookDetail> books) {
		this.books = books;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// A new row and holder are inflated on every call; the convertView passed in is
			// replaced, and the tag set below is never read back here.
			BookListViewHolder	 holder = new BookListViewHolder();
			convertView = inflater.inflate(R.layout.book_list_wwadapter, null);
			holder.coverImage = (XCRoundRectImageView) convertView
					.findViewById(R.id.book_cover_img);
			holder.rightIcon = (ImageView) convertView
					.findViewById(R.id.list_right_iv);
			holder.posImage = (ImageView) convertView.findViewById(R.id.posImg);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.book_name_tv);
			holder.introText = (TextView) convertView
					.findViewById(R.id.book_intro_tv);
			holder.authorText = (TextView) convertView
					.findViewById(R.id.book_author_tv);
			holder.finishText = (TextView) convertView
					.findViewById(R.id.book_isfinish_tv);
			convertView.setTag(holder);
		

		String pic = books.get(position).getPic();
		// A true preference sets the placeholder icon without loading anything; otherwise an empty
		// pic also gets the placeholder, and any other value is handed to the image loader.
		if (showImage) {
			holder.coverImage
					.setBackgroundResource(R.drawable.bookshelf_new_icon);
		} else {
			if("".equals(pic)){
				holder.coverImage
				.setBackgroundResource(R.drawable.bookshelf_new_icon);
			}else{
				imageLoader.displayImage(pic, holder.coverImage,
						displayOptions);
			}	
		}
		System.out.print("重复"+books.get(position).getPic());
		holder.nameText.setText(books.get(position).getBookname());
		holder.introText.setText(books.get(position).getIntro().trim());
		holder.authorText.setText(books.get(position).getCate_name()+"   • ");
		// Only the exact string "1" marks a finished book (完结); any other value, such as "0" or an
		// empty string, shows 连载.
		if(books.get(position).getIsfinish().equals("1")){
			holder.finishText.setText("完结");
		}else{
			holder.finishText.setText("连载");
		}
		// Positions 0, 1 and 2 each load their own fixed drawable URI into posImage; every later
		// position hides it with GONE so that it takes no layout space.
		if(position==0){
			holder.posImage.setVisibility(View.VISIBLE);
			imageLoader.displayImage("drawable://2130837923", holder.posImage, displayOptions);
		}else if(position==1){
			holder.posImage.setVisibility(View.VISIBLE);
			imageLoader.displayImage("drawable://2130838264", holder.posImage, displayOptions);
		}else if(position==2){
			holder.posImage.setVisibility(View.VISIBLE);
			imageLoader.displayImage("drawable://2130838323", holder.posImage, displayOptions);
		}else{
			holder.posImage.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the child views found once in an inflated row.
	 */
	static class BookListViewHolder {
		ImageView rightIcon;
		XCRoundRectImageView coverImage;
		TextView nameText;
		TextView introText;
		TextView authorText;
		ImageView posImage;
		TextView finishText;
	}
}
