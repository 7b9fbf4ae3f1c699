/*
 * Shows a list of ScoreRecord entries as invite rows, each with a reward amount, an id, and a
 * status icon and message chosen by the record's type. getView reuses a recycled row when one is
 * passed in, reading its holder back from the view tag, and otherwise inflates and tags a new row.
 * setDate replaces the backing list, and getCount treats a null list as zero rows.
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
import com.gallelor.reader.ui.bean.ScoreRecord;

import java.util.ArrayList;

public class InviteAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ScoreRecord>items;
	private LayoutInflater inflater;
	
	public InviteAdapter(Context context,ArrayList<ScoreRecord> items) {
		super();
		this.context = context;
		this.items = items;
		inflater=LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items == null ? 0: items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setDate(ArrayList<ScoreRecord>items){
		this.items=items;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InviteViewHolder holder;
		
		if(convertView==null){
			holder=new InviteViewHolder();
			convertView=inflater.inflate(R.layout.inviti_item, null);
			holder.statusText=(TextView)convertView.findViewById(R.id.aa);
			holder.nameText=(TextView)convertView.findViewById(R.id.name);
			holder.rewardText=(TextView)convertView.findViewById(R.id.kb);
			holder.statusIcon=(ImageView)convertView.findViewById(R.id.type);
			convertView.setTag(holder);
		}else {
			holder=(InviteViewHolder)convertView.getTag();
		}
		// The reward label is built by concatenation, so a free value of 10 becomes "+10酷读币".
		holder.rewardText.setText("+"+items.get(position).getFree()+"酷读币");
		holder.nameText.setText(items.get(position).getId());
		// Types "1", "2" and "3" each set an icon and a message; any other type leaves whatever
		// icon and text the recycled row last showed.
		if(items.get(position).getType().equals("1")){
			holder.statusIcon.setBackgroundResource(R.drawable.ybyqcg_icon);
			holder.statusText.setText("您已成功邀请");
		}else if(items.get(position).getType().equals("2")){
			holder.statusIcon.setBackgroundResource(R.drawable.ycgbyq_icon);
			holder.statusText.setText("您已被邀请成功");
		}else if(items.get(position).getType().equals("3")){
			holder.statusIcon.setBackgroundResource(R.drawable.yqyj_cz_icon);
			holder.statusText.setText("被邀请");
		}
		
		
		return convertView;
	}
	
	/**
	 * Caches the four child views of one inflated row so they are looked up only once.
	 */
	static class InviteViewHolder{
		ImageView statusIcon;
		TextView nameText;
		TextView statusText;
		TextView rewardText;
	}

}
