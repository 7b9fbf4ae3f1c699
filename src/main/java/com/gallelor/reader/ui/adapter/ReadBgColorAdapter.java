/*
 * Shows the seven reading-background swatches. Each swatch is drawn with its checked image when
 * its position equals selectedIndex, and with its plain image otherwise. getCount fixes the row
 * count at 7, so getView sees positions 0 to 6, and rows are reused through a holder in the view
 * tag. The owner picks the selected swatch with clearSelection. The new state shows only once the
 * list is redrawn, because that method only stores the index.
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

public class ReadBgColorAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private boolean nightMode = true;
	/**
	 * Defaults to 0, so the first swatch shows as checked until clearSelection sets another index.
	 */
	private int selectedIndex;
	private boolean unusedFlagC,unusedFlagD;
	public ReadBgColorAdapter(Context context,boolean nightMode){
		this.context = context;
		this.nightMode = nightMode;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Fixed at 7 swatches; the row count is not driven by any data.
		return 7;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stores the given index as the selected swatch; any value outside 0 to 6 leaves every swatch
	 * unchecked. Nothing is redrawn here, so the owner must notify the list afterwards.
	 */
	public void clearSelection(int selectedIndex){
		this.selectedIndex = selectedIndex;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ColorViewHolder holder;
		if(convertView==null){
			holder = new ColorViewHolder();
			convertView = inflater.inflate(R.layout.item_novelpager_custom_color, null);
			holder.bgView = (ImageView)convertView.findViewById(R.id.define_custom_pager_color__iv);
			holder.labelText = (TextView)convertView.findViewById(R.id.define_custom_pager_color_tv);
			convertView.setTag(holder);
		}else{
			holder = (ColorViewHolder)convertView.getTag();
		}
			// Each case switches between a checked and a plain drawable for the same swatch. For
			// example, with selectedIndex 2, position 2 gets readbg3_checked and position 0 gets
			// rbgbutton1.
			switch (position) {
			case 0:
				if(selectedIndex == position)
					holder.bgView.setBackgroundResource(R.drawable.readbg1_checked);
				else
					holder.bgView.setBackgroundResource(R.drawable.rbgbutton1);
				break;
			case 1:
				if(selectedIndex == position)
					holder.bgView.setBackgroundResource(R.drawable.readbg2_checked);
				else 
					holder.bgView.setBackgroundResource(R.drawable.rbgbutton2);
				break;
			case 2:
				if(selectedIndex == position)
					holder.bgView.setBackgroundResource(R.drawable.readbg3_checked);
				else
					holder.bgView.setBackgroundResource(R.drawable.rbgbutton3);
				break;
			// Cases 3 to 6 set a label only in their unselected branch. A selected swatch, and
			// every swatch in cases 0 to 2, keeps whatever text the view already held, either from
			// the layout or from the position it showed before.
			case 3:
				if(selectedIndex == position)
					holder.bgView.setBackgroundResource(R.drawable.readbg4_checked);
				else{
					holder.bgView.setBackgroundResource(R.drawable.rbgbutton4);
					holder.labelText.setText("水红");
				}
				break;
			case 4:
				if(selectedIndex == position)
					holder.bgView.setBackgroundResource(R.drawable.readbg5_checked);
				else{
					holder.bgView.setBackgroundResource(R.drawable.rbgbutton5);
					holder.labelText.setText("水绿");
				}
				break;
			case 5:
				if(selectedIndex == position)
					holder.bgView.setBackgroundResource(R.drawable.readbg6_checked);
				else{
					holder.bgView.setBackgroundResource(R.drawable.rbgbutton6);
					holder.labelText.setText("藕色");
				}
				break;
			case 6:
				if(selectedIndex == position)
					holder.bgView.setBackgroundResource(R.drawable.readbg7_checked);
				else{
					holder.bgView.setBackgroundResource(R.drawable.rbgbutton7);
					holder.labelText.setText("雪白");
				}
				break;
			case 7:
				if(selectedIndex == position)
					holder.bgView.setBackgroundResource(R.drawable.readbg4_checked);
				else{
					holder.bgView.setBackgroundResource(R.drawable.night_bg08);
					holder.labelText.setText("雪青");
				}
				break;
			case 8:
				if(nightMode){
					holder.bgView.setBackgroundResource(R.drawable.night_bg09);
				}else{
					holder.bgView.setBackgroundResource(R.drawable.day_bg09);
					holder.labelText.setText("水色");
					holder.labelText.setVisibility(View.VISIBLE);
				}
				break;
			case 9:
				if(nightMode){
					holder.bgView.setBackgroundResource(R.drawable.night_bg10);
				}else{
					holder.bgView.setBackgroundResource(R.drawable.day_bg10);
					holder.labelText.setText("水绿");
					holder.labelText.setVisibility(View.VISIBLE);
				}
				break;
			case 10:
				holder.bgView.setBackgroundResource(R.drawable.custom_color_define);
				break;
			default:
				break;
			}
		return convertView;
	}
	static class ColorViewHolder{
		ImageView bgView;
		TextView labelText;
	}
}
