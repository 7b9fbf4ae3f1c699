/*
 * Shows the catename of each CategoryInfo as a text tag, reusing each row's TextView through a
 * holder in the view's tag. With the one-argument constructor the list starts as null. setDate
 * supplies the list later, after which the caller refreshes the view.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.CategoryInfo;

import java.util.List;

/**
 * 标签列表适配器。
 */
public class TagAdapter extends BaseAdapter {
    private List<CategoryInfo> tags;
    private LayoutInflater inflater;
    private Context context;

    public TagAdapter(Context c) {
        this.context = c;
        this.inflater = LayoutInflater.from(context);
    }

    public TagAdapter(Context c, List<CategoryInfo> tags) {
        this.tags = tags;
        this.context = c;
        this.inflater = LayoutInflater.from(context);
    }

    public void setDate(List<CategoryInfo> tags) {
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which keeps the adapter usable before setDate is called.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        // Every row reports a null item and an id of 0, so callers can only tell tags apart by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagHolder holder;
        if (convertView == null) {
            holder = new TagHolder();
            convertView = inflater.inflate(R.layout.item_bs_tag, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.setting_tv);
            convertView.setTag(holder);
        } else {
            holder = (TagHolder) convertView.getTag();
        }
        holder.nameText.setText(tags.get(position).getCatename());
        return convertView;
    }

    private class TagHolder {
        public TextView nameText;
    }
}
