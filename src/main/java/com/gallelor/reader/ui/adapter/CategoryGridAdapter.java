/*
 * Binds a list of CategoryInfo entries to grid cells that show a cover image, the category name
 * and a book count. Each cell's views are found once and kept in a holder stored as the view's
 * tag, so recycled cells skip the lookups. Covers are loaded through the shared image loader and
 * display options fetched once in the constructor. Whether a remote cover is fetched depends on
 * the isShowImage preference and on whether the entry's pic URL is empty. setData swaps the
 * backing list, and the caller must refresh the grid for the change to show.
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
 * 分类列表适配器。
 */
public class CategoryGridAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private Context context;
    /**
     * Read once when the adapter is created, so changing the preference later does not affect an
     * existing adapter.
     */
    private boolean showImage = MyApp.getBPreference("isShowImage");
    private LayoutInflater inflater;
    private ArrayList<CategoryInfo> categories;

    public CategoryGridAdapter(Context c, ArrayList<CategoryInfo> categories) {
        this.context = c;
        this.categories = categories;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoaderConfig.getImageLoader();
        displayOptions = ImageLoaderConfig.getOptions();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return categories == null ? 0 : categories.size();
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
     * Only replaces the reference; no change notification is sent from here.
     */
    public void setData(ArrayList<CategoryInfo> categories) {
        this.categories = categories;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryGridHolder holder;
        if (convertView == null) {
            holder = new CategoryGridHolder();
            convertView = inflater.inflate(R.layout.find_ww_adapter, null);
            holder.coverView = (ImageView) convertView.findViewById(R.id.find_ww_iv);
            holder.typeText = (TextView) convertView.findViewById(R.id.find_type_tv);
            holder.bookCountText = (TextView) convertView
                    .findViewById(R.id.find_book_num_tv);
            convertView.setTag(holder);
        } else {
            holder = (CategoryGridHolder) convertView.getTag();
        }
        String pic = categories.get(position).getPic();
        // When the preference is true, only the placeholder background is set and no remote load
        // is started.
        if (showImage) {
            holder.coverView.setBackgroundResource(R.drawable.bookshelf_new_icon);
        } else {
            // An empty URL first cancels any load still pending for this recycled ImageView, so an
            // earlier row's image cannot arrive late. It then clears the drawable and shows the
            // placeholder.
            if ("".equals(pic)) {
                imageLoader.cancelDisplayTask(holder.coverView);
                holder.coverView.setImageDrawable(null);
                holder.coverView.setBackgroundResource(R.drawable.bookshelf_new_icon);
            } else {
                imageLoader.displayImage(pic, holder.coverView, displayOptions);
            }
        }
        holder.typeText.setText(categories.get(position).getCatename());
        // The count gets the 本 suffix, so a book count of 12 displays as "12本".
        holder.bookCountText.setText(String.valueOf(categories.get(position)
                .getBook_count()) + "本");
        return convertView;
    }

    static class CategoryGridHolder {
        private ImageView coverView;
        private TextView typeText;
        private TextView bookCountText;
    }
}
