/*
 * Shows a history of ToolRecord entries as rows, each with a book name, the record's bid value, an
 * amount and a formatted time. getView works out the amount from the record's tool type and count,
 * and formats addtime through SystemUtils. setDate swaps the list without sending a notification,
 * so the caller must trigger the refresh.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.ToolRecord;
import com.gallelor.reader.util.SystemUtils;

import java.util.ArrayList;

public class ExceptionalRecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ToolRecord> records;

    public ExceptionalRecordAdapter(Context c, ArrayList<ToolRecord> records) {
        this.context = c;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which lets the adapter be attached before records arrive.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDate(ArrayList<ToolRecord> records) {
        this.records = records;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExceptionalRecordHolder holder;
        if (convertView == null) {
            holder = new ExceptionalRecordHolder();
            convertView = inflater.inflate(R.layout.activity_exceptional_record_adapter,
                    null);
            holder.bookNameText = (TextView) convertView
                    .findViewById(R.id.exceptional_bookname_tv);
            holder.addTimeText = (TextView) convertView
                    .findViewById(R.id.exceptional_addtime_tv);
            holder.typeText = (TextView) convertView
                    .findViewById(R.id.exceptional_type_tv);
            holder.moneyText = (TextView) convertView
                    .findViewById(R.id.exceptional_money_tv);
            convertView.setTag(holder);
        } else {
            holder = (ExceptionalRecordHolder) convertView.getTag();
        }
        holder.bookNameText.setText(records.get(position).getBookname());
        // This text view receives the record's bid, not its tool type.
        holder.typeText.setText(records.get(position).getBid());
        String tooltype = records.get(position).getTooltype();
        String toolcount = records.get(position).getToolcount();
        // Each tool type from "1" to "6" has a fixed unit value that is multiplied by the parsed
        // count. For example, type "2" with count "3" gives 3 × 500 = 1500. A non-numeric count
        // throws NumberFormatException, and a null tooltype throws NullPointerException.
        if (tooltype.equals("1")) {
            holder.moneyText.setText(String.valueOf(Integer.valueOf(toolcount) * 100));
        } else if (tooltype.equals("2")) {
            holder.moneyText.setText(String.valueOf(Integer.valueOf(toolcount) * 500));
        } else if (tooltype.equals("3")) {
            holder.moneyText.setText(String.valueOf(Integer.valueOf(toolcount) * 1000));
        } else if (tooltype.equals("4")) {
            holder.moneyText.setText(String.valueOf(Integer.valueOf(toolcount) * 2000));
        } else if (tooltype.equals("5")) {
            holder.moneyText.setText(String.valueOf(Integer.valueOf(toolcount) * 5000));
        } else if (tooltype.equals("6")) {
            // Any other type leaves moneyText untouched, so a recycled row keeps the amount it
            // showed before.
            holder.moneyText.setText(String.valueOf(Integer.valueOf(toolcount) * 10000));
        }
        String addtime = records.get(position).getAddtime();
        holder.addTimeText.setText(SystemUtils.changeTimeFormatsWeb(addtime));
        return convertView;
    }

    static class ExceptionalRecordHolder {
        TextView bookNameText;
        TextView addTimeText;
        TextView typeText;
        TextView moneyText;
    }
}
