/*
 * Shows the five fixed ranking titles as tabs and highlights the one at selectedPosition with a
 * coloured title and a visible indicator view. A tap on a tab's container goes through
 * RankTitleClickListener to the PositionCallback. Nothing in this adapter changes selectedPosition
 * after construction; the click only reports the position.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.feedback.PositionCallback;

public class RankTitleAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private String[] titles = {"完本榜单","连载榜单","免费榜单","vip榜单","好看小说榜"};
	PositionCallback callback;
	int selectedPosition=0;
	public RankTitleAdapter(Context context,PositionCallback callback,int selectedPosition){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.callback = callback;
		this.selectedPosition = selectedPosition;
	}
	
	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Always 0, so item ids do not tell the tabs apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RankTitleViewHolder holder;
		if(convertView==null){
			holder = new RankTitleViewHolder();
			convertView = inflater.inflate(R.layout.rank_detail_title_adapter, null);
			holder.titleText = (TextView)convertView.findViewById(R.id.title_tv);
			holder.indicator = convertView.findViewById(R.id.title_view);
			holder.container = (RelativeLayout)convertView.findViewById(R.id.title_ll);
			convertView.setTag(holder);
		}else{
			holder = (RankTitleViewHolder)convertView.getTag();
		}
		holder.titleText.setText(titles[position]);
		// Both branches set the colour and the indicator visibility, so a recycled row never keeps
		// the previous tab's highlight.
		if(position == selectedPosition){
			holder.titleText.setTextColor(0xFFF9637E);
			holder.indicator.setVisibility(View.VISIBLE);
		}else{
			holder.titleText.setTextColor(0xFF000000);
			holder.indicator.setVisibility(View.GONE);
		}
		// The listener is rebuilt on each bind so it carries this row's current position.
		holder.container.setOnClickListener(new RankTitleClickListener(this, position));
		return convertView;
	}
	
	static class RankTitleViewHolder{
		TextView titleText;
		View indicator;
		RelativeLayout container;
	}
}
