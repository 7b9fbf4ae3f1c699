/*
 * Shows a list of ScoreRecord entries, one row each, with the points spent, a formatted time and
 * the coins received, and reuses inflated rows through a holder stored in each row's tag. The list
 * may be null, which gives no rows, and setDate can replace it.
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

public class ScoreAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ScoreRecord> scores;
	private LayoutInflater inflater;
	
	public ScoreAdapter(Context context, ArrayList<ScoreRecord> scores) {
		this.context = context;
		this.scores = scores;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return scores == null ? 0 : scores.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Replaces only the list reference; the rows change once the caller calls
	 * notifyDataSetChanged.
	 */
	public void setDate(ArrayList<ScoreRecord> sr)
	{
		this.scores = sr;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreViewHolder holder;
		if (convertView == null) {
			holder = new ScoreViewHolder();
			convertView = inflater.inflate(R.layout.score_item, null);
			holder.typeTv = (TextView) convertView.findViewById(R.id.type);
			holder.dateTv = (TextView) convertView.findViewById(R.id.date);
			holder.scoreTv = (TextView) convertView.findViewById(R.id.addscoretv);
			convertView.setTag(holder);
		}else {
			holder = (ScoreViewHolder) convertView.getTag();
		}
		// The score is shown with a leading minus sign, as points spent; the time is formatted by
		// SystemUtils.changeTimeFormats.
		holder.scoreTv.setText("-"+scores.get(position).getScore()+"积分");
		holder.dateTv.setText(SystemUtils.changeTimeFormats(scores.get(position).getAddtime()));
		holder.typeTv.setText("兑换"+scores.get(position).getFree()+"酷读币");
		return convertView;
	}
	
	/**
	 * Keeps one row's three text views so a recycled row skips the findViewById lookups.
	 */
	static class ScoreViewHolder {
        TextView scoreTv;
        TextView dateTv;
        TextView typeTv;
    }
}
