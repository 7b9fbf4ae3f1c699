/*
 * Shows time-limited free books, each row with cover, title, intro, author, a crossed-out original
 * price, a fixed zero new price and an hours, minutes and seconds countdown to the book's limit
 * time. The countdown is computed from the clock inside getView, so it only moves when the list is
 * redrawn. start sets running and runs a CountdownTask that reposts itself through the handler
 * every second and calls notifyDataSetChanged; stop clears running so the next tick does not
 * repost.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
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
 * 限时免费适配器
 * 
 */
public class LimitTimeFreeAdapter extends BaseAdapter {
	private ArrayList<BookDetail> books;
	private Context context;
	private LayoutInflater inflater;
	private boolean showImage = MyApp.getBPreference("isShowImage");
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Read by CountdownTask on each tick to decide whether to reschedule itself.
	 */
	boolean running;

	public LimitTimeFreeAdapter(Context context, ArrayList<BookDetail> books) {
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
	 * Replaces the list without notifying the view; null is allowed and gives zero rows.
	 */
	public void setDate(ArrayList<BookDetail> books) {
		this.books = books;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		LimitTimeFreeHolder holder;
		if (row == null) {
			holder = new LimitTimeFreeHolder();
			row = inflater
					.inflate(R.layout.limit_time_free_adapter, null);
			holder.cover = (ImageView) row.findViewById(R.id.book_cover_img);
			holder.bookName = (TextView) row.findViewById(R.id.book_name_tv);
			holder.intro = (TextView) row.findViewById(R.id.book_intro_tv);
			holder.author = (TextView) row.findViewById(R.id.book_author_tv);
			holder.newPrice = (TextView) row
					.findViewById(R.id.book_new_price_tv);
			holder.originalPrice = (TextView) row
					.findViewById(R.id.book_original_price_tv);
			holder.hourText = (TextView) row.findViewById(R.id.hour_tv);
			holder.minuteText = (TextView) row.findViewById(R.id.minute_tv);
			holder.secondText = (TextView) row.findViewById(R.id.second_tv);
			row.setTag(holder);
		} else {
			holder = (LimitTimeFreeHolder) row.getTag();
		}
		String pic = books.get(position).getPic();
		if (showImage) {
			holder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
		} else if ("".equals(pic)) {
			imageLoader.cancelDisplayTask(holder.cover);
			holder.cover.setImageDrawable(null);
			holder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
		} else {
			imageLoader.displayImage(pic, holder.cover, displayOptions);
		}
		holder.bookName.setText(books.get(position).getBookname());
		holder.intro.setText(books.get(position).getIntro());
		holder.author.setText(books.get(position).getWname());
		// setFlags replaces every flag on this paint with strike-through and anti-alias.
		holder.originalPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// The difference from System.currentTimeMillis, so in milliseconds.
		long secMinus = books.get(position).getLimitTime()
				- System.currentTimeMillis();
		// Hours are not wrapped at 24: 3,723,000 ms gives 1 h, 62 % 60 = 2 min and 3723 % 60 = 3
		// s, shown as "01:02:03", while 90,000,000 ms shows 25 hours. Once the limit has passed,
		// the parts turn negative.
		String resultTimeString = String.format("%02d:%02d:%02d", secMinus / 3600000,
				secMinus / 60000 % 60, secMinus / 1000 % 60);
		// Splits the padded string on ':' to get the three parts for the separate text views.
		String[] timeArray = resultTimeString.split(":");
		holder.hourText.setText(timeArray[0]);
		holder.minuteText.setText(timeArray[1]);
		holder.secondText.setText(timeArray[2]);
		holder.newPrice.setText("￥ 0.00");
		holder.originalPrice.setText("¥" + books.get(position).getTotal_fee());
		return row;
	}

	/**
	 * Field initializers run before the constructor body, so the task and handler exist once the
	 * adapter is built. The no-argument Handler binds to the looper of the constructing thread, so
	 * the adapter has to be built on a thread with a looper, such as the main thread.
	 */
	private Runnable refreshTask = new CountdownTask(this);
	Handler handler = new Handler();

	/**
	 * Runs the first tick right away on the calling thread; later ticks come through the handler.
	 */
	public void start() {
		running = true;
		refreshTask.run();
	}

	public void stop() {
		running = false;
	}

	static class LimitTimeFreeHolder {
		ImageView cover;
		TextView bookName;
		TextView intro;
		TextView author;
		TextView newPrice;
		TextView originalPrice;
		TextView hourText;
		TextView minuteText;
		TextView secondText;
	}
}
