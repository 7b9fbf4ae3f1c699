/*
 * Binds a list of BookDetail to grid cells, each showing a cover and the book name. getView reuses
 * cells through a holder kept in the view tag. It then shows either a fixed placeholder drawable
 * or starts a Universal Image Loader request for the cover URL. The loader and display options are
 * the shared ones from ImageLoaderConfig.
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

/**
 * The book detail page's grids (similar hot books, what its readers also read): cover and name
 * of each book.
 */
public class BookGridAdapter extends BaseAdapter {

	/**
	 * The caller's list object itself is kept, not copied, so changes the caller makes to it show
	 * after notifyDataSetChanged.
	 */
	private ArrayList<BookDetail> books;
	private LayoutInflater inflater;
	/**
	 * Read once at construction; when true no cover is loaded and the placeholder shows.
	 */
	private boolean showImage = MyApp.getBPreference("isShowImage");
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public BookGridAdapter(Context context, ArrayList<BookDetail> books) {
		this.books = books;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid instead of an exception.
		return books == null ? 0 : books.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the book, so callers that need the book must index their own
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookGridViewHolder holder;
		// A cell is inflated only when there is no recycled one. On reuse, the holder in the tag
		// saves the findViewById lookups.
		if (convertView == null) {
			holder = new BookGridViewHolder();
			convertView = inflater.inflate(R.layout.limit_time_price_adapter, null);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.book_cover_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.book_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (BookGridViewHolder) convertView.getTag();
		}
		BookDetail book = books.get(position);
		String pic = book.getCatory_pic();
		// The placeholder is used when the flag is set or the cover URL is null or empty. Only a
		// false flag with a non-empty URL starts an image load.
		if (showImage || pic == null || "".equals(pic)) {
			holder.coverImage.setImageResource(R.drawable.bookshelf_new_icon);
		} else {
			imageLoader.displayImage(pic, holder.coverImage, displayOptions);
		}
		holder.nameText.setText(book.getBook_name());
		return convertView;
	}

	/**
	 * Holds the two views found when a cell is first inflated.
	 */
	private static class BookGridViewHolder {
		ImageView coverImage;
		TextView nameText;
	}
}
