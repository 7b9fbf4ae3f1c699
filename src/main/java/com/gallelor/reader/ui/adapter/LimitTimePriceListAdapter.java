/*
 * Binds every BookDetail in the list to a row with cover, title, intro, original price and current
 * price. Rows are reused through a LimitTimePriceListViewHolder stored in the view tag. Covers
 * follow the isShowImage preference read at construction, with empty URLs falling back to the
 * placeholder icon. setData replaces the list without notifying observers, so the caller refreshes
 * the view afterwards.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
 * 限免列表书籍
 * 
 * @Package com.gallelor.reader.ui.adapter
 * @ClassName: LimitTimePriceListAdapter
 */
public class LimitTimePriceListAdapter extends BaseAdapter {

	private boolean showImage = MyApp.getBPreference("isShowImage");
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	ArrayList<BookDetail> books;

	public LimitTimePriceListAdapter(Context context,
			ArrayList<BookDetail> books) {
		super();
		this.context = context;
		this.books = books;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
	}

	private class LimitTimePriceListViewHolder {
		private XCRoundRectImageView coverImage;
		private TextView nameText;
		private TextView introText;
		private TextView originalPriceText;
		private TextView nowPriceText;
	}

	/**
	 * No cap on the row count here, and the list must be non-null.
	 */
	@Override
	public int getCount() {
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

	public void setData(ArrayList<BookDetail> books) {
		this.books = books;
	}

	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		LimitTimePriceListViewHolder holder;
		if (v == null) {
			holder = new LimitTimePriceListViewHolder();
			v = inflater.inflate(R.layout.limit_time_preice_list_adapter, null);
			holder.coverImage = (XCRoundRectImageView) v
					.findViewById(R.id.book_cover_img);
			holder.nameText = (TextView) v.findViewById(R.id.book_name_tv);
			holder.originalPriceText = (TextView) v
					.findViewById(R.id.book_original_price_tv);
			holder.nowPriceText = (TextView) v
					.findViewById(R.id.book_now_price_tv);
			holder.introText = (TextView) v.findViewById(R.id.book_infor_tv);
			v.setTag(holder);
		} else {
			holder = (LimitTimePriceListViewHolder) v.getTag();
		}
		
		String pic = books.get(position).getPic();
		if (showImage) {
			holder.coverImage
			.setBackgroundResource(R.drawable.bookshelf_new_icon);
		} else {
			// For an empty pic, any pending load for this recycled view is cancelled and its
			// foreground drawable cleared, so the placeholder background is what shows.
			if ("".equals(pic)) {
				imageLoader.cancelDisplayTask(holder.coverImage);
				holder.coverImage.setImageDrawable(null);
				holder.coverImage
				.setBackgroundResource(R.drawable.bookshelf_new_icon);
			} else {
				// A non-empty URL is loaded asynchronously by the shared loader with the shared
				// options.
				imageLoader.displayImage(pic, holder.coverImage, displayOptions);
			}
			
		}
			
		holder.introText.setText(books.get(position).getIntro());
		holder.nameText.setText(books.get(position).getBookname());
		// Both prices get the unit suffix 分/千字, so a price of 5 shows as "5分/千字".
		holder.originalPriceText.setText(books.get(position).getPrice()
				+ "分/千字");
		holder.nowPriceText.setText(books.get(position).getPrice_new()
				+ "分/千字");
		// The strike-through is set on every bind, so recycled rows keep it; setFlags replaces the
		// paint's whole flag set with this single flag rather than adding to it.
		holder.originalPriceText.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

		return v;
	}

}
