/*
 * Binds a list of BookDetail entries to rows that show a cover, the book name and the author name,
 * and reuses inflated rows through a view holder kept in each row's tag. The isShowImage
 * preference is read once, when the adapter is created. When it is true, every cover gets the
 * bookshelf placeholder background. When it is false, the cover URL is loaded through the shared
 * ImageLoader, and an empty URL gets the placeholder instead. The list is held by reference, so
 * changes to it appear only after notifyDataSetChanged.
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

public class BookEditorAdapter extends BaseAdapter {

	private Context context;
	ArrayList<BookDetail> books;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Read at construction, so changing the preference later does not affect an adapter that
	 * already exists.
	 */
	private boolean showImage = MyApp.getBPreference("isShowImage");

	public BookEditorAdapter(Context context, ArrayList<BookDetail> books) {
		this.context = context;
		this.books = books;
		this.inflater = LayoutInflater.from(context);
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
	}

	@Override
	public int getCount() {
		// The list must be non-null; an empty list gives zero rows.
		return books.size() > 0 ? books.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a BookDetail, so callers that need the book must index
		// books themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookEditorViewHolder holder;
		// A row is inflated and its child views looked up only once; a recycled row brings its
		// holder back through its tag.
		if (convertView == null) {
			holder = new BookEditorViewHolder();
			convertView = inflater.inflate(R.layout.bookstore_editor_adapterf, null);
			holder.coverImg = (XCRoundRectImageView) convertView.findViewById(R.id.book_cover_img);
			holder.nameTv = (TextView) convertView.findViewById(R.id.book_name_tv);
			holder.authorTv = (TextView) convertView.findViewById(R.id.book_author_name_tv);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.book_rl);
			convertView.setTag(holder);
		}else {
			holder = (BookEditorViewHolder) convertView.getTag();
		}
		String url = books.get(position).getPic();
		// When true, only the placeholder background is set and no image load starts.
		if (showImage) {
			holder.coverImg.setBackgroundResource(R.drawable.bookshelf_new_icon);
		}else {
			if ("".equals(url)) {
				// Cancelling the pending load and clearing the drawable stops a recycled row from
				// later showing another book's cover when that download finishes.
				imageLoader.cancelDisplayTask(holder.coverImg);
				holder.coverImg.setImageDrawable(null);
				holder.coverImg.setBackgroundResource(R.drawable.bookshelf_new_icon);
			}else {
				imageLoader.displayImage(url,holder.coverImg, displayOptions);
			}
		}
		holder.nameTv.setText(books.get(position).getBookname());
		holder.authorTv.setText(books.get(position).getWname());
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row; itemLayout is
	 * looked up but getView never uses it.
	 */
	private class BookEditorViewHolder {
		private XCRoundRectImageView coverImg;
		private TextView nameTv;
		private TextView authorTv;
		private RelativeLayout itemLayout;
	}
}
