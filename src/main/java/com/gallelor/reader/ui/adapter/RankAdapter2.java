/*
 * Shows at most the first three books of a BookDetail list as cover-and-name rows. getCount caps
 * the row count, so getView only sees positions 0 to 2 of a longer list. Rows are reused through a
 * holder in the view tag. Covers load through the shared ImageLoader unless the isShowImage
 * preference, read at construction, is true.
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

public class RankAdapter2 extends BaseAdapter
{
	private Context context;
	private ArrayList<BookDetail> books;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private LayoutInflater inflater;
	private boolean showImage = MyApp.getBPreference("isShowImage");
	public RankAdapter2(Context context,ArrayList<BookDetail> books){
		this.context = context;
		this.books = books;
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Caps rows at three: 10 books give 3, 2 books give 2, and a null list gives 0.
		int count = 0;
		if(books==null){
			count = 0;
		}else{
			if(books.size()>3)
				count = 3;
			else
				count = books.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the BookDetail.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RankViewHolder holder;
		if(convertView == null){
			holder = new RankViewHolder();
			convertView = inflater.inflate(R.layout.rank_adapter, null);
			holder.coverView = (ImageView)convertView.findViewById(R.id.book_rank_img);
			holder.nameText = (TextView)convertView.findViewById(R.id.book_rank_tv);
			convertView.setTag(holder);
		}else{
			holder = (RankViewHolder)convertView.getTag();
		}
		String url = books.get(position).getPic();
		if(showImage){
			holder.coverView.setBackgroundResource(R.drawable.bookshelf_new_icon);
		}else{
			// Clearing the pending load and the drawable for an empty URL keeps a recycled row
			// from showing the cover of the book it held before.
			if("".equals(url)){
				imageLoader.cancelDisplayTask(holder.coverView);
				holder.coverView.setImageDrawable(null);
				holder.coverView.setBackgroundResource(R.drawable.bookshelf_new_icon);
			}else{
				imageLoader.displayImage(url, holder.coverView, displayOptions);
			}
		}
		// The name is set on every bind, so a recycled row always gets the current book's name.
		holder.nameText.setText(books.get(position).getBookname());
		return convertView;
	}
	
	static class RankViewHolder{
		ImageView coverView;
		TextView nameText;
	}
}
