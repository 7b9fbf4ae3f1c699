/*
 * Fills up to four category tiles, each with an image, the category name and a book count followed
 * by "+本". Views are recycled through a holder stored as the row tag. The image is a placeholder
 * resource when the preference flag is set or the category has an empty picture URL, and is
 * otherwise loaded by the shared image loader.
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
import com.gallelor.reader.ui.bean.CategoryInfo;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 发现页面-热门-分类adapter
 * 
 */
public class CategoryAdapter extends BaseAdapter {
	private ArrayList<CategoryInfo> categories;
	private LayoutInflater inflater;
	private Context context;
	private boolean showImage = MyApp.getBPreference("isShowImage");
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	public CategoryAdapter(Context context,
			ArrayList<CategoryInfo> categories) {
		this.context = context;
		this.categories = categories;
		inflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
	}

	/**
	 * The list must not be null; 6 categories give 4 tiles and 3 give 3.
	 */
	@Override
	public int getCount() {
		// 最多显示4个分类
		return categories.size() > 4 ? 4 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the CategoryInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		CategoryHolder holder;
		if (row == null) {
			holder = new CategoryHolder();
			row = inflater.inflate(
					R.layout.findhot_category_adapter, null);
			holder.image = (ImageView) row.findViewById(R.id.hot_img);
			holder.name = (TextView) row.findViewById(R.id.category_name_tv);
			holder.count = (TextView) row.findViewById(R.id.category_num_tv);
			row.setTag(holder);
		} else {
			holder = (CategoryHolder) row.getTag();
		}
		String pic=categories.get(position).getPic();
		if(showImage){
			// Uses setImageResource, so the placeholder replaces the image content itself rather
			// than sitting behind it as a background.
			holder.image.setImageResource(R.drawable.bookshelf_new_icon);
		}else{
			if("".equals(pic)){
				holder.image.setImageResource(R.drawable.bookshelf_new_icon);
			}else{
				imageLoader.displayImage(pic,holder.image,displayOptions);
			}
		}
		holder.name.setText(categories.get(position).getCatename());
		// A book count of 120 shows as "120+本".
		holder.count.setText(categories.get(position).getBook_count()+"+本");
		return row;
	}

	static class CategoryHolder {
		ImageView image;
		TextView name;
		TextView count;	
	}
}
