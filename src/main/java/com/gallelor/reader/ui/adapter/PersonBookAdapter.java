/*
 * Shows a grid of book covers from a BookDetail list and opens a book's detail screen when its
 * cover is tapped. getView reuses rows through a holder in the view tag and fills the cover
 * according to the isShowImage preference read at construction. It then attaches a
 * PersonBookClickListener, which reads context and books from this adapter by position.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PersonBookAdapter extends BaseAdapter {
	Context context;
	ArrayList<BookDetail> books;
	/**
	 * When true, every cover is the placeholder and nothing is loaded; the value is read once per
	 * adapter.
	 */
	private boolean showImage = MyApp.getBPreference("isShowImage");
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private LayoutInflater inflater;

	public PersonBookAdapter(Context context, ArrayList<BookDetail> books) {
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CoverViewHolder holder;
		if (convertView == null) {
			holder = new CoverViewHolder();
			convertView = inflater.inflate(R.layout.person_book_list_adapter,
					null);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.book_cover_img);
			convertView.setTag(holder);
		} else {
			holder = (CoverViewHolder) convertView.getTag();
		}
		String url = books.get(position).getPic();
		if (showImage) {
			holder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
		} else {
			// For an empty URL, the pending load for this view is cancelled and its drawable
			// cleared. This keeps a recycled view from later showing the previous book's cover
			// over the placeholder.
			if ("".equals(url)) {
				imageLoader.cancelDisplayTask(holder.cover);
				holder.cover.setImageDrawable(null);
				holder.cover
						.setBackgroundResource(R.drawable.bookshelf_new_icon);
			} else {
				imageLoader.displayImage(url, holder.cover, displayOptions);
			}
		}
		// A new listener is set on each bind because a recycled view may now stand for a different
		// position.
		holder.cover.setOnClickListener(new PersonBookClickListener(this,position));
		return convertView;
	}

	static class CoverViewHolder {
		ImageView cover;
	}
}
