/*
 * Shows up to three similar books, each with a cover, name and author. Cover handling follows the
 * "isShowImage" preference, read once at creation. When it is true, each row gets a fixed
 * placeholder background. When it is false, the cover URL is loaded through the shared image
 * loader; an empty URL instead cancels any pending load, clears the image and shows the
 * placeholder. The book list is held by reference from the constructor.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SimilarRecommAdapter extends BaseAdapter{

	private Context context;
	ArrayList<BookDetail> books;
	private LayoutInflater inflater;
	/**
	 * Captured when the adapter is created, so later preference changes do not reach existing
	 * instances.
	 */
	private boolean showImage = MyApp.getBPreference("isShowImage");

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public SimilarRecommAdapter(Context context, ArrayList<BookDetail> books){
		this.context = context;
		this.books = books;
		inflater = LayoutInflater.from(context);
		// image load
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
	}

	@Override
	public int getCount(){
		// At most three recommendations are shown
		return books.size() <= 3 ? books.size() : 3;
	}

	@Override
	public Object getItem(int position){
		return position;
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){

		SimilarRecommViewHolder viewHolder;
		if (convertView == null){
			viewHolder = new SimilarRecommViewHolder();
			convertView = inflater.inflate(R.layout.similar_recomment_adapter, null);
			viewHolder.coverImg = (ImageView) convertView.findViewById(R.id.book_cover_img);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.book_name_tv);
			viewHolder.authorTv = (TextView) convertView.findViewById(R.id.book_author_name_tv);
			viewHolder.bookRl = (RelativeLayout) convertView.findViewById(R.id.book_rl);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (SimilarRecommViewHolder) convertView.getTag();
		}

		String picUrl = books.get(position).getPic();
		if (showImage){
			viewHolder.coverImg.setBackgroundResource(R.drawable.bookshelf_new_icon);
		}else{
			// Cancelling and clearing matter because this view may be recycled from a row whose
			// cover is still loading or still shown.
			if ("".equals(picUrl)){
				imageLoader.cancelDisplayTask(viewHolder.coverImg);
				viewHolder.coverImg.setImageDrawable(null);
				viewHolder.coverImg.setBackgroundResource(R.drawable.bookshelf_new_icon);
			}else{
				imageLoader.displayImage(picUrl, viewHolder.coverImg, displayOptions);
			}
		}

		viewHolder.nameTv.setText(books.get(position).getBookname());
		viewHolder.authorTv.setText(books.get(position).getWname());

		return convertView;
	}

	private class SimilarRecommViewHolder{
		private ImageView coverImg;
		private TextView nameTv;
		private RelativeLayout bookRl;
		private TextView authorTv;
	}
}
