/*
 * Fills rows of the book_list_adapter layout from an ArrayList of BookDetail, one record per
 * position. A BookListHolder stored in each inflated row's tag lets recycled rows skip the
 * findViewById lookups. getView sets the cover, name, intro, author, category, finished state and
 * word count from the record. Whether covers are fetched remotely depends on the isShowImage
 * preference captured at construction.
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

public class BookListAdapter7 extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<BookDetail> books;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	private Context context;
	/**
	 * Captured only when the adapter is built. A true value makes getView set the placeholder icon
	 * and skip ImageLoader entirely.
	 */
	private boolean showImage = MyApp.getBPreference("isShowImage");

	public BookListAdapter7(Context context, ArrayList<BookDetail> books) {
		this.context = context;
		this.books = books;
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return books == null ? 0 : books.size();
	}

	@Override
	public Object getItem(int position) {
		// The boxed position is returned, not the book at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only replaces the reference. The caller still has to call notifyDataSetChanged so rows are
	 * rebuilt from the new list.
	 */
	public void setDate(ArrayList<BookDetail> books) {
		this.books = books;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookListHolder holder = null;
		if (convertView == null) {
			holder = new BookListHolder();
			convertView = inflater.inflate(R.layout.book_list_adapter, null);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.book_cover_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.book_name_tv);
			holder.introText = (TextView) convertView.findViewById(R.id.book_intro_tv);
			holder.authorText = (TextView) convertView.findViewById(R.id.book_author_tv);
			holder.styleText = (TextView) convertView.findViewById(R.id.book_style_tv);
			holder.finishText = (TextView) convertView.findViewById(R.id.book_isfinish_tv);
			holder.wordCountText = (TextView) convertView.findViewById(R.id.book_wordscount_tv);
			convertView.setTag(holder);
		} else {
			holder = (BookListHolder) convertView.getTag();
		}

		String imgUrl = books.get(position).getPic();
		if (showImage) {
			holder.coverImage.setBackgroundResource(R.drawable.bookshelf_new_icon);
		} else {
			// With no URL, any pending display task on this reused ImageView is cancelled and its
			// drawable cleared before the placeholder is shown, so a cover from an earlier row
			// cannot remain.
			if ("".equals(imgUrl)) {
				imageLoader.cancelDisplayTask(holder.coverImage);
				holder.coverImage.setImageDrawable(null);
				holder.coverImage.setBackgroundResource(R.drawable.bookshelf_new_icon);
			} else {
				imageLoader.displayImage(imgUrl, holder.coverImage, displayOptions);
			}
		}

		holder.nameText.setText(books.get(position).getBookname());
		holder.introText.setText(books.get(position).getIntro());
		holder.authorText.setText(books.get(position).getWname());

		// Hiding with INVISIBLE keeps the label's width in the row layout, which GONE would give
		// up.
		if ("".equals(books.get(position).getCate_name()) || books.get(position).getCate_name() == null) {
			holder.styleText.setVisibility(View.INVISIBLE);
		} else {
			holder.styleText.setText(books.get(position).getCate_name());
			// 复用的视图可能已被隐藏
			holder.styleText.setVisibility(View.VISIBLE);
		}

		// "1" maps to the finished label and any other value to the ongoing one. getIsfinish must
		// not be null.
		if (books.get(position).getIsfinish().equals("1")) {
			holder.finishText.setText("完结");
		} else {
			holder.finishText.setText("连载中");
		}

		// For example, a size of 350000 is shown as 350000字.
		holder.wordCountText.setText(books.get(position).getSize() + "字");
		return convertView;
	}

	static class BookListHolder {
		ImageView coverImage;
		TextView nameText;
		TextView introText;
		TextView authorText;
		TextView styleText;
		TextView finishText;
		TextView wordCountText;
	}

}
