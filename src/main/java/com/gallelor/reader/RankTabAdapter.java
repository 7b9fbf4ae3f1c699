/*
 * Backs the tab GridView with the given titles, one row per title, reusing each row's view and
 * holder. selectedPosition decides which row gets the highlight colour and the indicator; the rows
 * change only when the view next redraws them, for example after notifyDataSetChanged.
 */
package com.gallelor.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Row of rank tab titles for NewpaihangActivity. The selected tab is highlighted and shows an
 * indicator; clicks go to the AdapterView's item listener.
 */
class RankTabAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] titles;
    /**
     * Starts at 0, so the first tab is highlighted before any click; a position outside the titles
     * highlights no row.
     */
    private int selectedPosition = 0;

    RankTabAdapter(Context context, String[] titles) {
        inflater = LayoutInflater.from(context);
        this.titles = titles;
    }

    /**
     * Only stores the position; the caller redraws the rows.
     */
    void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabHolder holder;
        // The first use of a row inflates it and stores a holder as its tag; recycled rows reuse
        // that holder and skip the lookups.
        if (convertView == null) {
            holder = new TabHolder();
            convertView = inflater.inflate(R.layout.rank_detail_title_adapter, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
            holder.indicator = convertView.findViewById(R.id.title_view);
            convertView.setTag(holder);
        } else {
            holder = (TabHolder) convertView.getTag();
        }
        holder.titleText.setText(titles[position]);
        // Both branches set the colour and the indicator because a recycled row may still carry
        // the other state; dropping the else would leave old highlights on reused rows.
        if (position == selectedPosition) {
            holder.titleText.setTextColor(0xFFF9637E);
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setTextColor(0xFF000000);
            holder.indicator.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class TabHolder {
        TextView titleText;
        View indicator;
    }
}
