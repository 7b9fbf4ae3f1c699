/*
 * Shows TaskInfo entries as rows with a task name, completion text and points value, reusing rows
 * through a MakeTaskViewHolder kept in the view tag. The list passed to the constructor is the
 * only data source, and getCount needs it to be non-null.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.TaskInfo;

import java.util.ArrayList;

public class MakeTaskAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TaskInfo>items;
	private LayoutInflater inflater;
	
	public MakeTaskAdapter(Context context,ArrayList<TaskInfo> items) {
		super();
		this.context = context;
		this.items = items;
		inflater=LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MakeTaskViewHolder holder;
		
		
		if(convertView==null){
			holder=new MakeTaskViewHolder();
			convertView=inflater.inflate(R.layout.maketask_center_adapter, null);
			holder.nameText=(TextView)convertView.findViewById(R.id.maketask_name_tv);
			holder.completeText=(TextView)convertView.findViewById(R.id.maketask_complete_tv);
			holder.integralText=(TextView)convertView.findViewById(R.id.maketask_integral_tv);
			convertView.setTag(holder);
		}else {
			holder=(MakeTaskViewHolder)convertView.getTag();
		}
		 
		holder.nameText.setText(items.get(position).getTaskname());
		holder.completeText.setText(items.get(position).getTaskcomplete());
		holder.integralText.setText(items.get(position).getTaskintegral());
		
		// rows 3 and 4 are highlighted
		if(position == 3 ||position == 4){
			holder.nameText.setTextColor(0xfff9637e);
		}else{
			// The reset to black is needed because a recycled row may last have been position 3 or
			// 4 and would otherwise keep the highlight color.
			holder.nameText.setTextColor(0xff000000);
		}
		
		
		
		return convertView;
	}
	
	/**
	 * Caches the three text views of one inflated row.
	 */
	static class MakeTaskViewHolder{
		TextView nameText;
		TextView completeText;
		TextView integralText;
	}

}
