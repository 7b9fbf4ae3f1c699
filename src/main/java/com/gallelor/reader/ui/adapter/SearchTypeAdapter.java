/*
 * Displays a list of strings, one label per row. getView inflates item_search_type_pop once per
 * new row, caches the label in the row's tag and sets the string at that position.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.R;

import java.util.ArrayList;

/**
 * 功能：搜索分类适配器
 **/
public class SearchTypeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> items;
    private int type;

    public SearchTypeAdapter(Context context, ArrayList<String> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list is not treated as empty here, so items must be non-null before the list is
        // shown.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the label string itself, so click handlers can read the chosen item directly.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        SearchTypeViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new SearchTypeViewHolder();
            convertView = inflater.inflate(R.layout.item_search_type_pop, null);
            viewHolder.label = (TextView) convertView.findViewById(R.id.tv_group_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchTypeViewHolder) convertView.getTag();
        }
        viewHolder.label.setText(items.get(position));
        return convertView;
    }

    static class SearchTypeViewHolder {
        TextView label;
    }
}
