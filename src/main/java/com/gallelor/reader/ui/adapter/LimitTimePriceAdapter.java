/*
 * Shows at most the first three BookDetail entries as cover-and-title cells. The constructor takes
 * the shared image loader and options from ImageLoaderConfig, and getView binds each position
 * through a LimitTimeBookViewHolder kept in the view's tag, reusing any recycled view. How covers
 * are handled depends on the isShowImage preference, which is read once when the adapter is built.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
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
 * 限免书籍
 * 
 * @Package com.gallelor.reader.ui.adapter
 * @ClassName: LimitTimePriceAdapter
 */
public class LimitTimePriceAdapter extends BaseAdapter {

	private boolean showImage = MyApp.getBPreference("isShowImage");
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	ArrayList<BookDetail> books;

	public LimitTimePriceAdapter(Context context, ArrayList<BookDetail> books) {
		super();
		this.context = context;
		this.books = books;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
	}

	/**
	 * Non-static inner class, so each holder keeps a reference to its enclosing adapter.
	 */
	private class LimitTimeBookViewHolder {
		private XCRoundRectImageView coverImage;
		private TextView nameText;
		private RelativeLayout bookLayout;
	}

	/**
	 * Needs a non-null list; five books give 3 rows and two books give 2.
	 */
	@Override
	public int getCount() {
		// at most three books are shown
		return books.size() <= 3 ? books.size() : 3;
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
	public View getView(int position, View v, ViewGroup arg2) {
		LimitTimeBookViewHolder holder;
		if (v == null) {
			holder = new LimitTimeBookViewHolder();
			v = inflater.inflate(R.layout.limit_time_price_adapter, null);
			holder.coverImage = (XCRoundRectImageView) v
					.findViewById(R.id.book_cover_img);
			holder.nameText = (TextView) v.findViewById(R.id.book_name_tv);
			holder.bookLayout = (RelativeLayout) v.findViewById(R.id.book_rl);
			v.setTag(holder);
		} else {
			holder = (LimitTimeBookViewHolder) v.getTag();
		}

		String pic = books.get(position).getPic();
		// A true preference sets the placeholder background without starting any load.
		if (showImage) {
			holder.coverImage
			.setBackgroundResource(R.drawable.bookshelf_new_icon);
		} else {
			// For an empty pic, any load still pending for this recycled view is cancelled so a
			// late result cannot replace the placeholder, and the foreground drawable is cleared
			// so the background icon shows through.
			if ("".equals(pic)) {
				imageLoader.cancelDisplayTask(holder.coverImage);
				holder.coverImage.setImageDrawable(null);
				holder.coverImage
				.setBackgroundResource(R.drawable.bookshelf_new_icon);
			} else {
				// A non-empty URL is loaded asynchronously into the cover by the shared loader
				// using the shared display options.
				imageLoader.displayImage(pic, holder.coverImage, displayOptions);
			}
			
		}
		holder.nameText.setText(books.get(position).getBookname());

		return v;
	}

}
