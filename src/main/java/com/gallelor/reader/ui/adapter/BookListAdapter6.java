/*
 * Renders a full book list where each row shows a cover, title, trimmed intro, author, a finished
 * or serialised badge and an optional corner icon. Every call to getView inflates a new row and
 * looks up all its views, so the view passed in is not reused and no display state carries over
 * from an earlier row. Covers come from the shared image loader with the shared display options,
 * except when the preference flag is set or the picture URL is empty, in which case a placeholder
 * background is used.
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
 * 书籍列表适配器
 * 
 */
public class BookListAdapter6 extends BaseAdapter {
	private ArrayList<BookDetail> books;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Read once when the adapter is built; a later change to the preference has no effect on this
	 * instance.
	 */
	private boolean showImage = MyApp.getBPreference("isShowImage");
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public BookListAdapter6(Context context, ArrayList<BookDetail> books) {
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

	/**
	 * Swaps in a new list without notifying the view, so callers need to call notifyDataSetChanged
	 * afterwards; null is allowed and gives zero rows.
	 */
	public void setDate(ArrayList<BookDetail> books) {
		this.books = books;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		BookListHolder holder = new BookListHolder();
		row = inflater.inflate(R.layout.book_list_adapter, null);
		holder.cover = (XCRoundRectImageView) row
				.findViewById(R.id.book_cover_img);
		holder.rightIcon = (ImageView) row.findViewById(R.id.list_right_iv);
		holder.name = (TextView) row.findViewById(R.id.book_name_tv);
		holder.intro = (TextView) row.findViewById(R.id.book_intro_tv);
		holder.author = (TextView) row.findViewById(R.id.book_author_tv);
		holder.status = (TextView) row.findViewById(R.id.book_isfinish_tv);
		row.setTag(holder);
		String pic = books.get(position).getPic();
		if (showImage) {
			holder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
		} else if ("".equals(pic)) {
			holder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
		} else {
			imageLoader.displayImage(pic, holder.cover, displayOptions);
		}
		holder.name.setText(books.get(position).getBookname());
		// The intro must not be null here, since trim is called on it.
		holder.intro.setText(books.get(position).getIntro().trim());
		holder.author.setText(books.get(position).getWname());
		// Only the exact string "1" counts as finished and gets the finished badge and title-bar
		// colour; any other value shows the serial badge. getIsfinish must not return null, since
		// equals is called on it.
		if (books.get(position).getIsfinish().equals("1")) {
			holder.status.setText("完结");
			holder.status.setBackgroundResource(R.drawable.book_state_bg);
			holder.status.setTextColor(context.getResources().getColor(
					R.color.app_title_bar_color));
		} else {
			holder.status.setText("连载");
			holder.status.setBackgroundResource(R.drawable.book_state_serial_bg);
			holder.status.setTextColor(context.getResources().getColor(
					R.color.book_state_serial_bg_color));

		}
		// Values 1 and 2 pick the time-limited free or the recommended icon, but only at position
		// 1, the second row; every other row, and any other value, hides the icon with GONE so it
		// takes no space.
		if (books.get(position).getIsShowRightImg() == 1) {
			//限时免费
			if (position == 1) {
				holder.rightIcon.setVisibility(View.VISIBLE);
				holder.rightIcon
						.setBackgroundResource(R.drawable.general__book_cover_view__timingc);
			} else {
				holder.rightIcon.setVisibility(View.GONE);
			}
		} else if(books.get(position).getIsShowRightImg() == 2){
			//推荐
			if (position == 1) {
				holder.rightIcon.setVisibility(View.VISIBLE);
				holder.rightIcon
						.setBackgroundResource(R.drawable.general__book_cover_view__recommed);
			} else {
				holder.rightIcon.setVisibility(View.GONE);
			}
		}else{
			holder.rightIcon.setVisibility(View.GONE);
		}
		return row;
	}

	static class BookListHolder {
		XCRoundRectImageView cover;
		ImageView rightIcon;
		TextView name;
		TextView intro;
		TextView author;
		TextView status;
	}
}
