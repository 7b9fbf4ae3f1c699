/*
 * Supplies a fixed category image for each grid cell, and the CategoryInfo list only decides how
 * many cells there are. Cells are inflated once and reused through a holder kept in the view's
 * tag. getView picks a bundled drawable by position alone, so the order of the images stays the
 * same whatever the list contains.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.CategoryInfo;

import java.util.ArrayList;

public class CategoryImageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CategoryInfo> categories;
    private LayoutInflater inflater;

    public CategoryImageAdapter(Context c, ArrayList<CategoryInfo> categories) {
        this.context = c;
        this.categories = categories;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list is not null-checked here, so it must be set before the adapter is attached to a
        // view.
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the CategoryInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryImageHolder holder;
        if (convertView == null) {
            holder = new CategoryImageHolder();
            convertView = inflater.inflate(R.layout.findhot_category_adapter, null);
            holder.coverImage = (ImageView) convertView
                    .findViewById(R.id.category_name_img);
            convertView.setTag(holder);
        } else {
            holder = (CategoryImageHolder) convertView.getTag();
        }
        // Positions 0 to 7 each map to one drawable. A position of 8 or more matches no case, so a
        // recycled cell keeps the image it showed last.
        switch (position) {
            case 0:
                holder.coverImage.setImageResource(R.drawable.xuanyi);
                break;
            case 1:
                holder.coverImage.setImageResource(R.drawable.lishi);
                break;
            case 2:
                holder.coverImage.setImageResource(R.drawable.xuanhuan);
                break;
            case 3:
                holder.coverImage.setImageResource(R.drawable.city);
                break;
            case 4:
                holder.coverImage.setImageResource(R.drawable.xianyan);
                break;
            case 5:
                holder.coverImage.setImageResource(R.drawable.guyan);
                break;
            case 6:
                holder.coverImage.setImageResource(R.drawable.publish);
                break;
            case 7:
                holder.coverImage.setImageResource(R.drawable.all);
                break;
        }

        return convertView;
    }

    static class CategoryImageHolder {
        ImageView coverImage;
    }
}
