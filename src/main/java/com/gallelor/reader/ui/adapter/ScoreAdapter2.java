/*
 * Lists score records, showing the points gained, a formatted time and a label for how the points
 * were earned. Each row's views are reused through a holder kept in the view's tag. setDate swaps
 * the backing list without sending a notification, so the caller must refresh the list.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.ScoreRecord;
import com.gallelor.reader.util.SystemUtils;

import java.util.ArrayList;

public class ScoreAdapter2 extends BaseAdapter {
    private Context context;
    private ArrayList<ScoreRecord> scoreRecords;
    private LayoutInflater inflater;

    public ScoreAdapter2(Context c, ArrayList<ScoreRecord> scoreRecords) {
        this.context = c;
        this.scoreRecords = scoreRecords;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before records arrive.
        return scoreRecords == null ? 0 : scoreRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDate(ArrayList<ScoreRecord> scoreRecords) {
        this.scoreRecords = scoreRecords;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScoreHolder holder;
        if (convertView == null) {
            holder = new ScoreHolder();
            convertView = inflater.inflate(R.layout.score_item, null);
            holder.typeText = (TextView) convertView
                    .findViewById(R.id.type);
            holder.dateText = (TextView) convertView
                    .findViewById(R.id.date);
            holder.addScoreText = (TextView) convertView
                    .findViewById(R.id.addscoretv);
            convertView.setTag(holder);
        } else {
            holder = (ScoreHolder) convertView.getTag();
        }
        // The score is wrapped in a "+" prefix and the 积分 suffix, so a score of 5 shows as "+5积分".
        holder.addScoreText.setText("+" + scoreRecords.get(position).getScore()
                + "积分");
        // The raw addtime is passed through SystemUtils.changeTimeFormats before display.
        holder.dateText.setText(SystemUtils.changeTimeFormats(scoreRecords.get(position).getAddtime()));

        // Type codes "1" to "4" map to the daily favourite, spending, share and comment labels.
        // Any other code, such as "5", leaves the label a recycled row already had. A null type
        // throws NullPointerException.
        if (scoreRecords.get(position).getType().equals("1")) {
            holder.typeText.setText("每日收藏");
        } else if (scoreRecords.get(position).getType().equals("2")) {
            holder.typeText.setText("每日消费");
        } else if (scoreRecords.get(position).getType().equals("3")) {
            holder.typeText.setText("每日分享");
        } else if (scoreRecords.get(position).getType().equals("4")) {
            holder.typeText.setText("每日评论");
        }
        return convertView;
    }

    static class ScoreHolder {
        TextView dateText;
        TextView typeText;
        TextView addScoreText;
    }
}
