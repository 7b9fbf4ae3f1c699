/*
 * Binds a list of BookDetail items to grid cells that show a rounded cover image and the book
 * name. getView reuses cells through a GroupViewHolder kept in each view's tag. The cover depends
 * on the isShowImage preference, which is read once when the adapter is built. When the preference
 * is true, every cell gets the bookshelf_new_icon background; when it is false, the cover URL is
 * loaded through the shared ImageLoader and options from ImageLoaderConfig.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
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

import java.util.List;

public class BookGroupAdapter extends BaseAdapter {
	
	private Context context;
	// 自动加载图片
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	
	/**
	 * Read only when the adapter is created, so a later change to the preference has no effect
	 * until a new adapter is built.
	 */
	private boolean showImage = MyApp.getBPreference("isShowImage");

	private LayoutInflater inflater;

	private List<BookDetail> items;

	public BookGroupAdapter(Context context, List<BookDetail> items) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		// 图片加载器
		imageLoader = ImageLoaderConfig.getImageLoader();
		imageOptions = ImageLoaderConfig.getOptions();
	}

	public int getCount() {
		// The items list must not be null, because the size is read with no guard.
		return this.items.size();
	}

	/**
	 * Returns the position rather than the BookDetail, so callers must look up the item in their
	 * own list.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;

		if (convertView == null) {

			holder = new GroupViewHolder();

			convertView = this.inflater.inflate(
					R.layout.layout_gridview_image_item, null);

			holder.coverImage = (XCRoundRectImageView) convertView
					.findViewById(R.id.img_multigroup_group_header);

			holder.nameText = (TextView) convertView
					.findViewById(R.id.txt_multigroup_group_name);

			convertView.setTag(holder);

		} else {

			holder = (GroupViewHolder) convertView.getTag();
		}
		
		String pic = items.get(position).getPic();
		
		if(showImage) {
			holder.coverImage.setBackgroundResource(R.drawable.bookshelf_new_icon);
		} else {
			if ("".equals(pic)) {
				// An empty pic first cancels any pending load on this reused view, so an image
				// from an earlier row cannot arrive late and replace the placeholder.
				imageLoader.cancelDisplayTask(holder.coverImage);
				// Clears any bitmap left from a previous row so that the placeholder background is
				// what shows.
				holder.coverImage.setImageDrawable(null);
				holder.coverImage.setBackgroundResource(R.drawable.bookshelf_new_icon);
			} else {
				imageLoader.displayImage(pic, holder.coverImage, imageOptions);
			}
		}
		
		holder.nameText.setText(items.get(position).getBookname());

		return convertView;
	}

	private static class GroupViewHolder {
		XCRoundRectImageView coverImage;
		TextView nameText;
	}

}
