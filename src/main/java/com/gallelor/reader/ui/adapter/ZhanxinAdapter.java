/*
 * Shows site messages (ZhanxinInfo) as rows with the message text and a shortened time. getView
 * reuses rows through a view holder kept in each view's tag. setData swaps the list without
 * notifying, so callers must call notifyDataSetChanged to refresh the list.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.ZhanxinInfo;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;

import java.util.ArrayList;

/**
 * 站内消息.
 */
public class ZhanxinAdapter extends BaseAdapter {
    // context
    private Context context;

    /**
     * Must not be null, because getCount reads its size with no guard.
     */
    private ArrayList<ZhanxinInfo> items;

    private LayoutInflater inflater;

    LoadingAnimDialog loadingDialog;

    public ZhanxinAdapter(Context c, ArrayList<ZhanxinInfo> items) {
        context = c;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is replaced.
        return position;
    }

    public void setData(ArrayList<ZhanxinInfo> items) {
        this.items = items;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ZhanxinViewHolder holder;
        if (convertView == null) {
            holder = new ZhanxinViewHolder();
            convertView = this.inflater.inflate(R.layout.my_zhanxin_adapter_layout, null);
            holder.msgText = (TextView) convertView.findViewById(R.id.msgaa);
            holder.timeText = (TextView) convertView.findViewById(R.id.puttime);
            convertView.setTag(holder);
        } else {
            holder = (ZhanxinViewHolder) convertView.getTag();
        }

        holder.msgText.setText(items.get(position).getMsg());
        String addtimeStr = items.get(position).getAddtime();
        String time;
        // Keeps the first 10 characters, so a value in the form "yyyy-MM-dd HH:mm:ss" is shown as
        // "yyyy-MM-dd".
        if (!"".equals(addtimeStr) && addtimeStr != null && addtimeStr.length() >= 10) {
            time = addtimeStr.substring(0, 10);
        } else {
            // Values shorter than 10 characters, or empty, are shown unchanged.
            time = items.get(position).getAddtime();
        }
        holder.timeText.setText(time);

        return convertView;
    }

    static class ZhanxinViewHolder {
        private TextView msgText;

        private TextView timeText;
    }
}
