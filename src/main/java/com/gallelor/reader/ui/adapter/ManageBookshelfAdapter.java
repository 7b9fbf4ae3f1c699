/*
 * Backs a bookshelf editing list in which each row shows a cover, a title and a checkbox whose
 * state comes from a SparseBooleanArray keyed by position. selectAll and cancleAll update both
 * that array and the shared MyApp.bookBeanList of selected books; neither calls
 * notifyDataSetChanged, so the caller refreshes the list afterwards. getView binds covers
 * according to the isShowImage preference, maps the marker string local_novel_default_img to a
 * bundled default image, and attaches a fresh CheckBoxClickListener for the row's position on
 * every bind. setData replaces the list and the checked states together so that their positions
 * stay aligned.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
 * 书籍列表
 * 
 * @Package com.gallelor.reader.ui.adapter
 */
public class ManageBookshelfAdapter extends BaseAdapter {

	private boolean showImage = MyApp.getBPreference("isShowImage");
	private Context context;
	ArrayList<BookDetail> books;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private LayoutInflater inflater;
	SparseBooleanArray checkedStates;

	public ManageBookshelfAdapter(Context context,
			ArrayList<BookDetail> books, SparseBooleanArray checkedStates) {
		super();
		this.context = context;
		this.books = books;
		this.imageLoader = ImageLoaderConfig.getImageLoader();
		this.displayOptions = ImageLoaderConfig.getOptions();
		this.inflater = LayoutInflater.from(this.context);
		this.checkedStates = checkedStates;
	}

	/**
	 * The shared selection is cleared before every book is copied in, so repeated calls add no
	 * duplicates; each index from 0 to size-1 is then marked true.
	 */
	public void selectAll() {
		MyApp.bookBeanList.clear();
		MyApp.bookBeanList.addAll(books);
		for (int i = 0; i < books.size(); i++) {
			this.checkedStates.put(i, true);
		}
	}

	/**
	 * Empties the shared selection and writes false for every index instead of clearing the array,
	 * so every row reads as unchecked.
	 */
	public void cancleAll() {
		MyApp.bookBeanList.clear();
		for (int i = 0; i < books.size(); i++) {
			this.checkedStates.put(i, false);
		}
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

	public void setData(ArrayList<BookDetail> books,
			SparseBooleanArray checkedStates) {
		this.books = books;
		this.checkedStates = checkedStates;
	}

	public static class ManageBookshelfViewHolder {
		ImageView coverImage;
		TextView nameText;
		public CheckBox checkBox;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ManageBookshelfViewHolder holder;
		if (convertView == null) {
			holder = new ManageBookshelfViewHolder();
			convertView = inflater.inflate(R.layout.manage_bookshelf_adapter,
					null);
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.book_cover_img);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.book_name_tv);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.book_selected_cd);
			convertView.setTag(holder);
		} else {
			holder = (ManageBookshelfViewHolder) convertView.getTag();
		}

		String pic = books.get(position).getPic();
		if (showImage) {
			// Under a true preference the local_novel_default_img marker still gets the bundled
			// default image as its foreground; any other value gets the background placeholder.
			if ("local_novel_default_img".equals(pic)) {
				holder.coverImage.setImageResource(R.drawable.xhyd_default_img);
			} else {
				holder.coverImage
						.setBackgroundResource(R.drawable.bookshelf_new_icon);
			}
		} else {
			// For an empty pic, a pending load on this recycled view is cancelled and its
			// foreground drawable cleared, so the placeholder background shows.
			if ("".equals(pic)) {
				imageLoader.cancelDisplayTask(holder.coverImage);
				holder.coverImage.setImageDrawable(null);
				holder.coverImage
						.setBackgroundResource(R.drawable.bookshelf_new_icon);
			} else {
				// The marker string is not a URL, so it is caught here before it can reach the
				// image loader.
				if ("local_novel_default_img".equals(pic)) {
					holder.coverImage.setImageResource(R.drawable.xhyd_default_img);
				} else {
					imageLoader.displayImage(pic, holder.coverImage,
							displayOptions);
				}
			}
		}

		holder.nameText.setText(books.get(position).getBookname());
		// SparseBooleanArray.get returns false for any position never written, so rows never
		// selected show unchecked.
		holder.checkBox.setChecked(checkedStates.get(position));
		// A new listener carrying the current position is made on each bind, so a recycled
		// checkbox acts on the row it now shows, not the one it was first built for.
		holder.checkBox.setOnClickListener(new CheckBoxClickListener(this,
				position));
		return convertView;
	}
}
