/*
 * Fills a popup menu list whose entries are plain strings; each row shows its string and, for the
 * first three positions, a fixed icon. Unlike the other adapters here, getItem returns the string
 * itself. Icons follow the position, not the text, so the list order must match the drawables
 * novelpager_book_deatil, novelpager_book_share and novelpager_book_dir.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.R;

import java.util.ArrayList;

public class NovelPagerTopAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private ArrayList<String> items;

    public NovelPagerTopAdapter(Context c, ArrayList<String> items) {
        context = c;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TopItemHolder holder;
        if (convertView == null) {
            holder = new TopItemHolder();
            convertView = this.inflater.inflate(
                    R.layout.novelpager_top_pop_adapter_layout, null);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.novelpager_iv);
            holder.labelText = (TextView) convertView.findViewById(R.id.tv_group_item);
            convertView.setTag(holder);
        } else {
            holder = (TopItemHolder) convertView.getTag();
        }

        holder.labelText.setText(this.items.get(position));

        // Rows at position 3 or beyond get no setImageResource call. A reused view keeps whatever
        // icon it had before, and a new one shows the layout's default.
        if (position == 0) {
            holder.iconImage.setImageResource(R.drawable.novelpager_book_deatil);
        } else if (position == 1) {
            holder.iconImage.setImageResource(R.drawable.novelpager_book_share);
        } else if (position == 2) {
            holder.iconImage.setImageResource(R.drawable.novelpager_book_dir);
        }

        return convertView;
    }

    static class TopItemHolder {
        ImageView iconImage;

        TextView labelText;
    }
}
